package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.Map;

/**
 * A questionnaire and its questions.
 */
public class Questionnaire {

    @Expose
    private long uid;
    @Expose
    private List<Map<String, Object;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public List<Map<String, getObject() {
        return Object;
    }

    public void setObject(List<Map<String, Object) {
        this.Object = Object;
    }

}
