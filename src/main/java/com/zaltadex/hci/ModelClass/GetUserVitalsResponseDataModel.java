/*
 * Wraps one list of VitalHistoryModel entries under getuservitals, passed through its getter and
 * setter by reference.
 */
package com.zaltadex.hci.ModelClass;

import java.util.ArrayList;

public class GetUserVitalsResponseDataModel {
    ArrayList<VitalHistoryModel> getuservitals;

    public ArrayList<VitalHistoryModel> getGetuservitals() {
        return getuservitals;
    }

    public void setGetuservitals(ArrayList<VitalHistoryModel> getuservitals) {
        this.getuservitals = getuservitals;
    }
}
