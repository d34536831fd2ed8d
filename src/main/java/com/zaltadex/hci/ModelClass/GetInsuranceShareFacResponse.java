/*
 * Read-only wrapper around one data object; getData returns null until it is filled.
 */
package com.zaltadex.hci.ModelClass;

public class GetInsuranceShareFacResponse {
    private GetInsuranceShareFacDataModel data;

    public GetInsuranceShareFacDataModel getData() {
        return data;
    }
}
