/*
 * A Gson model bundling the result of a scan: one Book plus its album and track lists, each null
 * until set or read from JSON.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * What an ISBN scan found: the book and its albums and tracks.
 */
public class IsbnInfo {

    @Expose
    private Book book;
    @Expose
    private List<Album> albums;
    @Expose
    private List<VoiceInfo> tracks;

    public Book getBook() {
        return book;
    }

    public void setBook(Book book) {
        this.book = book;
    }

    public List<Album> getAlbums() {
        return albums;
    }

    public void setAlbums(List<Album> albums) {
        this.albums = albums;
    }

    public List<VoiceInfo> getTracks() {
        return tracks;
    }

    public void setTracks(List<VoiceInfo> tracks) {
        this.tracks = tracks;
    }

}
