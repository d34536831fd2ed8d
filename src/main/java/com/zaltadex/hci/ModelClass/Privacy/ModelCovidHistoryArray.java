/*
 * Wraps a list of test-history records; the list is null until set, and the getter hands back the
 * stored list itself.
 */
package com.zaltadex.hci.ModelClass.Privacy;

import java.util.List;

public class ModelCovidHistoryArray {
    private List<ModelCovidHistory> modelCovidHistories;

    public List<ModelCovidHistory> getModelCovidHistories() {
        return modelCovidHistories;
    }

    public void setModelCovidHistories(List<ModelCovidHistory> modelCovidHistories) {
        this.modelCovidHistories = modelCovidHistories;
    }
}
