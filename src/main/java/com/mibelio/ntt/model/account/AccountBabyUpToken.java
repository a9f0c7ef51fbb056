/*
 * Wraps the single uptoken string Gson reads from a response; it is null if the key is missing.
 */
package com.mibelio.ntt.model.account;

import com.google.gson.annotations.Expose;

public class AccountBabyUpToken {
    @Expose
    private String uptoken;

    public String getUptoken() {
        return uptoken;
    }

    public void setUptoken(String uptoken) {
        this.uptoken = uptoken;
    }
}
