/*
 * Carries the manual-play and child-lock settings as boxed Booleans, so either can stay null to
 * mean unset, which Gson by default leaves out of the JSON.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

public class CalendarParams {
    @Expose
    Boolean  isManual;
    @Expose
    Boolean  childlock;

    public Boolean getManual() {
        return isManual;
    }

    public void setManual(Boolean manual) {
        this.isManual = manual;
    }

    public Boolean getChildlock() {
        return childlock;
    }

    public void setChildlock(Boolean childlock) {
        this.childlock = childlock;
    }

}
