package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Reply to an alarm add or edit: the alarm as the server saved it.
 */
public class AddAlarmPost {

    @Expose
    private String _id;
    @Expose
    private String name;
    @Expose
    private String time;
    @Expose
    private String type;
    @Expose
    private boolean enable;
    @Expose
    private int volume;
    @Expose
    private List<Integer> weekly;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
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
