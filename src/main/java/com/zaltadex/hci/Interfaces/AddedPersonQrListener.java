package com.zaltadex.hci.Interfaces;

/**
 * Callbacks for an added person: show a QR image of a value, open their detail view, or show a
 * failure popup.
 */
public interface AddedPersonQrListener {
    void showQrImageForAddedUser(String qrValue);
    void openAddedPersonDetail(String user_id);
    void showFailedPopupSubUser(String checkinId,
                                String userId,
                                String userName);
}
