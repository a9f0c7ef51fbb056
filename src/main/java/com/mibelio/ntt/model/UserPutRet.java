/*
 * Adds key and uptoken to the fields it inherits from Announcer. Gson fills inherited exposed
 * fields as well, so one reply populates both levels.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * The edited user with upload tokens for the avatar.
 */
public class UserPutRet extends Announcer {

    @Expose
    private String key;
    @Expose
    private String uptoken;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUptoken() {
        return uptoken;
    }

    public void setUptoken(String uptoken) {
        this.uptoken = uptoken;
    }

}
