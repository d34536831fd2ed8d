/*
 * Wraps one list of CovidHistoryModel entries in getcovidhistory, exposed by a getter and setter
 * that pass the reference through unchanged.
 */
package com.zaltadex.hci.ModelClass;

import java.util.ArrayList;

public class GetCovidHistoryResponseDataModel {
    ArrayList<CovidHistoryModel> getcovidhistory;

    public ArrayList<CovidHistoryModel> getGetcovidhistory() {
        return getcovidhistory;
    }

    public void setGetcovidhistory(ArrayList<CovidHistoryModel> getcovidhistory) {
        this.getcovidhistory = getcovidhistory;
    }
}
