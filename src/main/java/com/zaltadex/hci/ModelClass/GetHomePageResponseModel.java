/*
 * Read-only wrapper around one data object; getData returns null until it is filled.
 */
package com.zaltadex.hci.ModelClass;

public class GetHomePageResponseModel {
    private GetHomePageResponseDataModel data;

    public GetHomePageResponseDataModel getData() {
        return data;
    }
}
