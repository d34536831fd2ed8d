/*
 * Describes one vaccine dose record as a flat set of string fields plus one list of
 * SideEffectsItem entries, each behind a getter and setter with no logic. Flags such as is_active,
 * is_last_dose, is_completed, is_deleted and the is_next markers are strings, so callers compare
 * text rather than test booleans. Dates, the dose number, and the next-dose type and value pairs
 * are also unparsed strings. Field declarations are scattered between accessors, so a field may be
 * declared well after the getter that reads it.
 */
package com.zaltadex.hci.ModelClass;

import java.util.ArrayList;

public class GetVacineDoseDetailItemModel {
    private String completed_date;
    private String center_dose;
    /**
     * next_vaccine_dose_type and next_vaccine_dose_date_value are stored apart from
     * next_vaccine_dose_date, so nothing here keeps them in step; a caller combining them must
     * read each one.
     */
    private String next_vaccine_dose_type;
    private String next_vaccine_dose_date_value;
    /**
     * next_vaccine_type and next_vaccine_date_value are likewise independent of next_vaccine_date,
     * with no check that they agree.
     */
    private String next_vaccine_type;
    private String next_vaccine_date_value;
    /**
     * effective_date_type and its value are two separate strings with no check that they match.
     */
    private String effective_date_type;
    private String effective_date_type_value;
    /**
     * sideeffects is the only list field; the setter keeps the caller's list reference, so later
     * edits to that list show here.
     */
    private ArrayList<SideEffectsItem> sideeffects;
    private String is_last_dose;

    /**
     * is_active's accessors come before its field declaration, which Java allows anywhere in the
     * class body.
     */
    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    private String is_active;

    public String getCenter_dose() {
        return center_dose;
    }

    public void setCenter_dose(String center_dose) {
        this.center_dose = center_dose;
    }

    /**
     * uservaccine_id's field is declared further down, next to id and the other record fields.
     */
    public String getUservaccine_id() {
        return uservaccine_id;
    }

    public void setUservaccine_id(String uservaccine_id) {
        this.uservaccine_id = uservaccine_id;
    }

    public String getDeleted_by() {
        return deleted_by;
    }

    public void setDeleted_by(String deleted_by) {
        this.deleted_by = deleted_by;
    }

    /**
     * deleted_by, added_by and updated_by are plain strings with no format enforced.
     */
    private String deleted_by;
    private String created_at;

    public ArrayList<SideEffectsItem> getSideeffects() {
        return sideeffects;
    }

    public void setSideeffects(ArrayList<SideEffectsItem> sideeffects) {
        this.sideeffects = sideeffects;
    }

    public String getIs_last_dose() {
        return is_last_dose;
    }

    public void setIs_last_dose(String is_last_dose) {
        this.is_last_dose = is_last_dose;
    }

    /**
     * date_injection is an unparsed date string; ordering doses by it needs parsing, since string
     * order matches date order only for a fixed-width, year-first format.
     */
    private String date_injection;
    private String is_next_vaccine_date;
    /**
     * id and uservaccine_id are both strings, and nothing here checks that either is set.
     */
    private String id;
    private String uservaccine_id;
    private String is_completed;

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getDate_injection() {
        return date_injection;
    }

    public void setDate_injection(String date_injection) {
        this.date_injection = date_injection;
    }

    public String getIs_next_vaccine_date() {
        return is_next_vaccine_date;
    }

    public void setIs_next_vaccine_date(String is_next_vaccine_date) {
        this.is_next_vaccine_date = is_next_vaccine_date;
    }

    public String getIs_completed() {
        return is_completed;
    }

    public void setIs_completed(String is_completed) {
        this.is_completed = is_completed;
    }

    /**
     * vaccine_card_image and vaccine_card_image_url are set separately, so one can be null while
     * the other holds a value.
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

    private String vaccine_card_image;
    private String vaccine_card_image_url;

    public String getLot() {
        return lot;
    }

    public void setLot(String lot) {
        this.lot = lot;
    }

    private String lot;
    private String next_vaccine_date;
    private String is_deleted;
    private String next_vaccine_dose_date;
    private String updated_at;

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getAdded_by() {
        return added_by;
    }

    public void setAdded_by(String added_by) {
        this.added_by = added_by;
    }

    private String added_by;
    private String is_next_vaccine_dose_date;
    private String updated_by;

    public String getNext_vaccine_date() {
        return next_vaccine_date;
    }

    public void setNext_vaccine_date(String next_vaccine_date) {
        this.next_vaccine_date = next_vaccine_date;
    }

    public String getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(String is_deleted) {
        this.is_deleted = is_deleted;
    }

    public String getNext_vaccine_dose_date() {
        return next_vaccine_dose_date;
    }

    public void setNext_vaccine_dose_date(String next_vaccine_dose_date) {
        this.next_vaccine_dose_date = next_vaccine_dose_date;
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
     * dose_no is a string, so numeric ordering needs parsing; comparing the text puts 10 before 2.
     */
    public String getDose_no() {
        return dose_no;
    }

    public void setDose_no(String dose_no) {
        this.dose_no = dose_no;
    }

    private String dose_no;

    /**
     * preset_notification is another free string, stored exactly as given.
     */
    public String getPreset_notification() {
        return preset_notification;
    }

    public void setPreset_notification(String preset_notification) {
        this.preset_notification = preset_notification;
    }

    private String preset_notification;
    
    /**
     * completed_date sits beside is_completed, but neither setter updates the other.
     */
    public String getCompleted_date() {
        return completed_date;
    }

    public void setCompleted_date(String completed_date) {
        this.completed_date = completed_date;
    }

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

    public String getNext_vaccine_type() {
        return next_vaccine_type;
    }

    public void setNext_vaccine_type(String next_vaccine_type) {
        this.next_vaccine_type = next_vaccine_type;
    }

    public String getNext_vaccine_date_value() {
        return next_vaccine_date_value;
    }

    public void setNext_vaccine_date_value(String next_vaccine_date_value) {
        this.next_vaccine_date_value = next_vaccine_date_value;
    }

    public String getEffective_date_type() {
        return effective_date_type;
    }

    public void setEffective_date_type(String effective_date_type) {
        this.effective_date_type = effective_date_type;
    }

    public String getEffective_date_type_value() {
        return effective_date_type_value;
    }

    public void setEffective_date_type_value(String effective_date_type_value) {
        this.effective_date_type_value = effective_date_type_value;
    }
}
