/*
 * Read-only id and value pair, both strings, with no setters.
 */
package com.zaltadex.hci.ModelClass;

public class CovidHistoryFields {
    private String id;
    private String value;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
