/*
 * Carries a facility name, a business name and an insurance-info access flag, all as strings, with
 * plain getters and setters.
 */
package com.zaltadex.hci.ModelClass;

public class CheckInFacilityModel {
    String facility_name;
    String business_name;
    /**
     * Kept as a String rather than a boolean, so any text is accepted and nothing here parses it.
     */
    String is_insurance_info_access;

    public String getFacility_name() {
        return facility_name;
    }

    public void setFacility_name(String facility_name) {
        this.facility_name = facility_name;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public String getIs_insurance_info_access() {
        return is_insurance_info_access;
    }

    public void setIs_insurance_info_access(String is_insurance_info_access) {
        this.is_insurance_info_access = is_insurance_info_access;
    }
}
