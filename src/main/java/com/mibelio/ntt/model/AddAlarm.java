/*
 * Plain request holder for an alarm: callers set each field, and Gson writes the fields, not the
 * getters, into the JSON body.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Body sent to add or edit an alarm. The track is the uid of the ringing track.
 */
public class AddAlarm {

    @Expose
    private String type;
    @Expose
    private String name;
    @Expose
    private String time;
    /**
     * Primitive, so an unset flag is sent as false rather than left out.
     */
    @Expose
    private boolean enable;
    /**
     * A primitive long that defaults to 0, so a request built without setTrack carries track 0.
     */
    @Expose
    private long track;
    @Expose
    private int volume;
    /**
     * Under Gson's default settings a null list is left out of the body, while an empty list is
     * written as [].
     */
    @Expose
    private List<Integer> weekly;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public long getTrack() {
        return track;
    }

    public void setTrack(long track) {
        this.track = track;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public List<Integer> getWeekly() {
        return weekly;
    }

    public void setWeekly(List<Integer> weekly) {
        this.weekly = weekly;
    }

}
