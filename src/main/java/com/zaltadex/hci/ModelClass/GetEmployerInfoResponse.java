/*
 * Read-only wrapper around one data object; getData returns null until it is filled.
 */
package com.zaltadex.hci.ModelClass;

public class GetEmployerInfoResponse {
    private GetEmployerInfoDataModel data;

    public GetEmployerInfoDataModel getData() {
        return data;
    }
}
