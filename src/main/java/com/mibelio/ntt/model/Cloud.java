/*
 * Holds two int settings, cloudLimit and cloudDuration, filled through Gson's @Expose fields; both
 * are 0 until set.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

public class Cloud {
    @Expose
    private int cloudLimit;

    public int getCloudLimit() {
        return cloudLimit;
    }

    public void setCloudLimit(int cloudLimit) {
        this.cloudLimit = cloudLimit;
    }

    public int getCloudDuration() {
        return cloudDuration;
    }

    public void setCloudDuration(int cloudDuration) {
        this.cloudDuration = cloudDuration;
    }

    @Expose
    private int cloudDuration;
}
