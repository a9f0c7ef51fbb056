/*
 * Search response grouping announcers, albums and tracks, plus a SearchTotal, as read by Gson. The
 * three lists start empty, so a response that lacks one of those keys still yields an empty list.
 * The "tracks" key fills the field named voices, and total stays null when absent.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SearchAll {
    @Expose
    @SerializedName("announcers")
    private List<Announcer> announcers = new ArrayList<>();
    @Expose
    @SerializedName("albums")
    private List<Album> albums = new ArrayList<>();
    @Expose
    @SerializedName("tracks")
    private List<VoiceInfo> voices = new ArrayList<>();
    @Expose
    @SerializedName("total")
    private SearchTotal total;

    public List<Announcer> getAnnouncers() {
        return announcers;
    }

    public void setAnnouncers(List<Announcer> hosts) {
        this.announcers = hosts;
    }

    public List<Album> getAlbums() {
        return albums;
    }

    public void setAlbums(List<Album> albums) {
        this.albums = albums;
    }

    /**
     * Returns the list filled from the JSON key "tracks", not a key named voices.
     */
    public List<VoiceInfo> getVoices() {
        return voices;
    }

    public void setVoices(List<VoiceInfo> voices) {
        this.voices = voices;
    }

    public SearchTotal getTotal() {
        return total;
    }

    public void setTotal(SearchTotal total) {
        this.total = total;
    }

}
