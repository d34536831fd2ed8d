/*
 * Holds one message string, which getText returns.
 */
package com.zaltadex.hci.ModelClass;

public class ServiceErrorModel {
    private String message;

    public String getText() {
        return message;
    }
}
