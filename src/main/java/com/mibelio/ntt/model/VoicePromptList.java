/*
 * Wraps the list of voice prompt entries for Gson binding. The list starts empty, and the setter
 * replaces it by reference.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class VoicePromptList {

    @Expose
    private List<VoicePromptInfo> voicePrompts = new ArrayList<>();

    public List<VoicePromptInfo> getVoicePrompts() {
        return voicePrompts;
    }

    public void setVoicePrompts(List<VoicePromptInfo> voicePrompts) {
        this.voicePrompts = voicePrompts;
    }
}
