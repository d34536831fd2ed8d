/*
 * Read-only pair of an id and a facility name, both kept as strings.
 */
package com.zaltadex.hci.ModelClass;

public class InsuranceAlowFacilityModel {
    private String id;
    private String facility_name;

    public String getId() {
        return id;
    }

    public String getFacility_name() {
        return facility_name;
    }
}
