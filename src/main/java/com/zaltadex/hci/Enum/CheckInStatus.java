package com.zaltadex.hci.Enum;

/**
 * Four check-in outcomes; declaration order fixes each ordinal.
 */
public enum CheckInStatus {

    Passed,
    Pending,
    Empty,
    Failed,

}
