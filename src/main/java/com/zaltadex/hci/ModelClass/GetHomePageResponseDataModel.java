/*
 * Collects the values one home page reads in a single object: a list of USerVaccinesModel, a list
 * of UsersSubPersonsInfo, a QR value string, and several profile, count, expiry and check-in
 * strings. Each member is a plain field behind a getter and setter with no logic. Field
 * declarations are scattered between accessors, so look for a field's declaration near its
 * accessors or in the block further down.
 */
package com.zaltadex.hci.ModelClass;

import java.util.ArrayList;

public class GetHomePageResponseDataModel {
    /**
     * last_checkin_id and last_checkin are set separately, so nothing here ties one to the other.
     */
    private String last_checkin_id;

    public String getLast_checkin_id() {
        return last_checkin_id;
    }

    public void setLast_checkin_id(String last_checkin_id) {
        this.last_checkin_id = last_checkin_id;
    }

    public ArrayList<USerVaccinesModel> getUser_vaccines() {
        return user_vaccines;
    }

    public void setUser_vaccines(ArrayList<USerVaccinesModel> user_vaccines) {
        this.user_vaccines = user_vaccines;
    }

    private ArrayList<USerVaccinesModel> user_vaccines;

    public String getUser_qr_value() {
        return user_qr_value;
    }

    public void setUser_qr_value(String user_qr_value) {
        this.user_qr_value = user_qr_value;
    }

    private String user_qr_value;

    public ArrayList<UsersSubPersonsInfo> getUser_peoples() {
        return user_peoples;
    }

    public void setUser_peoples(ArrayList<UsersSubPersonsInfo> user_peoples) {
        this.user_peoples = user_peoples;
    }

    private ArrayList<UsersSubPersonsInfo> user_peoples;
    private String user_questionare_expiry;
    private String name;
    private String profile_image_url;
    /**
     * total_user_peoples is a string kept apart from user_peoples, so nothing here keeps it equal
     * to the list's size; a caller wanting a number must parse it.
     */
    private String total_user_peoples;
    /**
     * Both expiry values are unparsed strings with no format enforced here.
     */
    private String user_coviddate_expiry;
    private String last_checkin;

    public String getUser_questionare_expiry() {
        return user_questionare_expiry;
    }

    public void setUser_questionare_expiry(String user_questionare_expiry) {
        this.user_questionare_expiry = user_questionare_expiry;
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

    public String getTotal_user_peoples() {
        return total_user_peoples;
    }

    public void setTotal_user_peoples(String total_user_peoples) {
        this.total_user_peoples = total_user_peoples;
    }

    public String getUser_coviddate_expiry() {
        return user_coviddate_expiry;
    }

    public void setUser_coviddate_expiry(String user_coviddate_expiry) {
        this.user_coviddate_expiry = user_coviddate_expiry;
    }

    public String getLast_checkin() {
        return last_checkin;
    }

    public void setLast_checkin(String last_checkin) {
        this.last_checkin = last_checkin;
    }
}
