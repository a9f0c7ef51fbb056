package com.mibelio.ntt.model.location;

import com.google.gson.annotations.Expose;

/**
 * Tells the map screens that the guard switch changed.
 */
public class LocationEvent {

    @Expose
    private boolean enable;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Same as isEnable(); the Kotlin callers read the flag both as enable and as isEnable.
     */
    public boolean getEnable() {
        return enable;
    }
}
