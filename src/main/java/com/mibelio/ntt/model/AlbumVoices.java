/*
 * Gson-mapped album entry that pairs an album id and name with the list of its tracks.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * One album with its tracks, for the grouped track editor.
 */
public class AlbumVoices {

    @Expose
    private long albumId;
    @Expose
    private String albumName;
    /**
     * Starts as an empty list, so a new object, or a reply without this key, yields an empty list
     * rather than null.
     */
    @Expose
    private List<VoiceInfo> voiceInfo = new ArrayList<>();

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public List<VoiceInfo> getVoiceInfo() {
        return voiceInfo;
    }

    public void setVoiceInfo(List<VoiceInfo> voiceInfo) {
        this.voiceInfo = voiceInfo;
    }

}
