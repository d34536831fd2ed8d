/*
 * Four drawer entries, each with a shown label; toString returns the label, while valueOf still
 * expects the constant name, e.g. FindNearestTestCenter.
 */
package com.zaltadex.hci.Enum;

public enum NavigationItemsFree {

    Home("Home"),
    Profile("Profile"),
    FindNearestTestCenter("Find Nearest Test Center"),
    Settings("Settings");

    private String drawer_item;

    private NavigationItemsFree(String drawer_item) {
        this.drawer_item = drawer_item;
    }

    public String displayName() {
        return this.drawer_item;
    }

    @Override
    public String toString() {
        return this.drawer_item;
    }
}
