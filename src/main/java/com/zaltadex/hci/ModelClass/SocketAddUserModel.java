/*
 * Captures a device type, a user id and a user type once, in the constructor.
 */
package com.zaltadex.hci.ModelClass;

public class SocketAddUserModel {



    private String device_type;

    private String user_id;

    private String user_type;



    /**
     * No getters or setters are declared, so the three values stay fixed after construction and
     * can be read only by field-level access such as reflection.
     */
    public SocketAddUserModel(String device_type, String user_id, String user_type) {
        this.device_type = device_type;
        this.user_id = user_id;
        this.user_type = user_type;
    }
}
