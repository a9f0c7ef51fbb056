/*
 * Gson request body carrying the phone number, calling code, a token and the SMS code as four
 * plain strings; none of them is checked or formatted here.
 */
package com.mibelio.ntt.model.login;

import com.google.gson.annotations.Expose;

/**
 * Body sent to sign in or bind with a phone number and SMS code.
 */
public class SmsCombinePost {

    @Expose
    private String phoneNumber;
    @Expose
    private String callingCode;
    /**
     * Token and code are separate fields, so a caller must set each one; an unset one stays null.
     */
    @Expose
    private String token;
    @Expose
    private String code;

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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
