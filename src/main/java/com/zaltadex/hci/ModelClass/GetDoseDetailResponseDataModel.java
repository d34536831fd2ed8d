/*
 * Wraps a single GetVacineDoseDetailItemModel in vaccine_dose; it is null until the setter stores
 * one.
 */
package com.zaltadex.hci.ModelClass;

public class GetDoseDetailResponseDataModel {
    GetVacineDoseDetailItemModel vaccine_dose;

    public GetVacineDoseDetailItemModel getVaccine_dose() {
        return vaccine_dose;
    }

    public void setVaccine_dose(GetVacineDoseDetailItemModel vaccine_dose) {
        this.vaccine_dose = vaccine_dose;
    }
}
