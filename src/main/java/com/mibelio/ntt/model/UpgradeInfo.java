package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * Firmware upgrade report of the device: the version reached, or an error message.
 */
public class UpgradeInfo {

    @Expose
    private String ver;
    @Expose
    private String msg;

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
