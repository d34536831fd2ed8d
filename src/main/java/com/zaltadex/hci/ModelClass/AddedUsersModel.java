/*
 * Read-only user entry with a numeric id, an avatar string, and first and last names; the id
 * defaults to 0 when unset.
 */
package com.zaltadex.hci.ModelClass;

public class AddedUsersModel {
    private int id;
    private String avatar;
    private String first_name;
    private String last_name;

    public int getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }
}
