/*
 * Carries one string, otp_number, through a getter and setter; it is null until set.
 */
package com.zaltadex.hci.ModelClass;

public class ForgotPasswordDataModel {
    String otp_number;

    public String getOtp_number() {
        return otp_number;
    }

    public void setOtp_number(String otp_number) {
        this.otp_number = otp_number;
    }
}
