package com.mibelio.ntt.model.event;

import com.google.gson.annotations.Expose;

/**
 * A notification for the React Native side: its type and body.
 */
public class EventNotification {

    @Expose
    private String type;
    @Expose
    private EventNotificationBody data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public EventNotificationBody getData() {
        return data;
    }

    public void setData(EventNotificationBody data) {
        this.data = data;
    }

}
