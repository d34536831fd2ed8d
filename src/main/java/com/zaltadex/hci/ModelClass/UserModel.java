/*
 * Profile values for avatar, first and last names, date of birth, phone number and social security
 * number, all strings. The class declares setters but no getters, so nothing in it reads the
 * values back.
 */
package com.zaltadex.hci.ModelClass;

public class UserModel {
    private String avatar;
    private String first_name;
    private String last_name;
    private String dob;
    private String phone_number;
    private String ssn;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setSsn(String ssn) {
        this.ssn = ssn;
    }
}
