package com.zaltadex.hci.Enum;

/**
 * Two sign-in modes; ordinals follow declaration order.
 */
public enum LoginType {

    Normal,
    FingerPrint
}
