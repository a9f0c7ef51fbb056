package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * How far the course has got.
 */
public class SyllabuToday {

    @Expose
    private int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

}
