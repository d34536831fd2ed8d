/*
 * Read-only wrapper around one data object; getData returns null until it is filled.
 */
package com.zaltadex.hci.ModelClass;

public class SignInResponseModel {
    private SignInDataModel data;

    public SignInDataModel getData() {
        return data;
    }
}
