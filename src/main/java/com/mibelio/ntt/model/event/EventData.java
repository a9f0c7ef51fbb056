package com.mibelio.ntt.model.event;

import com.google.gson.annotations.Expose;

import java.util.Map;

/**
 * Data the device reported, posted on the EventBus under a type (M1SIMState...).
 */
public class EventData {

    @Expose
    private String type;
    @Expose
    private Map<String, String> data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

}
