package com.zaltadex.hci.Interfaces;

/**
 * Callbacks for an added person: show a QR image URL, open their detail view, or show a failure
 * popup.
 */
public interface AddedPersonQrListener {
    void showQrImageForAddedUser(String url);
    void openAddedPersonDetail(String user_id);
    void showFailedPopupSubUser(String checkinId,
                                String userId,
                                String userName);
}
