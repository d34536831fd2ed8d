/*
 * Read-only wrapper around one data object; getData returns null until it is filled.
 */
package com.zaltadex.hci.ModelClass;

public class GetVacineHistoryResponseModel {
    private GetVacineHistoryResponseDataModel data;

    public GetVacineHistoryResponseDataModel getData() {
        return data;
    }
}
