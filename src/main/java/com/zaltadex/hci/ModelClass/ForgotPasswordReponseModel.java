/*
 * Read-only wrapper around one data object; getData returns null until it is filled.
 */
package com.zaltadex.hci.ModelClass;

public class ForgotPasswordReponseModel {
    private ForgotPasswordDataModel data;

    public ForgotPasswordDataModel getData() {
        return data;
    }
}
