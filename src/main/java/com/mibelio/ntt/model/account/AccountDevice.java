/*
 * Holds the device uid, codeName and gmt string as Gson reads them.
 */
package com.mibelio.ntt.model.account;

import com.google.gson.annotations.Expose;

/**
 * The device bound to a baby, as the account payload carries it.
 */
public class AccountDevice {

    /**
     * uid is a long. A reply without it leaves 0, and the class cannot tell that apart from a real
     * 0.
     */
    @Expose
    private long uid;
    @Expose
    private String codeName;
    @Expose
    private String gmt;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public String getGmt() {
        return gmt;
    }

    public void setGmt(String gmt) {
        this.gmt = gmt;
    }

}
