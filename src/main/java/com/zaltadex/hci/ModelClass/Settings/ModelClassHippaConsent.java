/*
 * Holds a single person's name as a string, null until setAddedPersonName is called.
 */
package com.zaltadex.hci.ModelClass.Settings;

public class ModelClassHippaConsent {
    private String addedPersonName;

    public String getAddedPersonName() {
        return addedPersonName;
    }

    public void setAddedPersonName(String addedPersonName) {
        this.addedPersonName = addedPersonName;
    }
}
