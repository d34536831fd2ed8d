/*
 * Read-only wrapper around one data object; getData returns null until it is filled.
 */
package com.zaltadex.hci.ModelClass;

public class GetSideEffectResponse {
    private GetSideEffectDAtaModel data;

    public GetSideEffectDAtaModel getData() {
        return data;
    }
}
