/*
 * Holds three schedule lists: pending and declined entries, both typed
 * USerSchedulePendingItemModel, and a general list typed UserScheduleItemModel. Each list is set
 * and read on its own, so nothing here stops an entry from appearing in more than one list.
 */
package com.zaltadex.hci.ModelClass;

import java.util.ArrayList;

public class GetUserScheduleDataModel {
    private ArrayList<USerSchedulePendingItemModel> pendinguserschedules;
    /**
     * Declined entries share the pending item type, so items from one list can be placed in the
     * other without conversion.
     */
    private ArrayList<USerSchedulePendingItemModel> declineuserschedules;

    public ArrayList<USerSchedulePendingItemModel> getPendinguserschedules() {
        return pendinguserschedules;
    }

    public void setPendinguserschedules(ArrayList<USerSchedulePendingItemModel> pendinguserschedules) {
        this.pendinguserschedules = pendinguserschedules;
    }

    public ArrayList<USerSchedulePendingItemModel> getDeclineuserschedules() {
        return declineuserschedules;
    }

    public void setDeclineuserschedules(ArrayList<USerSchedulePendingItemModel> declineuserschedules) {
        this.declineuserschedules = declineuserschedules;
    }

    public ArrayList<UserScheduleItemModel> getGetuserschedules() {
        return getuserschedules;
    }

    public void setGetuserschedules(ArrayList<UserScheduleItemModel> getuserschedules) {
        this.getuserschedules = getuserschedules;
    }

    private ArrayList<UserScheduleItemModel> getuserschedules;

}
