/*
 * Wraps one list of USerVaccinesModel items; the setter stores the list reference as given, not a
 * copy.
 */
package com.zaltadex.hci.ModelClass;

import java.util.ArrayList;

public class GetAllUserVaccinesDataModel {
    ArrayList<USerVaccinesModel> vaccines;

    public ArrayList<USerVaccinesModel> getVaccines() {
        return vaccines;
    }

    public void setVaccines(ArrayList<USerVaccinesModel> vaccines) {
        this.vaccines = vaccines;
    }
}
