/*
 * Wraps one list of VaccineHistoryModel entries under getuservaccine; it stays null until the
 * setter stores a list.
 */
package com.zaltadex.hci.ModelClass;

import java.util.ArrayList;

public class GetVacineHistoryResponseDataModel {
    ArrayList<VaccineHistoryModel> getuservaccine;

    public ArrayList<VaccineHistoryModel> getGetuservaccine() {
        return getuservaccine;
    }

    public void setGetuservaccine(ArrayList<VaccineHistoryModel> getuservaccine) {
        this.getuservaccine = getuservaccine;
    }
}
