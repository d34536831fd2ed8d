/*
 * Read-only wrapper around one data object; getData returns null until it is filled.
 */
package com.zaltadex.hci.ModelClass;

public class GetLabsResponse {
    private GetLabsResponseDataModel data;

    public GetLabsResponseDataModel getData() {
        return data;
    }
}
