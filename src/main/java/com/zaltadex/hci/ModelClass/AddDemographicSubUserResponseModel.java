/*
 * Read-only wrapper around one data object; getData returns null until it is filled.
 */
package com.zaltadex.hci.ModelClass;

public class AddDemographicSubUserResponseModel {
    private AddDemographicSubUserDataModel data;

    public AddDemographicSubUserDataModel getData() {
        return data;
    }
}
