/*
 * Gson model splitting VoiceInfo entries into a major and a minor list, each left as an empty list
 * when its JSON key is missing.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class PlanLesson {
    @Expose
    private List<VoiceInfo> major = new ArrayList<>();
    @Expose
    private List<VoiceInfo> minor = new ArrayList<>();

    public List<VoiceInfo> getMajor() {
        return major;
    }

    public void setMajor(List<VoiceInfo> major) {
        this.major = major;
    }

    public List<VoiceInfo> getMinor() {
        return minor;
    }

    public void setMinor(List<VoiceInfo> minor) {
        this.minor = minor;
    }
}
