/*
 * Groups three parts of a check-in response: a list of sub-user check-ins, the user's own check-in
 * and the facility, each a plain field with a getter and setter that do no checks.
 */
package com.zaltadex.hci.ModelClass;

import java.util.ArrayList;

public class ApplyCheckinResponseDataModel {
    /**
     * Starts as null; the getter returns this list itself, not a copy, so edits through it show
     * here.
     */
    ArrayList<MyCheckinModel> subuser;
    MyCheckinModel mycheckin;
    CheckInFacilityModel facility;

    public ArrayList<MyCheckinModel> getSubuser() {
        return subuser;
    }

    public void setSubuser(ArrayList<MyCheckinModel> subuser) {
        this.subuser = subuser;
    }

    public MyCheckinModel getMycheckin() {
        return mycheckin;
    }

    public void setMycheckin(MyCheckinModel mycheckin) {
        this.mycheckin = mycheckin;
    }

    public CheckInFacilityModel getFacility() {
        return facility;
    }

    public void setFacility(CheckInFacilityModel facility) {
        this.facility = facility;
    }
}
