/*
 * Pairs a PaginationModel with a list of NotificationItem entries held in getnotification.
 * Accessors store and return the same references, so editing the returned list changes this
 * model's state.
 */
package com.zaltadex.hci.ModelClass;

import java.util.ArrayList;

public class GetNotificationResponseDataModel {
    private PaginationModel pagination;
    private ArrayList<NotificationItem> getnotification;

    public ArrayList<NotificationItem> getGetnotification() {
        return getnotification;
    }

    public void setGetnotification(ArrayList<NotificationItem> getnotification) {
        this.getnotification = getnotification;
    }

    public PaginationModel getPagination() {
        return pagination;
    }

    public void setPagination(PaginationModel pagination) {
        this.pagination = pagination;
    }
}
