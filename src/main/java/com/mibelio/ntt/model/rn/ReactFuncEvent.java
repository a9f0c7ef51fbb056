package com.mibelio.ntt.model.rn;

import com.facebook.react.bridge.WritableMap;
import com.google.gson.annotations.Expose;

/**
 * An event handed to the React Native side: its name and data.
 */
public class ReactFuncEvent {

    @Expose
    private String eventType;
    @Expose
    private WritableMap data;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public WritableMap getData() {
        return data;
    }

    public void setData(WritableMap data) {
        this.data = data;
    }

}
