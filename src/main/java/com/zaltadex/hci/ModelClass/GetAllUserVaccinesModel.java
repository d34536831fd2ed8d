/*
 * Read-only wrapper around one data object; getData returns null until it is filled.
 */
package com.zaltadex.hci.ModelClass;

public class GetAllUserVaccinesModel {
    private GetAllUserVaccinesDataModel data;

    public GetAllUserVaccinesDataModel getData() {
        return data;
    }
}
