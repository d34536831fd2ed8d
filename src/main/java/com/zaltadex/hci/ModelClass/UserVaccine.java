/*
 * Holds a user's vaccine record: name, card image url, dose counts, several dates and completion
 * state as strings, plus a list of DoseInformationModel entries. Each field has a getter and
 * setter that store and return values unchanged, with no checks or derived values. Fields not yet
 * set stay null.
 */
package com.zaltadex.hci.ModelClass;

import java.util.ArrayList;

public class UserVaccine {

    private String vaccine_name;
    private String vaccine_card_image_url;
    /**
     * These three string fields share one declaration, and each gets its own accessor pair further
     * down.
     */
    private String no_of_dose,duration_of_vaccine,effective_date;
    private String next_vaccine_date;
    /**
     * date_injection is independent of next_vaccine_date, completed_date and effective_date. No
     * accessor reads or fills one from another.
     */
    private String date_injection;
    private String total_dose;


    public String getCompleted_date() {
        return completed_date;
    }

    public void setCompleted_date(String completed_date) {
        this.completed_date = completed_date;
    }

    /**
     * Declared between accessor methods. Placement has no effect, since Java resolves fields
     * across the whole class body.
     */
    private String completed_date;
    private String is_completed;

    public String getIs_completed() {
        return is_completed;
    }

    public void setIs_completed(String is_completed) {
        this.is_completed = is_completed;
    }


    public String getEffective_date() {
        return effective_date;
    }

    public void setEffective_date(String effective_date) {
        this.effective_date = effective_date;
    }

    public String getDuration_of_vaccine() {
        return duration_of_vaccine;
    }

    public void setDuration_of_vaccine(String duration_of_vaccine) {
        this.duration_of_vaccine = duration_of_vaccine;
    }


    /**
     * Returns the list object the setter stored, so callers share it with this model. It is null
     * if the setter never ran.
     */
    public ArrayList<DoseInformationModel> getDoses_information() {
        return doses_information;
    }

    public void setDoses_information(ArrayList<DoseInformationModel> doses_information) {
        this.doses_information = doses_information;
    }

    private ArrayList<DoseInformationModel> doses_information;


    public String getNext_vaccine_date() {
        return next_vaccine_date;
    }

    public void setNext_vaccine_date(String next_vaccine_date) {
        this.next_vaccine_date = next_vaccine_date;
    }

    public String getNo_of_dose() {
        return no_of_dose;
    }

    public void setNo_of_dose(String no_of_dose) {
        this.no_of_dose = no_of_dose;
    }

    /**
     * total_dose and no_of_dose are separate strings. Nothing here checks that one does not exceed
     * the other, so a caller comparing them must parse both first.
     */
    public String getTotal_dose() {
        return total_dose;
    }

    public void setTotal_dose(String total_dose) {
        this.total_dose = total_dose;
    }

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

    public String getVaccine_card_image_url() {
        return vaccine_card_image_url;
    }

    public void setVaccine_card_image_url(String vaccine_card_image_url) {
        this.vaccine_card_image_url = vaccine_card_image_url;
    }
}
