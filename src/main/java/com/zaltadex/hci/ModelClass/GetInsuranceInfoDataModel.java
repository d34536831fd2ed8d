/*
 * Holds one InsuranceItemModel and an is_insert flag kept as a string, so callers compare its text
 * rather than a boolean; both start null.
 */
package com.zaltadex.hci.ModelClass;

public class GetInsuranceInfoDataModel {
    private InsuranceItemModel insurance;

    public InsuranceItemModel getInsurance() {
        return insurance;
    }

    public void setInsurance(InsuranceItemModel insurance) {
        this.insurance = insurance;
    }

    public String getIs_insert() {
        return is_insert;
    }

    public void setIs_insert(String is_insert) {
        this.is_insert = is_insert;
    }

    private String is_insert;
}
