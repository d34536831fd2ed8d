/*
 * Read-only profile record: id, avatar, first and last names, date of birth, email, phone number
 * and social security number. Every value is a string, including the id and the date of birth. No
 * format is enforced here, so callers must parse dob themselves.
 */
package com.zaltadex.hci.ModelClass.Profile;

public class DemographicModel {
    private String id;
    private String avatar;
    private String first_name;
    private String last_name;
    private String dob;
    private String email;
    private String phone_number;
    private String ssn;

    public String getId() {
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

    public String getDob() {
        return dob;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getSsn() {
        return ssn;
    }
}
