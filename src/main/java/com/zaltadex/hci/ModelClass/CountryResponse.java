/*
 * Read-only wrapper around one data object; getData returns null until it is filled.
 */
package com.zaltadex.hci.ModelClass;

public class CountryResponse {
    private CountryDataResponse data;

    public CountryDataResponse getData() {
        return data;
    }
}
