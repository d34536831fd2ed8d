/*
 * Callback that reports, as an int position, which item's done action was pressed.
 */
package com.zaltadex.hci.Interfaces;

public interface VitalItemAddInterface {
    void onDonePressed(int pos);
}
