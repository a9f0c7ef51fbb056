package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * A page of albums. Search replies carry them under album, other lists under albums.
 */
public class AlbumList {

    @Expose
    private int total;
    @Expose
    private List<Album> albums;
    @Expose
    private List<Album> album;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Album> getAlbums() {
        return albums;
    }

    public void setAlbums(List<Album> albums) {
        this.albums = albums;
    }

    public List<Album> getAlbum() {
        return album;
    }

    public void setAlbum(List<Album> album) {
        this.album = album;
    }

}
