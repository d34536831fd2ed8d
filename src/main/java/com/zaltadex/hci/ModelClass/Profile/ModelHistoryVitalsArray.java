/*
 * Wraps a list of vitals entries; the accessors named for an array list read and write the field
 * modelHistoryVitals, which is null until set.
 */
package com.zaltadex.hci.ModelClass.Profile;

import com.zaltadex.hci.ModelClass.Privacy.ModelHistoryVitals;

import java.util.List;

public class ModelHistoryVitalsArray {
    /**
     * Package-private, so classes in this package can bypass the accessors.
     */
    List<ModelHistoryVitals> modelHistoryVitals;

    public List<ModelHistoryVitals> getModelVitalHistoryArrayList() {
        return modelHistoryVitals;
    }

    public void setModelVitalHistoryArrayList(List<ModelHistoryVitals> modelHistoryVitals) {
        this.modelHistoryVitals = modelHistoryVitals;
    }
}
