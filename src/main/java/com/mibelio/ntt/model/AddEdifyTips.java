package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * Tips shown before a course is added to the calendar.
 */
public class AddEdifyTips {

    @Expose
    private String title;
    @Expose
    private String tips;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

}
