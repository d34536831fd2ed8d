/*
 * Read-only wrapper around one data object; getData returns null until it is filled.
 */
package com.zaltadex.hci.ModelClass;

public class GetSubUsersResponseModel {
    private GetSubUsersResponseDataModel data;

    public GetSubUsersResponseDataModel getData() {
        return data;
    }
}
