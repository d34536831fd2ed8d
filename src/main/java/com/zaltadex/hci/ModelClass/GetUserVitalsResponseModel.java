/*
 * Read-only wrapper around one data object; getData returns null until it is filled.
 */
package com.zaltadex.hci.ModelClass;

public class GetUserVitalsResponseModel {
    private GetUserVitalsResponseDataModel data;

    public GetUserVitalsResponseDataModel getData() {
        return data;
    }
}
