/*
 * Holds one string id with a getter and setter, null until set.
 */
package com.zaltadex.hci.ModelClass;

public class SignUpResponseDataModel {
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
