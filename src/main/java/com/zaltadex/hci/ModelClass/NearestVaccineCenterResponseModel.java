/*
 * Read-only wrapper around one data object; getData returns null until it is filled.
 */
package com.zaltadex.hci.ModelClass;

public class NearestVaccineCenterResponseModel {
    private NearestVacineCenterResponseDataModel data;

    public NearestVacineCenterResponseDataModel getData() {
        return data;
    }
}
