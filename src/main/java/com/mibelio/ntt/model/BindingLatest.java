/*
 * Gson-mapped latest binding; created and now are java.util.Date values that Gson parses, so their
 * format follows whatever Gson date setup is in use.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.Date;

/**
 * The latest device binding of the user, with the server time, to tell a fresh binding.
 */
public class BindingLatest {

    @Expose
    private int uid;
    @Expose
    private long deviceId;
    @Expose
    private Date created;
    /**
     * getNow().getTime() - getCreated().getTime() giving 30000, for example, means the binding is
     * 30 seconds old by the server's clock; this class does no such check itself.
     */
    @Expose
    private Date now;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getNow() {
        return now;
    }

    public void setNow(Date now) {
        this.now = now;
    }

}
