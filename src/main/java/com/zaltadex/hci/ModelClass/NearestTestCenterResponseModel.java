/*
 * Read-only wrapper around one data object; getData returns null until it is filled.
 */
package com.zaltadex.hci.ModelClass;

public class NearestTestCenterResponseModel {
    private NearestTestCenterResponseDataModel data;

    public NearestTestCenterResponseDataModel getData() {
        return data;
    }
}
