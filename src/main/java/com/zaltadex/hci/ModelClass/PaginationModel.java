/*
 * Read-only holder of a total count, kept as a string that callers must parse.
 */
package com.zaltadex.hci.ModelClass;

public class PaginationModel {
    private String total;

    public String getTotal() {
        return total;
    }
}
