/*
 * Fifteen preference key constants; each carries only its identifier, including its exact casing.
 */
package com.zaltadex.hci.Enum;

public enum SharedPreferenceKeys {

    islogin,
    isLoginFinger,
    UserProfile,
    UserProfileFinger,
    isCurrentTypeLogin,
    addUserId,
    personProfileArray,
    covidId,
    mtoken,
    mtokenFinger,
    userId,
    fingerPrint,
    choosePlane,
    isQrInfoFirst,
    isFirstTime

}
