/*
 * Read-only wrapper around one data object; getData returns null until it is filled.
 */
package com.zaltadex.hci.ModelClass;

public class GetUserSchedulesResponse {
    private GetUserScheduleDataModel data;

    public GetUserScheduleDataModel getData() {
        return data;
    }
}
