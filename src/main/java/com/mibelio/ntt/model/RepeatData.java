/*
 * Holds a start point and an end point as floats, with plain getters and setters and no
 * serialization annotations; both start at 0.
 */
package com.mibelio.ntt.model;

public class RepeatData {
    private float startpoint;
    private float endpoint;

    public float getStartpoint() {
        return startpoint;
    }

    public void setStartpoint(float startpoint) {
        this.startpoint = startpoint;
    }

    public float getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(float endpoint) {
        this.endpoint = endpoint;
    }
}
