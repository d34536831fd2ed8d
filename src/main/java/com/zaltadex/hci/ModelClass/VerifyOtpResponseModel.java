/*
 * Read-only wrapper around one data object; getData returns null until it is filled.
 */
package com.zaltadex.hci.ModelClass;

public class VerifyOtpResponseModel {
    private VerifyOtpDataModel data;

    public VerifyOtpDataModel getData() {
        return data;
    }
}
