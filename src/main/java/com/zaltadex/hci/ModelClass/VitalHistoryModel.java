/*
 * Mutable vitals reading: date, time, temperature, diastolic and systolic pressure, and oxygen
 * saturation. Every value is a string with a getter and a setter, so no units or numeric ranges
 * are checked here.
 */
package com.zaltadex.hci.ModelClass;

public class VitalHistoryModel {
    private String date;
    private String time;
    private String temp;
    private String diastolic;
    private String systolic;
    /**
     * The field name starts with a capital letter; its accessors are getO2sat and setO2sat.
     */
    private String O2sat;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(String diastolic) {
        this.diastolic = diastolic;
    }

    public String getSystolic() {
        return systolic;
    }

    public void setSystolic(String systolic) {
        this.systolic = systolic;
    }

    public String getO2sat() {
        return O2sat;
    }

    public void setO2sat(String O2sat) {
        this.O2sat = O2sat;
    }
}
