/*
 * Bundles a check-in id with two flag values, is_always and is_accept, all kept as strings and
 * supplied together through the constructor.
 */
package com.zaltadex.hci.ModelClass;

public class InsuranceAllowAlwaysItem {
    String checkin_id, is_always, is_accept;


    /**
     * No no-argument constructor is declared, so every instance starts from these three values.
     * Later changes go only through the setters, which store values without any check.
     */
    public InsuranceAllowAlwaysItem(String checkin_id, String is_always, String is_accept) {
        this.checkin_id = checkin_id;
        this.is_always = is_always;
        this.is_accept = is_accept;
    }

    public String getCheckin_id() {
        return checkin_id;
    }

    public void setCheckin_id(String checkin_id) {
        this.checkin_id = checkin_id;
    }

    public String getIs_always() {
        return is_always;
    }

    public void setIs_always(String is_always) {
        this.is_always = is_always;
    }

    public String getIs_accept() {
        return is_accept;
    }

    public void setIs_accept(String is_accept) {
        this.is_accept = is_accept;
    }


}
