/*
 * Wraps one list of SubUsersInfoModel entries under getusers, stored and returned by reference.
 */
package com.zaltadex.hci.ModelClass;

import java.util.ArrayList;

public class GetSubUsersResponseDataModel {
    ArrayList<SubUsersInfoModel> getusers;

    public ArrayList<SubUsersInfoModel> getGetusers() {
        return getusers;
    }

    public void setGetusers(ArrayList<SubUsersInfoModel> getusers) {
        this.getusers = getusers;
    }
}
