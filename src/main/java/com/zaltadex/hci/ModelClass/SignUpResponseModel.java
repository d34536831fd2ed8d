/*
 * Read-only wrapper around one data object; getData returns null until it is filled.
 */
package com.zaltadex.hci.ModelClass;

public class SignUpResponseModel {
    private SignUpResponseDataModel data;

    public SignUpResponseDataModel getData() {
        return data;
    }
}
