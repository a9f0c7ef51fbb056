/*
 * Gson-mapped flag object with one boolean, needVerify, which stays false when the JSON omits it.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

public class VipVerify {
    @Expose
    private boolean needVerify;

    public boolean isNeedVerify() {
        return needVerify;
    }

    public void setNeedVerify(boolean needVerify) {
        this.needVerify = needVerify;
    }
}
