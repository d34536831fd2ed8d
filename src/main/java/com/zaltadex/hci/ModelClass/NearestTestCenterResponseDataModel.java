/*
 * Wraps a list of TestCentersItems in the field testcenters. The getter hands back the very list
 * the setter received, so changes to that list show through this model.
 */
package com.zaltadex.hci.ModelClass;

import java.util.ArrayList;

public class NearestTestCenterResponseDataModel {
    ArrayList<TestCentersItems> testcenters;

    public ArrayList<TestCentersItems> getTestcenters() {
        return testcenters;
    }

    public void setTestcenters(ArrayList<TestCentersItems> testcenters) {
        this.testcenters = testcenters;
    }
}
