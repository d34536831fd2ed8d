/*
 * Read-only set of three strings: business name, user name and status type. It has getters only
 * and no setters.
 */
package com.zaltadex.hci.ModelClass;

public class ParamsNotificationModel {
    private String business_name;
    private String user_name;
    private String status_type;

    public String getBusiness_name() {
        return business_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getStatus_type() {
        return status_type;
    }
}
