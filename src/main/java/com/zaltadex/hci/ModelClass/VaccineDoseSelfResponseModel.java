/*
 * Read-only wrapper around one data object; getData returns null until it is filled.
 */
package com.zaltadex.hci.ModelClass;

public class VaccineDoseSelfResponseModel {
    private VaccineDoseSelfResponseDataModel data;

    public VaccineDoseSelfResponseDataModel getData() {
        return data;
    }
}
