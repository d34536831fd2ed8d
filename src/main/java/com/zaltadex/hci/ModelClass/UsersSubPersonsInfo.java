/*
 * Describes a person linked to a main user. It holds the person's own ids, name, profile image
 * url, QR value, type, active and show-home flags, last check-in and its id, and expiry strings
 * for the questionnaire and covid date. All values are Strings with getter and setter pairs, and
 * toString lists most of them.
 */
package com.zaltadex.hci.ModelClass;

public class UsersSubPersonsInfo {

    /**
     * Fields are declared partly here and partly further down. Their order affects neither the
     * accessors nor toString, which fixes its own order.
     */
    private String user_qr_value;
    private String is_active;
    private String is_show_home;

    public String getLast_checkin() {
        return last_checkin;
    }

    public void setLast_checkin(String last_checkin) {
        this.last_checkin = last_checkin;
    }

    /**
     * last_checkin and last_checkin_id are not included in toString, so its output carries no
     * check-in data.
     */
    private String last_checkin;

    public String getLast_checkin_id() {
        return last_checkin_id;
    }

    public void setLast_checkin_id(String last_checkin_id) {
        this.last_checkin_id = last_checkin_id;
    }

    private String last_checkin_id;

    public String getUser_qr_value() {
        return user_qr_value;
    }

    public void setUser_qr_value(String user_qr_value) {
        this.user_qr_value = user_qr_value;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public String getUser_questionare_expiry() {
        return user_questionare_expiry;
    }

    public void setUser_questionare_expiry(String user_questionare_expiry) {
        this.user_questionare_expiry = user_questionare_expiry;
    }

    /**
     * main_user_id and user_id are separate fields, and nothing here ties one to the other or
     * checks that they differ.
     */
    public String getMain_user_id() {
        return main_user_id;
    }

    public void setMain_user_id(String main_user_id) {
        this.main_user_id = main_user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String user_questionare_expiry;
    private String main_user_id;
    private String user_id;
    private String name;
    private String profile_image_url;
    private String id;
    private String user_coviddate_expiry;
    private String type;

    /**
     * The expiry values are raw strings with no parsing here. Deciding whether an expiry has
     * passed must happen in the caller.
     */
    public String getUser_coviddate_expiry() {
        return user_coviddate_expiry;
    }

    public void setUser_coviddate_expiry(String user_coviddate_expiry) {
        this.user_coviddate_expiry = user_coviddate_expiry;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getIs_show_home() {
        return is_show_home;
    }

    public void setIs_show_home(String is_show_home) {
        this.is_show_home = is_show_home;
    }

    /**
     * Prints eleven fields in a fixed order. For example, with only name "A" set, every other
     * entry reads "= null" and the sixth reads "name = A".
     */
    @Override
    public String toString() {
        return "ClassPojo [user_qr_value = " + user_qr_value + ", is_active = " + is_active + ", user_questionare_expiry = " + user_questionare_expiry + ", main_user_id = " + main_user_id + ", user_id = " + user_id + ", name = " + name + ", profile_image_url = " + profile_image_url + ", id = " + id + ", user_coviddate_expiry = " + user_coviddate_expiry + ", type = " + type + ", is_show_home = " + is_show_home + "]";
    }
}
