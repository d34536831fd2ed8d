/*
 * Holds one check-in history row: facility and business names, entry and exit date-times, a manual
 * check-in flag and a status type. All are private strings exposed through getter and setter pairs
 * that do no checks or conversion.
 */
package com.zaltadex.hci.ModelClass;

public class CheckinHistoryItemModel {
    private String facility_name;
    /**
     * Entry and exit date-times are stored as text exactly as set; no format is parsed or
     * enforced.
     */
    private String entry_date_time;
    private String exit_date_time;
    /**
     * Flag held as a String, so any value is accepted and callers compare the text themselves.
     */
    private String is_manual_checkin;
    private String status_type;
    private String business_name;

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public String getStatus_type() {
        return status_type;
    }

    public void setStatus_type(String status_type) {
        this.status_type = status_type;
    }

    public String getIs_manual_checkin() {
        return is_manual_checkin;
    }

    public void setIs_manual_checkin(String is_manual_checkin) {
        this.is_manual_checkin = is_manual_checkin;
    }

    public String getExit_date_time() {
        return exit_date_time;
    }

    public void setExit_date_time(String exit_date_time) {
        this.exit_date_time = exit_date_time;
    }

    public String getEntry_date_time() {
        return entry_date_time;
    }

    public void setEntry_date_time(String entry_date_time) {
        this.entry_date_time = entry_date_time;
    }

    public String getFacility_name() {
        return facility_name;
    }

    public void setFacility_name(String facility_name) {
        this.facility_name = facility_name;
    }
}
