/*
 * Pairs a PaginationModel with a list of InsuranceAlowFacilityModel items held in getfacility;
 * accessors pass references straight through, so the list a caller receives is the one stored
 * here.
 */
package com.zaltadex.hci.ModelClass;

import java.util.ArrayList;

public class GetInsuranceShareFacDataModel {
    private PaginationModel pagination;

    public PaginationModel getPagination() {
        return pagination;
    }

    public void setPagination(PaginationModel pagination) {
        this.pagination = pagination;
    }

    public ArrayList<InsuranceAlowFacilityModel> getGetfacility() {
        return getfacility;
    }

    public void setGetfacility(ArrayList<InsuranceAlowFacilityModel> getfacility) {
        this.getfacility = getfacility;
    }

    private ArrayList<InsuranceAlowFacilityModel> getfacility;

}
