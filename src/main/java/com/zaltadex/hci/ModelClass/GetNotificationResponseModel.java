/*
 * Read-only wrapper around one data object; getData returns null until it is filled.
 */
package com.zaltadex.hci.ModelClass;

public class GetNotificationResponseModel {
    private GetNotificationResponseDataModel data;

    public GetNotificationResponseDataModel getData() {
        return data;
    }
}
