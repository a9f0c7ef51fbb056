/*
 * Groups one track's time string with two lists of MLocationEntity points, split into morning and
 * afternoon. All three fields are Gson-exposed, and both lists stay null until set.
 */
package com.mibelio.ntt.model.location;

import com.google.gson.annotations.Expose;

import java.util.List;

public class MLocationTraceEntity {

    @Expose
    private String time; //轨迹的时间
    /**
     * The setters store the given list reference, so later edits by the caller show up here.
     */
    @Expose
    private List<MLocationEntity> amCoordinates; //上午轨迹坐标
    @Expose
    private List<MLocationEntity> pmCoordinates; //下午轨迹坐标

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<MLocationEntity> getAmCoordinates() {
        return amCoordinates;
    }

    public void setAmCoordinates(List<MLocationEntity> amCoordinates) {
        this.amCoordinates = amCoordinates;
    }

    public List<MLocationEntity> getPmCoordinates() {
        return pmCoordinates;
    }

    public void setPmCoordinates(List<MLocationEntity> pmCoordinates) {
        this.pmCoordinates = pmCoordinates;
    }
}
