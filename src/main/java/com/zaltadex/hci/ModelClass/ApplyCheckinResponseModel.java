/*
 * Read-only pair of a data object and a plain string kept in socket_emit_data; either one may be
 * null.
 */
package com.zaltadex.hci.ModelClass;

public class ApplyCheckinResponseModel {
    private ApplyCheckinResponseDataModel data;
    private String socket_emit_data;

    public ApplyCheckinResponseDataModel getData() {
        return data;
    }

    public String getSocket_emit_data() {
        return socket_emit_data;
    }
}
