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
    private Map<String, Object> data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

}
