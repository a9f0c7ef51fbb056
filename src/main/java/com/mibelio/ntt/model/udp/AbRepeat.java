/*
 * Plain holder for a start and an end point as floats. The two setters are independent, so nothing
 * ties the start to the end.
 */
package com.mibelio.ntt.model.udp;

public class AbRepeat {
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
