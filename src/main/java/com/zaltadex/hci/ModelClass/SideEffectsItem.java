/*
 * Side-effect entry with a string id, name and active flag. Only the active flag has a setter, so
 * it can be toggled in place.
 */
package com.zaltadex.hci.ModelClass;

public class SideEffectsItem {
    private String id;
    private String name;
    private String is_active;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }
}
