/*
 * Wraps one list of EmployeeInfoModel items under getbusiness; the getter and setter share the
 * same list reference.
 */
package com.zaltadex.hci.ModelClass;

import java.util.ArrayList;

public class GetEmployerInfoDataModel {
    ArrayList<EmployeeInfoModel> getbusiness;

    public ArrayList<EmployeeInfoModel> getGetbusiness() {
        return getbusiness;
    }

    public void setGetbusiness(ArrayList<EmployeeInfoModel> getbusiness) {
        this.getbusiness = getbusiness;
    }
}
