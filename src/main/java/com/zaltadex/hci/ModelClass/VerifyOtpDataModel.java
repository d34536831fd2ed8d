/*
 * Holds one string user_id with a getter and setter, null until set.
 */
package com.zaltadex.hci.ModelClass;

public class VerifyOtpDataModel {
    String user_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
