/*
 * Single-method callback that reports a button click as an int position.
 */
package com.zaltadex.hci.Interfaces;

public interface ClickedInterface {
    void onButtonClicked(int pos);
}
