/*
 * Describes one dose entry as nine string fields, among them lot, user_id, vaccine_id, dose_no and
 * a vaccine_vital value with its URL, each behind a plain getter and setter. A toString override
 * prints all nine fields in declaration order.
 */
package com.zaltadex.hci.ModelClass;

public class Getuservaccinedose {
    private String lot;
    /**
     * is_last_dose is a string flag, so callers compare its text.
     */
    private String is_last_dose;
    /**
     * vaccine_vital and vaccine_vital_url are set independently, and nothing keeps them
     * consistent.
     */
    private String vaccine_vital;
    private String user_id;
    private String center_dose;
    private String vaccine_id;
    private String date_injection;
    /**
     * dose_no is text, so 10 sorts before 2 unless the value is parsed first.
     */
    private String dose_no;
    private String vaccine_vital_url;

    public String getLot() {
        return lot;
    }

    public void setLot(String lot) {
        this.lot = lot;
    }

    public String getIs_last_dose() {
        return is_last_dose;
    }

    public void setIs_last_dose(String is_last_dose) {
        this.is_last_dose = is_last_dose;
    }

    public String getVaccine_vital() {
        return vaccine_vital;
    }

    public void setVaccine_vital(String vaccine_vital) {
        this.vaccine_vital = vaccine_vital;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCenter_dose() {
        return center_dose;
    }

    public void setCenter_dose(String center_dose) {
        this.center_dose = center_dose;
    }

    public String getVaccine_id() {
        return vaccine_id;
    }

    public void setVaccine_id(String vaccine_id) {
        this.vaccine_id = vaccine_id;
    }

    public String getDate_injection() {
        return date_injection;
    }

    public void setDate_injection(String date_injection) {
        this.date_injection = date_injection;
    }

    public String getDose_no() {
        return dose_no;
    }

    public void setDose_no(String dose_no) {
        this.dose_no = dose_no;
    }

    public String getVaccine_vital_url() {
        return vaccine_vital_url;
    }

    public void setVaccine_vital_url(String vaccine_vital_url) {
        this.vaccine_vital_url = vaccine_vital_url;
    }

    /**
     * String concatenation prints a null field as the word null, so an unset value appears as that
     * word rather than being left out.
     */
    @Override
    public String toString() {
        return "ClassPojo [lot = " + lot + ", is_last_dose = " + is_last_dose + ", vaccine_vital = " + vaccine_vital + ", user_id = " + user_id + ", center_dose = " + center_dose + ", vaccine_id = " + vaccine_id + ", date_injection = " + date_injection + ", dose_no = " + dose_no + ", vaccine_vital_url = " + vaccine_vital_url + "]";
    }
}
