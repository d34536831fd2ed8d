/*
 * Eleven drawer entries, each paired with a shown label; displayName and toString both return the
 * label, whereas name and valueOf use the identifier, so Schedule shows as Work Schedule but
 * parses only from Schedule.
 */
package com.zaltadex.hci.Enum;

public enum NavigationItemsIndividuals {

    Home("Home"),
    AddPersonToAccount("Add Person To Account"),
    FindNearestTestCenter("Find Nearest Test Center"),
    Notification("Notifications"),
    Profile("Profile"),
    EmployerInfo("Employer Information"),
    Vitals("Vitals"),
    Schedule("Work Schedule"),
    Settings("Settings"),
    About("About"),
    Information("Information");

    private String drawer_item;

    private NavigationItemsIndividuals(String drawer_item) {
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
