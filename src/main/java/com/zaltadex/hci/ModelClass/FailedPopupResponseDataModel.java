/*
 * Holds the data of a failure response as plain fields with paired getters and setters: five lists
 * of business requirement items and nine string values. Nothing is computed here. Each setter
 * stores the reference it receives and each getter hands back that same reference, so a caller
 * that edits a returned list edits this model's state. Every field starts null and stays null
 * until its setter runs, so readers must test for null before use.
 */
package com.zaltadex.hci.ModelClass;

import java.util.ArrayList;

public class FailedPopupResponseDataModel {
    private ArrayList<BusinesVacineCriteriaItem> businessvaccinecriteria;
    private ArrayList<BusinesVacFieldModel> business_vaccine_fields;
    private ArrayList<BusinessVacineFailModel> businessvaccines;
    /**
     * error_type is free text with no set of allowed values checked here, so any branching on it
     * has to happen in the calling code.
     */
    private String error_type;
    private String description;
    /**
     * facility_is_manual_method is kept as a String rather than a boolean, so callers compare its
     * text; null means it was never set.
     */
    private String facility_is_manual_method;
    private String reason;
    /**
     * user_covid_date and user_questionary_date stay unparsed strings, and no date format is
     * enforced here.
     */
    private String user_covid_date;
    private ArrayList<Business_vital_fields> business_vital_fields;
    /**
     * The valid-days counts are strings too, so a caller doing date arithmetic must parse them and
     * handle null or non-numeric text itself.
     */
    private String business_questionary_valid_days;
    private ArrayList<Business_covid_vaccine_criteria> business_covid_vaccine_criteria;
    private String user_questionary_date;
    private String business_covid_valid_days;
    private String facility_name;

    public ArrayList<BusinesVacineCriteriaItem> getBusinessvaccinecriteria() {
        return businessvaccinecriteria;
    }

    /**
     * The list is stored as passed, not copied, so later edits the caller makes to it show up
     * here.
     */
    public void setBusinessvaccinecriteria(ArrayList<BusinesVacineCriteriaItem> businessvaccinecriteria) {
        this.businessvaccinecriteria = businessvaccinecriteria;
    }

    public ArrayList<BusinesVacFieldModel> getBusiness_vaccine_fields() {
        return business_vaccine_fields;
    }

    public void setBusiness_vaccine_fields(ArrayList<BusinesVacFieldModel> business_vaccine_fields) {
        this.business_vaccine_fields = business_vaccine_fields;
    }

    public ArrayList<BusinessVacineFailModel> getBusinessvaccines() {
        return businessvaccines;
    }

    public void setBusinessvaccines(ArrayList<BusinessVacineFailModel> businessvaccines) {
        this.businessvaccines = businessvaccines;
    }

    public String getError_type() {
        return error_type;
    }

    public void setError_type(String error_type) {
        this.error_type = error_type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFacility_is_manual_method() {
        return facility_is_manual_method;
    }

    public void setFacility_is_manual_method(String facility_is_manual_method) {
        this.facility_is_manual_method = facility_is_manual_method;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getUser_covid_date() {
        return user_covid_date;
    }

    public void setUser_covid_date(String user_covid_date) {
        this.user_covid_date = user_covid_date;
    }

    public ArrayList<Business_vital_fields> getBusiness_vital_fields() {
        return business_vital_fields;
    }

    public void setBusiness_vital_fields(ArrayList<Business_vital_fields> business_vital_fields) {
        this.business_vital_fields = business_vital_fields;
    }

    public String getBusiness_questionary_valid_days() {
        return business_questionary_valid_days;
    }

    public void setBusiness_questionary_valid_days(String business_questionary_valid_days) {
        this.business_questionary_valid_days = business_questionary_valid_days;
    }

    public ArrayList<Business_covid_vaccine_criteria> getBusiness_covid_vaccine_criteria() {
        return business_covid_vaccine_criteria;
    }

    public void setBusiness_covid_vaccine_criteria(ArrayList<Business_covid_vaccine_criteria> business_covid_vaccine_criteria) {
        this.business_covid_vaccine_criteria = business_covid_vaccine_criteria;
    }

    public String getUser_questionary_date() {
        return user_questionary_date;
    }

    public void setUser_questionary_date(String user_questionary_date) {
        this.user_questionary_date = user_questionary_date;
    }

    public String getBusiness_covid_valid_days() {
        return business_covid_valid_days;
    }

    public void setBusiness_covid_valid_days(String business_covid_valid_days) {
        this.business_covid_valid_days = business_covid_valid_days;
    }

    public String getFacility_name() {
        return facility_name;
    }

    public void setFacility_name(String facility_name) {
        this.facility_name = facility_name;
    }
}
