/*
 * Carries a single string, gethippaconstent, through its getter and setter. It is null until the
 * setter runs.
 */
package com.zaltadex.hci.ModelClass;

public class HippaConsentResponseDataModel {
    String gethippaconstent;

    public String getGethippaconstent() {
        return gethippaconstent;
    }

    public void setGethippaconstent(String gethippaconstent) {
        this.gethippaconstent = gethippaconstent;
    }
}
