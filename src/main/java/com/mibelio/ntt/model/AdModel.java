/*
 * Holds an ad entry's title, trace id, cover image URL and a nested JumpModel as plain mutable
 * properties with no validation; each getter returns what its setter last stored, or null if it
 * was never set.
 */
package com.mibelio.ntt.model;

public class AdModel {

    private String title;
    private String traceId;
    private String coverUrl;
    private JumpModel jump;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public JumpModel getJump() {
        return jump;
    }

    public void setJump(JumpModel jump) {
        this.jump = jump;
    }
}
