/*
 * Holds one employer link for a user: business id, name and logo URL, the business-user id, an
 * active flag, and a list of EmployerFacilityName entries. Each is exposed through a getter and
 * setter that do no checks.
 */
package com.zaltadex.hci.ModelClass;

import java.util.ArrayList;

public class EmployeeInfoModel {
    /**
     * Fields have no access modifier, so classes in the same ModelClass package can read them
     * without the accessors.
     */
    String business_logo_url;
    String business_id;
    String business_name;
    /**
     * Active flag held as a String, not a boolean; any text is accepted.
     */
    String is_active;
    String business_user_id;
    /**
     * Null until set; the getter returns this list itself, not a copy.
     */
    ArrayList<EmployerFacilityName> facilities;

    public String getBusiness_user_id() {
        return business_user_id;
    }

    public void setBusiness_user_id(String business_user_id) {
        this.business_user_id = business_user_id;
    }

    public String getBusiness_logo_url() {
        return business_logo_url;
    }

    public void setBusiness_logo_url(String business_logo_url) {
        this.business_logo_url = business_logo_url;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public ArrayList<EmployerFacilityName> getFacilities() {
        return facilities;
    }

    public void setFacilities(ArrayList<EmployerFacilityName> facilities) {
        this.facilities = facilities;
    }
}
