/*
 * Read-only wrapper around one data object; getData returns null until it is filled.
 */
package com.zaltadex.hci.ModelClass;

public class GetFailedPopupResponseModel {
    private FailedPopupResponseDataModel data;

    public FailedPopupResponseDataModel getData() {
        return data;
    }
}
