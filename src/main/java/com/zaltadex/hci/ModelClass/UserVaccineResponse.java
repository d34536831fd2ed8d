/*
 * Read-only wrapper around one data object; getData returns null until it is filled.
 */
package com.zaltadex.hci.ModelClass;

public class UserVaccineResponse {
    private UserVacineResponseDataModel data;

    public UserVacineResponseDataModel getData() {
        return data;
    }
}
