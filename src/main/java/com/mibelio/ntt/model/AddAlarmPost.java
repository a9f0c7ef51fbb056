package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * Reply to an alarm add or edit: the saved alarm's id and whether it is on.
 */
public class AddAlarmPost {

    @Expose
    private String _id;
    @Expose
    private boolean enable;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

}
