/*
 * Read-only holder of one message string, null when no message was set.
 */
package com.zaltadex.hci.ModelClass;

public class CommonResponseModel {
    private String message;

    public String getMessage() {
        return message;
    }
}
