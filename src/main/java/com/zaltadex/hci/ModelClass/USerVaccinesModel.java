/*
 * Describes one vaccine as recorded for a user. It holds ids, dose counts, dates, completion and
 * display flags, and added, updated and deleted-by values, plus lists of SideEffectsItem and
 * DoseInformationModel. Every value except the two lists is a String. Each has a plain getter and
 * setter, so nothing is validated or derived here, and fields stay null until set.
 */
package com.zaltadex.hci.ModelClass;

import java.util.ArrayList;

public class USerVaccinesModel {

    private String vaccine_id;
    private String total_dose;
    private String next_vaccine_date;
    private String is_completed;
    private String completed_date;
    private String id;
    /**
     * These three fields share one declaration. no_of_dose here is distinct from no_of_doses
     * declared further down. Each has its own accessor pair, so setting one leaves the other
     * untouched.
     */
    private String no_of_dose, duration_of_vaccine, effective_date;
    private String user_id;
    private String is_show_home;
    private String preset_notification;
    /**
     * Stored and returned by reference, so edits made to the list from getSideeffects alter this
     * model.
     */
    private ArrayList<SideEffectsItem> sideeffects;
    private String is_active;
    private String added_by;
    private String updated_by;
    private String deleted_by;

    public String getVaccine_id() {
        return vaccine_id;
    }

    public void setVaccine_id(String vaccine_id) {
        this.vaccine_id = vaccine_id;
    }

    /**
     * Reads a field declared just below. Java lets methods use fields regardless of where they are
     * declared in the class body.
     */
    public ArrayList<DoseInformationModel> getDoses_information() {
        return doses_information;
    }

    public void setDoses_information(ArrayList<DoseInformationModel> doses_information) {
        this.doses_information = doses_information;
    }

    /**
     * Declared after its accessors. Field position in the class does not change how the accessors
     * behave.
     */
    private ArrayList<DoseInformationModel> doses_information;

    public String getIs_show_home() {
        return is_show_home;
    }

    public void setIs_show_home(String is_show_home) {
        this.is_show_home = is_show_home;
    }

    public String getPreset_notification() {
        return preset_notification;
    }

    public void setPreset_notification(String preset_notification) {
        this.preset_notification = preset_notification;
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
     * vaccine_name is declared further down and, like the other fields, is returned exactly as it
     * was stored.
     */
    public String getVaccine_name() {
        return vaccine_name;
    }

    public void setVaccine_name(String vaccine_name) {
        this.vaccine_name = vaccine_name;
    }

    private String vaccine_name;


    /**
     * Returns null when the setter was never called, so callers iterating the side effects must
     * check for that first.
     */
    public ArrayList<SideEffectsItem> getSideeffects() {
        return sideeffects;
    }

    public void setSideeffects(ArrayList<SideEffectsItem> sideeffects) {
        this.sideeffects = sideeffects;
    }


    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }


    public String getDeleted_by() {
        return deleted_by;
    }

    public void setDeleted_by(String deleted_by) {
        this.deleted_by = deleted_by;
    }


    /**
     * is_next_vaccine_date is a separate string from next_vaccine_date. Setting one never updates
     * the other.
     */
    public String getIs_next_vaccine_date() {
        return is_next_vaccine_date;
    }

    public void setIs_next_vaccine_date(String is_next_vaccine_date) {
        this.is_next_vaccine_date = is_next_vaccine_date;
    }

    private String is_next_vaccine_date;

    public String getIs_completed() {
        return is_completed;
    }

    public void setIs_completed(String is_completed) {
        this.is_completed = is_completed;
    }

    public String getCompleted_date() {
        return completed_date;
    }

    public void setCompleted_date(String completed_date) {
        this.completed_date = completed_date;
    }


    public String getNext_vaccine_date() {
        return next_vaccine_date;
    }

    public void setNext_vaccine_date(String next_vaccine_date) {
        this.next_vaccine_date = next_vaccine_date;
    }


    /**
     * total_dose is text, so any dose arithmetic or comparison with no_of_dose requires the caller
     * to parse both.
     */
    public String getTotal_dose() {
        return total_dose;
    }

    public void setTotal_dose(String total_dose) {
        this.total_dose = total_dose;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAdded_by() {
        return added_by;
    }

    public void setAdded_by(String added_by) {
        this.added_by = added_by;
    }

    public String getUpdated_by() {
        return updated_by;
    }

    public void setUpdated_by(String updated_by) {
        this.updated_by = updated_by;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Backs the no_of_doses accessors. getNo_of_dose below reads a different field, so the two can
     * hold different values.
     */
    public String getNo_of_doses() {
        return no_of_doses;
    }

    public void setNo_of_doses(String no_of_doses) {
        this.no_of_doses = no_of_doses;
    }

    private String no_of_doses;

    public String getNo_of_dose() {
        return no_of_dose;
    }

    public void setNo_of_dose(String no_of_dose) {
        this.no_of_dose = no_of_dose;
    }
}
