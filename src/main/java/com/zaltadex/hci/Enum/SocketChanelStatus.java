/*
 * Four socket channel event names written as lowercase underscore identifiers.
 */
package com.zaltadex.hci.Enum;

public enum SocketChanelStatus {

    facility_business_checkin_type,
    facility_user_checkin_accept,
    facility_user_checkin_reject,
    facility_user_checkin_undo,

}
