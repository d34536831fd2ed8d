/*
 * Wraps one list of SideEffectsItem entries under getsideeffects; the getter returns the stored
 * list itself, not a copy.
 */
package com.zaltadex.hci.ModelClass;

import java.util.ArrayList;

public class GetSideEffectDAtaModel {
    ArrayList<SideEffectsItem> getsideeffects;

    public ArrayList<SideEffectsItem> getGetsideeffects() {
        return getsideeffects;
    }

    public void setGetsideeffects(ArrayList<SideEffectsItem> getsideeffects) {
        this.getsideeffects = getsideeffects;
    }
}
