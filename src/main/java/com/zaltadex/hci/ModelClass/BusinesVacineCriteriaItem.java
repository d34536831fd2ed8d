/*
 * Read-only pair of a criteria id and a check flag. Both are strings, so callers compare text
 * rather than booleans.
 */
package com.zaltadex.hci.ModelClass;

public class BusinesVacineCriteriaItem {
    private String testingcriteria_id;
    private String is_check;

    public String getTestingcriteria_id() {
        return testingcriteria_id;
    }

    public String getIs_check() {
        return is_check;
    }
}
