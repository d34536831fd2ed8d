/*
 * Named location with latitude and longitude as doubles. Unset coordinates default to 0.0 rather
 * than null.
 */
package com.zaltadex.hci.ModelClass;

public class VaccineCenterItems {
    private String name;
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
