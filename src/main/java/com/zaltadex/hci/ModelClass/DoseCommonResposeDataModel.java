/*
 * Wraps one DoseItemDAtaModel in the vaccine_dose field, which is null until set.
 */
package com.zaltadex.hci.ModelClass;

public class DoseCommonResposeDataModel {
    public DoseItemDAtaModel getVaccine_dose() {
        return vaccine_dose;
    }

    public void setVaccine_dose(DoseItemDAtaModel vaccine_dose) {
        this.vaccine_dose = vaccine_dose;
    }

    private DoseItemDAtaModel vaccine_dose;
}
