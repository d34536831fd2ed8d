/*
 * Read-only wrapper around one data object; getData returns null until it is filled.
 */
package com.zaltadex.hci.ModelClass;

public class HippaConsentResponseModel {
    private HippaConsentResponseDataModel data;

    public HippaConsentResponseDataModel getData() {
        return data;
    }
}
