/*
 * Describes a user's vaccine entry: ids, name, creation and update times, total dose count,
 * completion flag and next-vaccine fields, plus one nested DoseResponseITem. All scalar values are
 * Strings passed through getters and setters unchanged. The nested dose is returned as the same
 * object that was set.
 */
package com.zaltadex.hci.ModelClass;

public class VacineResponseItem {
    private String created_at;

    private String id;

    /**
     * is_next_vaccine_date, next_vaccine_type and next_vaccine_date_value are three independent
     * strings. No method here keeps them consistent with each other.
     */
    private String is_next_vaccine_date;

    private String name;

    private String next_vaccine_type;
    private String is_completed;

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

    private String next_vaccine_date_value;

    public DoseResponseITem getDose() {
        return dose;
    }

    public void setDose(DoseResponseITem dose) {
        this.dose = dose;
    }

    /**
     * A single nested object, null until setDose runs. Callers chaining getDose() into further
     * calls must handle that.
     */
    private DoseResponseITem dose;
    private String updated_at;

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * total_dose is text, so arithmetic on it requires the caller to parse it.
     */
    private String total_dose;

    public String getTotal_dose() {
        return total_dose;
    }

    public void setTotal_dose(String total_dose) {
        this.total_dose = total_dose;
    }

    private String user_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * created_at and updated_at are kept as unparsed strings, and nothing here sets either one
     * automatically.
     */
    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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


}
