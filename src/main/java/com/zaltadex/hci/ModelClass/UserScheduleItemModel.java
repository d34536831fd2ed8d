/*
 * Read-only schedule entry: color code, business name, and start and end date-times. Each
 * date-time is one unparsed string that callers must parse.
 */
package com.zaltadex.hci.ModelClass;

public class UserScheduleItemModel {
    private String colorcode;
    private String business_name;
    private String start_datetime;
    private String end_datetime;

    public String getColorcode() {
        return colorcode;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public String getStart_datetime() {
        return start_datetime;
    }

    public String getEnd_datetime() {
        return end_datetime;
    }
}
