/*
 * Mutable user entry for a selectable list, with a numeric id, an avatar, first and last names,
 * and a selection flag. Every field has a getter and a setter. is_selected defaults to false, so a
 * new entry starts unselected.
 */
package com.zaltadex.hci.ModelClass;

public class ShareUserProfileModel {
    private int id;
    private String avatar;
    private String first_name;
    private String last_name;
    private boolean is_selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    /**
     * The boolean getter puts the is prefix in front of the field name, which gives isIs_selected.
     */
    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }
}
