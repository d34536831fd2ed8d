/*
 * Read-only lab entry with a string id and a name.
 */
package com.zaltadex.hci.ModelClass;

public class LabItemModel {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
