/*
 * Pairs a PaginationModel with a list of CheckinHistoryItemModel entries, each held by reference
 * through plain getters and setters.
 */
package com.zaltadex.hci.ModelClass;

import java.util.ArrayList;

public class GetCheckinHistoryDataModel {
    private PaginationModel pagination;

    public PaginationModel getPagination() {
        return pagination;
    }

    public void setPagination(PaginationModel pagination) {
        this.pagination = pagination;
    }

    public ArrayList<CheckinHistoryItemModel> getHistories() {
        return histories;
    }

    public void setHistories(ArrayList<CheckinHistoryItemModel> histories) {
        this.histories = histories;
    }

    private ArrayList<CheckinHistoryItemModel> histories;

    /**
     * A null field prints as the word null; the list part uses ArrayList.toString, which calls
     * each item's own toString.
     */
    @Override
    public String toString() {
        return "ClassPojo [pagination = " + pagination + ", histories = " + histories + "]";
    }
}
