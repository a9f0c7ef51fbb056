/*
 * Gson model of two flags, powerSaving and display, each false when its JSON key is absent; the
 * accessors only store and return them.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

public class PowerSaving {
    /**
     * powerSaving : true
     * display : true
     */

    @Expose
    private boolean powerSaving;
    @Expose
    private boolean display;

    public boolean isPowerSaving() {
        return powerSaving;
    }

    public void setPowerSaving(boolean powerSaving) {
        this.powerSaving = powerSaving;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }
}
