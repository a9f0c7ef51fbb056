/*
 * A Gson model for a menu entry, filled either by the two-argument constructor or by setters and
 * JSON, with no logic beyond storing values. Callers read type to decide what a click does and can
 * read des for feedback text; the remaining fields carry extra values for particular entries.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * One entry of a local option sheet or list: a label, an icon and the type the click handler
 * switches on.
 */
public class CmData {

    @Expose
    private String name;
    /**
     * An int, so an entry without an icon reads as 0.
     */
    @Expose
    private int icon;
    @Expose
    private String type;
    /**
     * Text toasted when the entry is chosen.
     */
    @Expose
    private String des;
    /**
     * Held apart from playbackMode, which is a String; the class does not tie one to the other, so
     * a caller may set either or both.
     */
    @Expose
    private int mode;
    @Expose
    private String playbackMode;
    /**
     * False by default, so an entry is not marked unShown unless a setter or the JSON says so.
     */
    @Expose
    private boolean unShown;
    /**
     * Each of the three ids is a long and reads 0 when unset, so 0 is what callers see for an
     * entry that does not refer to that item.
     */
    @Expose
    private long albumId;
    @Expose
    private long trackId;
    @Expose
    private long announcerId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getPlaybackMode() {
        return playbackMode;
    }

    public void setPlaybackMode(String playbackMode) {
        this.playbackMode = playbackMode;
    }

    public boolean isUnShown() {
        return unShown;
    }

    public void setUnShown(boolean unShown) {
        this.unShown = unShown;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public long getTrackId() {
        return trackId;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public long getAnnouncerId() {
        return announcerId;
    }

    public void setAnnouncerId(long announcerId) {
        this.announcerId = announcerId;
    }

    /**
     * Needed because declaring the two-argument constructor removes Java's implicit no-argument
     * one.
     */
    public CmData() {
    }

    /**
     * Sets only name and type; every other field keeps its default (null, 0 or false) until its
     * setter is called.
     */
    public CmData(String name, String type) {
        this.name = name;
        this.type = type;
    }
}
