/*
 * Holds one track point as Gson reads it: latitude and longitude as doubles, a time and an enable
 * flag.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * A point of the device's track. loc_time is in seconds.
 */
public class TrajectoryPointEntity {

    @Expose
    private double latitude;
    @Expose
    private double longitude;
    /**
     * To build a java.util.Date, multiply by 1000 first; a loc_time of 1500 becomes 1,500,000
     * milliseconds.
     */
    @Expose
    private long loc_time;
    @Expose
    private boolean enable;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public long getLoc_time() {
        return loc_time;
    }

    public void setLoc_time(long loc_time) {
        this.loc_time = loc_time;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

}
