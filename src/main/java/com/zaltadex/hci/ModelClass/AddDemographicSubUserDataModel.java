/*
 * Holds one user_id string, read and written only through its getter and setter.
 */
package com.zaltadex.hci.ModelClass;

public class AddDemographicSubUserDataModel {
    String user_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
