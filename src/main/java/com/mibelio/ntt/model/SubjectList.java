/*
 * Gson-mapped page of an int total and a list of Subject records.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * A page of featured subjects.
 */
public class SubjectList {

    /**
     * Separate from the list's size; nothing here keeps the two equal.
     */
    @Expose
    private int total;
    @Expose
    private List<Subject> subjects;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Subject> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<Subject> subjects) {
        this.subjects = subjects;
    }

}
