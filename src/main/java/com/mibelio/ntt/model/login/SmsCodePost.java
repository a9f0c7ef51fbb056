/*
 * Gson request body that keeps the phone number and its calling code as two separate strings;
 * nothing here joins, trims or validates them.
 */
package com.mibelio.ntt.model.login;

import com.google.gson.annotations.Expose;

/**
 * Body sent to ask for an SMS code.
 */
public class SmsCodePost {

    @Expose
    private String phoneNumber;
    @Expose
    private String callingCode;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCallingCode() {
        return callingCode;
    }

    public void setCallingCode(String callingCode) {
        this.callingCode = callingCode;
    }

}
