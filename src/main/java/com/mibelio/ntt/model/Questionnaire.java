/*
 * Gson-mapped int uid and a list of questions, each an untyped map.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.Map;

/**
 * A questionnaire and its questions.
 */
public class Questionnaire {

    @Expose
    private int uid;
    /**
     * Gson fills each map with its default types, so numeric values come back as Double and must
     * be cast.
     */
    @Expose
    private List<Map<String, Object>> questions;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public List<Map<String, Object>> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Map<String, Object>> questions) {
        this.questions = questions;
    }

}
