/*
 * Read-only wrapper around one data object; getData returns null until it is filled.
 */
package com.zaltadex.hci.ModelClass;

public class StateResponse {
    private StatesDataResponse data;

    public StatesDataResponse getData() {
        return data;
    }
}
