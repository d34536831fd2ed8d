/*
 * Read-only wrapper around one data object; getData returns null until it is filled.
 */
package com.zaltadex.hci.ModelClass;

public class GetCovidHistoryResponseModel {
    private GetCovidHistoryResponseDataModel data;

    public GetCovidHistoryResponseDataModel getData() {
        return data;
    }
}
