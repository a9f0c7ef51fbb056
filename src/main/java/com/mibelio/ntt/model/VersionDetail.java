/*
 * Gson-mapped version record holding a version string plus forced and auto-upgrade booleans, both
 * false unless the JSON sets them.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

public class VersionDetail {
    @Expose
    private String ver;
    /**
     * By default Gson uses the JSON key isForced here, while the accessors are named isForced and
     * setForced.
     */
    @Expose
    private boolean isForced;

    @Expose
    private boolean autoUpgrade;

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public boolean isForced() {
        return isForced;
    }

    public void setForced(boolean forced) {
        isForced = forced;
    }

    public boolean isAutoUpgrade() {
        return autoUpgrade;
    }

    public void setAutoUpgrade(boolean autoUpgrade) {
        this.autoUpgrade = autoUpgrade;
    }
}
