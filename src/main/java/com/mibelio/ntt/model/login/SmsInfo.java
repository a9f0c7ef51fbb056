/*
 * Gson model pairing a country's display name with its calling code, both kept as strings so any
 * leading plus sign or zeros survive unchanged.
 */
package com.mibelio.ntt.model.login;

import com.google.gson.annotations.Expose;

/**
 * A country with its calling code.
 */
public class SmsInfo {

    @Expose
    private String name;
    @Expose
    private String callingCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCallingCode() {
        return callingCode;
    }

    public void setCallingCode(String callingCode) {
        this.callingCode = callingCode;
    }

}
