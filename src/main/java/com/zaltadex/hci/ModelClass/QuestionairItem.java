/*
 * Id and answer value pair. Only the value has a setter, so an answer can change in place but its
 * id cannot.
 */
package com.zaltadex.hci.ModelClass;

public class QuestionairItem {
    private String id;
    private String value;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
