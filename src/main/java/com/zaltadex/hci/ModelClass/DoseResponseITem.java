/*
 * Holds one dose response item with the same string fields as DoseItemDAtaModel except the card
 * image URL. These are dose number, injection date, lot, center dose, flags, next-dose fields,
 * created and updated times, the user vaccine id and a card image. Every value is a private String
 * with a plain getter and setter that store and return it unchanged.
 */
package com.zaltadex.hci.ModelClass;

public class DoseResponseITem {
    /**
     * All fields start as null; flags such as is_last_dose and is_next_vaccine_dose_date are text,
     * so their values are interpreted elsewhere.
     */
    private String center_dose;
    private String created_at;
    private String date_injection;
    private String dose_no;
    private String id;
    private String is_last_dose;
    private String is_next_vaccine_dose_date;
    private String lot;
    private String next_vaccine_dose_date;
    /**
     * Kept apart from next_vaccine_dose_date; neither is derived from the other.
     */
    private String next_vaccine_dose_date_value;
    private String next_vaccine_dose_type;
    private String updated_at;
    private String uservaccine_id;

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

    public String getNext_vaccine_dose_date() {
        return next_vaccine_dose_date;
    }

    public void setNext_vaccine_dose_date(String next_vaccine_dose_date) {
        this.next_vaccine_dose_date = next_vaccine_dose_date;
    }

    /**
     * Timestamp held as received text with no parsing or format check.
     */
    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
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

    public String getIs_next_vaccine_dose_date() {
        return is_next_vaccine_dose_date;
    }

    public void setIs_next_vaccine_dose_date(String is_next_vaccine_dose_date) {
        this.is_next_vaccine_dose_date = is_next_vaccine_dose_date;
    }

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVaccine_card_image() {
        return vaccine_card_image;
    }

    public void setVaccine_card_image(String vaccine_card_image) {
        this.vaccine_card_image = vaccine_card_image;

    }

    /**
     * Dose number stored as text, so string ordering puts "10" ahead of "2".
     */
    public String getDose_no() {
        return dose_no;
    }

    public void setDose_no(String dose_no) {
        this.dose_no = dose_no;
    }

    /**
     * Declared after the accessors; only the image value is held here, with no URL field in this
     * class.
     */
    private String vaccine_card_image;
}
