/*
 * Four navigation callbacks; only onSocketEmitCheckin carries data, a check-in id string.
 */
package com.zaltadex.hci.Interfaces;

public interface SwitchFragmentInterface {

    void OnSwitchFragment();

    void onSwitchProfile();

    void onSocketEmitCheckin(String checkinId);

    void onSwitchAddPerson();
}
