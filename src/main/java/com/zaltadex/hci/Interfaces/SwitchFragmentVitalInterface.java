/*
 * One no-argument callback, OnSwitchVitalFragment; the implementer receives no data.
 */
package com.zaltadex.hci.Interfaces;

public interface SwitchFragmentVitalInterface {
    void OnSwitchVitalFragment();
}
