/*
 * Pairs a list of LabItemModel entries with a PaginationModel declared after its accessors; both
 * fields are null until set.
 */
package com.zaltadex.hci.ModelClass;

import java.util.ArrayList;

public class GetLabsResponseDataModel {
    private ArrayList<LabItemModel> labs;

    public ArrayList<LabItemModel> getLabs() {
        return labs;
    }

    public void setLabs(ArrayList<LabItemModel> labs) {
        this.labs = labs;
    }

    public PaginationModel getPagination() {
        return pagination;
    }

    public void setPagination(PaginationModel pagination) {
        this.pagination = pagination;
    }

    private PaginationModel pagination;
}
