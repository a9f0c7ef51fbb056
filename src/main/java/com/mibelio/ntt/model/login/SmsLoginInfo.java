/*
 * Gson request body for a phone sign-in: phone number and calling code, plus a password and a
 * token, all plain strings.
 */
package com.mibelio.ntt.model.login;

import com.google.gson.annotations.Expose;

/**
 * Body sent to sign in, or set the password, with a phone number.
 */
public class SmsLoginInfo {

    @Expose
    private String phoneNumber;
    @Expose
    private String callingCode;
    /**
     * Password and token are independent fields; an unset one stays null, and Gson by default
     * leaves null fields out of the JSON.
     */
    @Expose
    private String password;
    @Expose
    private String token;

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
