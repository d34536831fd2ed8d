/*
 * Read-only wrapper around one data object; getData returns null until it is filled.
 */
package com.zaltadex.hci.ModelClass;

public class DoseCommonResponse {
    private DoseCommonResposeDataModel data;

    public DoseCommonResposeDataModel getData() {
        return data;
    }
}
