/*
 * Read-only wrapper around one data object; getData returns null until it is filled.
 */
package com.zaltadex.hci.ModelClass;

public class GetVaccineResponseModel {
    private GetVaccineResponseDataModel data;

    public GetVaccineResponseDataModel getData() {
        return data;
    }
}
