/*
 * Read-only holder of a single vaccine name string, null until it is filled.
 */
package com.zaltadex.hci.ModelClass;

public class BusinessVacineFailModel {
    private String vaccine_name;

    public String getVaccine_name() {
        return vaccine_name;
    }
}
