/*
 * Read-only wrapper around one user data object; getData returns null until it is filled.
 */
package com.zaltadex.hci.ModelClass;

public class UserDetailResponseModel {
    private UserDataModel data;

    public UserDataModel getData() {
        return data;
    }
}
