/*
 * Read-only vaccine entry with an id, a name and a dose count. The count is a string, so it must
 * be parsed before any arithmetic.
 */
package com.zaltadex.hci.ModelClass;

public class VaccineItem {
    private String id;
    private String name;
    private String no_of_doses;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNo_of_doses() {
        return no_of_doses;
    }
}
