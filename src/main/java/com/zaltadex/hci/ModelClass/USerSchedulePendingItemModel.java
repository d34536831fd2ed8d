/*
 * Read-only pending schedule entry: a color code, a name, and start and end times split into
 * separate date and time strings. Callers must join and parse the date and time parts themselves.
 */
package com.zaltadex.hci.ModelClass;

public class USerSchedulePendingItemModel {
    private String colorcode;
    private String name;
    private String start_date;
    private String start_time;
    private String end_date;
    private String end_time;

    public String getColorcode() {
        return colorcode;
    }

    public String getName() {
        return name;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getEnd_time() {
        return end_time;
    }
}
