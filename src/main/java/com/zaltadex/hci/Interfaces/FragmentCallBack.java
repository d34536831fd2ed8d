/*
 * Single-method callback that reports a button click as an int position.
 */
package com.zaltadex.hci.Interfaces;

public interface FragmentCallBack {
    void onButtonClick(int pos);
}
