/*
 * Groups the optional album, track and course-group parts of one content item for Gson. The group
 * part stays an untyped map, so with Gson's default handling its nested objects arrive as maps and
 * its numbers as Double.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.Map;

/**
 * Any of the three parts may be null when the data leaves it out.
 */
public class Content {

    /**
     * 专辑内容
     */
    @Expose
    private Album album;

    /**
     * 音频单元内容
     */
    @Expose
    private VoiceInfo track;

    /**
     * 课程组内容
     */
    @Expose
    private Map<String, Object> group;

    public Album getAlbum() {
        return album;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    public VoiceInfo getTrack() {
        return track;
    }

    public void setTrack(VoiceInfo track) {
        this.track = track;
    }

    public Map<String, Object> getGroup() {
        return group;
    }

    public void setGroup(Map<String, Object> group) {
        this.group = group;
    }
}
