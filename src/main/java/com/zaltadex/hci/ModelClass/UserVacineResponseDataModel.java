/*
 * Wraps a single VacineResponseItem in the field uservaccine. The getter returns the same object
 * that was set, or null before that.
 */
package com.zaltadex.hci.ModelClass;

public class UserVacineResponseDataModel {
    private VacineResponseItem uservaccine;

    public VacineResponseItem getUservaccine() {
        return uservaccine;
    }

    public void setUservaccine(VacineResponseItem uservaccine) {
        this.uservaccine = uservaccine;
    }
}
