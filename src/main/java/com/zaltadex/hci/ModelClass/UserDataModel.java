/*
 * Editable user profile: user id, names, profile image URL, email, date of birth, country code,
 * dial code, phone number and social security number, all as strings. The user id and email have
 * getters but no setters, so they keep their first value. The other fields can be changed in place
 * through their setters.
 */
package com.zaltadex.hci.ModelClass;

public class UserDataModel {
    private String user_id;
    private String first_name;
    private String last_name;
    private String profile_image_url;
    private String email;
    /**
     * Date of birth is an unparsed string; setDob checks no format.
     */
    private String dob;
    private String country_code;
    private String country_dialCode;
    private String phone_no;
    /**
     * Stored as plain text, and the getter returns it unchanged.
     */
    private String social_security_number;

    public String getUser_id() {
        return user_id;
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

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }

    public String getEmail() {
        return email;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getCountry_dialCode() {
        return country_dialCode;
    }

    public void setCountry_dialCode(String country_dialCode) {
        this.country_dialCode = country_dialCode;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public String getSocial_security_number() {
        return social_security_number;
    }

    public void setSocial_security_number(String social_security_number) {
        this.social_security_number = social_security_number;
    }
}
