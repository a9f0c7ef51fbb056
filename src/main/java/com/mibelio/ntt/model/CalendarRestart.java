/*
 * Request body: set id and type, and Gson writes both; id is a primitive long, so an unset id goes
 * out as 0.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * Body sent to restart a finished calendar course.
 */
public class CalendarRestart {

    @Expose
    private long id;
    @Expose
    private String type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
