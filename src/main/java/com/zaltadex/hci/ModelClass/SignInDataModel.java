/*
 * Read-only holder of a token string, null until it is filled.
 */
package com.zaltadex.hci.ModelClass;

public class SignInDataModel {
    private String token;

    public String getToken() {
        return token;
    }
}
