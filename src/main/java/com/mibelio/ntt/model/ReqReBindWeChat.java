/*
 * Gson-mapped request body of four strings, each stored as given with no format check.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * Body sent to bind another phone number to a WeChat account.
 */
public class ReqReBindWeChat {

    @Expose
    private String phoneNumber;
    /**
     * Kept apart from phoneNumber; nothing here joins them, so whoever builds the body sets both.
     */
    @Expose
    private String callingCode;
    @Expose
    private String token;
    /**
     * Null fields stay null; whether they are sent depends on the Gson instance's serializeNulls
     * setting.
     */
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
