/*
 * Holds one vaccine dose record: dose number, injection date, lot, center dose, next-dose
 * scheduling fields, business, provider and supervisor ids and names, and the added_by, updated_by
 * and deleted_by fields. It also keeps a vaccine card image with its URL and a list of
 * SideEffectsItem. Every scalar is a private String declared in one combined statement. Each has a
 * plain getter and setter that store and return values with no validation or conversion, so the
 * object holds whatever text it was given.
 */
package com.zaltadex.hci.ModelClass;

import java.util.ArrayList;

public class DoseInformationModel {
    /**
     * All these private Strings start as null; flags such as is_active, is_last_dose and
     * is_next_vaccine_dose_date are text, not booleans, so their meaning is left to the code that
     * reads them.
     */
    private String added_by, business_id, business_name,
            center_dose, date_injection, deleted_by,
            dose_no, id, is_active, is_last_dose, is_next_vaccine_dose_date, lot, next_vaccine_dose_date, next_vaccine_dose_date_value, next_vaccine_dose_type, provider_id, provider_name, supervisor_id, supervisor_name, updated_by, uservaccine_id, vaccine_card_image, vaccine_card_image_url;
    /**
     * Null until set; the getter returns this list itself rather than a copy, so edits through it
     * change this record.
     */
    private ArrayList<SideEffectsItem> sideeffects;

    /**
     * Business, provider and supervisor each have an id and a name held apart; setting an id never
     * changes the matching name, so callers keep each pair consistent.
     */
    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public String getProvider_id() {
        return provider_id;
    }

    public void setProvider_id(String provider_id) {
        this.provider_id = provider_id;
    }

    public String getSupervisor_id() {
        return supervisor_id;
    }

    public void setSupervisor_id(String supervisor_id) {
        this.supervisor_id = supervisor_id;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public String getProvider_name() {
        return provider_name;
    }

    public void setProvider_name(String provider_name) {
        this.provider_name = provider_name;
    }

    public String getSupervisor_name() {
        return supervisor_name;
    }

    public void setSupervisor_name(String supervisor_name) {
        this.supervisor_name = supervisor_name;
    }

    public ArrayList<SideEffectsItem> getSideeffects() {
        return sideeffects;
    }

    public void setSideeffects(ArrayList<SideEffectsItem> sideeffects) {
        this.sideeffects = sideeffects;
    }

    /**
     * The next-dose fields (type, date value, date and the is_next flag) are independent strings;
     * nothing here keeps them in agreement.
     */
    public String getNext_vaccine_dose_type() {
        return next_vaccine_dose_type;
    }

    public void setNext_vaccine_dose_type(String next_vaccine_dose_type) {
        this.next_vaccine_dose_type = next_vaccine_dose_type;
    }

    public String getNext_vaccine_dose_date_value() {
        return next_vaccine_dose_date_value;
    }

    public void setNext_vaccine_dose_date_value(String next_vaccine_dose_date_value) {
        this.next_vaccine_dose_date_value = next_vaccine_dose_date_value;
    }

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

    public String getUservaccine_id() {
        return uservaccine_id;
    }

    public void setUservaccine_id(String uservaccine_id) {
        this.uservaccine_id = uservaccine_id;
    }

    /**
     * Holds whatever text is set, with no check on format or presence.
     */
    public String getDeleted_by() {
        return deleted_by;
    }

    public void setDeleted_by(String deleted_by) {
        this.deleted_by = deleted_by;

    }

    /**
     * Injection date kept as received text; no date format is parsed or enforced.
     */
    public String getDate_injection() {
        return date_injection;
    }

    public void setDate_injection(String date_injection) {
        this.date_injection = date_injection;

    }

    /**
     * Card image and its URL are separate fields; setting one leaves the other unchanged.
     */
    public String getVaccine_card_image() {
        return vaccine_card_image;
    }

    public void setVaccine_card_image(String vaccine_card_image) {
        this.vaccine_card_image = vaccine_card_image;

    }

    public String getVaccine_card_image_url() {
        return vaccine_card_image_url;
    }

    public void setVaccine_card_image_url(String vaccine_card_image_url) {
        this.vaccine_card_image_url = vaccine_card_image_url;

    }

    public String getLot() {
        return lot;
    }

    public void setLot(String lot) {
        this.lot = lot;
    }

    public String getNext_vaccine_dose_date() {
        return next_vaccine_dose_date;
    }

    public void setNext_vaccine_dose_date(String next_vaccine_dose_date) {
        this.next_vaccine_dose_date = next_vaccine_dose_date;
    }

    public String getAdded_by() {
        return added_by;
    }

    public void setAdded_by(String added_by) {
        this.added_by = added_by;
    }

    public String getIs_next_vaccine_dose_date() {
        return is_next_vaccine_dose_date;
    }

    public void setIs_next_vaccine_dose_date(String is_next_vaccine_dose_date) {
        this.is_next_vaccine_dose_date = is_next_vaccine_dose_date;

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
     * Dose number is held as text, so sorting these values as strings puts "10" before "2";
     * numeric order needs parsing first.
     */
    public String getDose_no() {
        return dose_no;
    }

    public void setDose_no(String dose_no) {
        this.dose_no = dose_no;
    }

}
