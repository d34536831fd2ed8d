/*
 * Read-only holder of one facility name string, null until it is filled.
 */
package com.zaltadex.hci.ModelClass;

public class EmployerFacilityName {
    private String facility_name;

    public String getFacility_name() {
        return facility_name;
    }
}
