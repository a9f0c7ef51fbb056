/*
 * Gson-mapped session record of a numeric uid and three strings, stored and returned as given with
 * no parsing.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * The session the sign-in returns: the user id and the tokens that sign later requests.
 */
public class Oauth {

    /**
     * A long; stays 0 if the reply omits it.
     */
    @Expose
    private long uid;
    @Expose
    private String accessToken;
    @Expose
    private String authorization;
    /**
     * Kept as the raw string from the reply; nothing here parses it into a date.
     */
    @Expose
    private String date;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
