/*
 * Read-only wrapper around one data object; getData returns null until it is filled.
 */
package com.zaltadex.hci.ModelClass;

public class GetDoseDetailResponse {
    private GetDoseDetailResponseDataModel data;

    public GetDoseDetailResponseDataModel getData() {
        return data;
    }
}
