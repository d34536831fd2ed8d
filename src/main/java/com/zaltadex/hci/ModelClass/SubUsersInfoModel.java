/*
 * Record of a sub-user: record id, user id, name, profile image URL and a show-on-home flag. Only
 * the flag has a setter, so it can change in place while the other strings stay read-only.
 */
package com.zaltadex.hci.ModelClass;

public class SubUsersInfoModel {
    private String id;
    private String user_id;
    private String name;
    private String profile_image_url;
    private String is_show_home;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public String getIs_show_home() {
        return is_show_home;
    }

    public void setIs_show_home(String is_show_home) {
        this.is_show_home = is_show_home;
    }
}
