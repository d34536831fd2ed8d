/*
 * Wraps one list of VaccineItem entries under getvaccines; the field is null until the setter
 * runs.
 */
package com.zaltadex.hci.ModelClass;

import java.util.ArrayList;

public class GetVaccineResponseDataModel {
    ArrayList<VaccineItem> getvaccines;

    public ArrayList<VaccineItem> getGetvaccines() {
        return getvaccines;
    }

    public void setGetvaccines(ArrayList<VaccineItem> getvaccines) {
        this.getvaccines = getvaccines;
    }
}
