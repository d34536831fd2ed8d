/*
 * Read-only record of one check-in: id, person name, facility, entry and exit times, a status
 * type, and a flag for showing an insurance modal. Times and flags are plain strings, so callers
 * handle formatting and comparison.
 */
package com.zaltadex.hci.ModelClass;

public class MyCheckinModel {
    private String checkin_id;
    private String name;
    private String facility_name;
    private String entry_date_time;
    private String exit_date_time;
    private String status_type;
    private String is_show_insurance_modal;

    public String getCheckin_id() {
        return checkin_id;
    }

    public String getName() {
        return name;
    }

    public String getFacility_name() {
        return facility_name;
    }

    public String getEntry_date_time() {
        return entry_date_time;
    }

    public String getExit_date_time() {
        return exit_date_time;
    }

    public String getStatus_type() {
        return status_type;
    }

    public String getIs_show_insurance_modal() {
        return is_show_insurance_modal;
    }
}
