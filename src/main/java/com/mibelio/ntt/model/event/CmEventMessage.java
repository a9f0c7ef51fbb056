package com.mibelio.ntt.model.event;

import com.google.gson.annotations.Expose;

import java.util.Map;

/**
 * An event for web pages: a numeric type and its data.
 */
public class CmEventMessage {

    @Expose
    private int type;
    @Expose
    private Map<String, Object;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Map<String, getObject() {
        return Object;
    }

    public void setObject(Map<String, Object) {
        this.Object = Object;
    }

}
