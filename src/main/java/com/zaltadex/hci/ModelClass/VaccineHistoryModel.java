/*
 * Describes one recorded vaccine dose. It holds the vaccine id and name, injection and effective
 * dates, dose number, lot, center dose, duration, active and last-dose flags, a vital url, the
 * user id and the record id. Each is a String with a getter and setter that pass values through
 * unchanged, and toString prints all thirteen.
 */
package com.zaltadex.hci.ModelClass;

public class VaccineHistoryModel {

    private String vaccine_id;
    private String date_injection;
    private String vaccine_name;
    private String vaccine_vital_url;
    /**
     * dose_no is a string, so sorting or comparing doses needs parsing by the caller. As text,
     * "10" sorts before "2".
     */
    private String dose_no;
    private String lot;
    private String user_id;
    private String effective_date;
    private String id;
    private String duration_of_vaccine;
    private String is_active;
    private String center_dose;
    /**
     * is_last_dose is stored as given. Nothing here derives it from dose_no or any other field.
     */
    private String is_last_dose;

    public String getIs_last_dose() {
        return is_last_dose;
    }

    public void setIs_last_dose(String is_last_dose) {
        this.is_last_dose = is_last_dose;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public String getCenter_dose() {
        return center_dose;
    }

    public void setCenter_dose(String center_dose) {
        this.center_dose = center_dose;
    }

    public String getDuration_of_vaccine() {
        return duration_of_vaccine;
    }

    public void setDuration_of_vaccine(String duration_of_vaccine) {
        this.duration_of_vaccine = duration_of_vaccine;
    }

    public String getVaccine_id() {
        return vaccine_id;
    }

    public void setVaccine_id(String vaccine_id) {
        this.vaccine_id = vaccine_id;
    }

    /**
     * The injection date is a raw string. Any ordering of history entries by date must parse it
     * first.
     */
    public String getDate_injection() {
        return date_injection;
    }

    public void setDate_injection(String date_injection) {
        this.date_injection = date_injection;
    }

    public String getVaccine_name() {
        return vaccine_name;
    }

    public void setVaccine_name(String vaccine_name) {
        this.vaccine_name = vaccine_name;
    }

    public String getVaccine_vital_url() {
        return vaccine_vital_url;
    }

    public void setVaccine_vital_url(String vaccine_vital_url) {
        this.vaccine_vital_url = vaccine_vital_url;
    }

    public String getLot() {
        return lot;
    }

    public void setLot(String lot) {
        this.lot = lot;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getEffective_date() {
        return effective_date;
    }

    public void setEffective_date(String effective_date) {
        this.effective_date = effective_date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDose_no() {
        return dose_no;
    }

    public void setDose_no(String dose_no) {
        this.dose_no = dose_no;
    }


    /**
     * Starts with the last four declared fields, then the rest in declaration order without
     * dose_no, and ends with dose_no. With only lot "X" set, the ninth entry reads "lot = X" and
     * the others read "= null".
     */
    @Override
    public String toString() {
        return "ClassPojo [is_last_dose = " + is_last_dose + ", is_active = " + is_active + ", center_dose = " + center_dose + ", duration_of_vaccine = " + duration_of_vaccine + ", vaccine_id = " + vaccine_id + ", date_injection = " + date_injection + ", vaccine_name = " + vaccine_name + ", vaccine_vital_url = " + vaccine_vital_url + ", lot = " + lot + ", user_id = " + user_id + ", effective_date = " + effective_date + ", id = " + id + ", dose_no = " + dose_no + "]";
    }
}
