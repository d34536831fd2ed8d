/*
 * Read-only triple of id, value and required flag. All three are strings, so callers must compare
 * the flag as text.
 */
package com.zaltadex.hci.ModelClass;

public class Business_vital_fields {
    private String id;
    private String value;
    private String is_required;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public String getIs_required() {
        return is_required;
    }
}
