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
    private Map<String, String;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Map<String, getString() {
        return String;
    }

    public void setString(Map<String, String) {
        this.String = String;
    }

}
