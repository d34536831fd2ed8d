/*
 * Read-only wrapper around one data object; getData returns null until it is filled.
 */
package com.zaltadex.hci.ModelClass;

public class GetInsuranceInfoModel {
    private GetInsuranceInfoDataModel data;

    public GetInsuranceInfoDataModel getData() {
        return data;
    }
}
