/*
 * Groups a command string, a channel, an event name and a React Native WritableMap payload into
 * one mutable object, all filled through the constructor or setters.
 */
package com.mibelio.ntt.model.event;

import com.facebook.react.bridge.WritableMap;

public class EventNotificationBody {
    private String cmd;
    private String channel;
    private WritableMap body;
    private String eventName;

    public EventNotificationBody(){

    }

    /**
     * Sets only cmd and body, so channel and eventName stay null until their setters are called.
     */
    public EventNotificationBody (String cmd,WritableMap body){
        this.cmd=cmd;
        this.body=body;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public WritableMap getBody() {
        return body;
    }

    public void setBody(WritableMap body) {
        this.body = body;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getCmd() {
        return cmd;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
