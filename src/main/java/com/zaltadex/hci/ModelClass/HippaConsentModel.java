/*
 * Holds two mutable strings, an ssn and a text, each with a plain getter and setter. Both stay
 * null until set.
 */
package com.zaltadex.hci.ModelClass;

public class HippaConsentModel {

    private String ssn;
    private String text;

    public String getSsn() {
        return ssn;
    }

    public void setSsn(String ssn) {
        this.ssn = ssn;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
