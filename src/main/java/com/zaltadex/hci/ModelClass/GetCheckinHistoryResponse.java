/*
 * Read-only wrapper around one data object; getData returns null until it is filled.
 */
package com.zaltadex.hci.ModelClass;

public class GetCheckinHistoryResponse {
    private GetCheckinHistoryDataModel data;

    public GetCheckinHistoryDataModel getData() {
        return data;
    }
}
