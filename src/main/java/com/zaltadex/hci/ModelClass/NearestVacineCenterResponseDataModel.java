/*
 * Wraps a list of VaccineCenterItems in the private field vaccinecenters. The getter returns the
 * stored list itself rather than a copy, and returns null until the setter has run.
 */
package com.zaltadex.hci.ModelClass;

import java.util.ArrayList;

public class NearestVacineCenterResponseDataModel {
    private ArrayList<VaccineCenterItems> vaccinecenters;

    public ArrayList<VaccineCenterItems> getVaccinecenters() {
        return vaccinecenters;
    }

    public void setVaccinecenters(ArrayList<VaccineCenterItems> vaccinecenters) {
        this.vaccinecenters = vaccinecenters;
    }
}
