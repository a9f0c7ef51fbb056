/*
 * A Gson model of one page of albums, with the page size, the paging position and an end flag next
 * to the album list; the class only stores these values.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * A page of the user's albums. Older replies carry the count in count, newer ones in total.
 */
public class CollectAlbumList {

    @Expose
    private int total;
    @Expose
    private int count;
    /**
     * Stored as received; nothing here computes it from total, count or the list.
     */
    @Expose
    private int nextOffset;
    /**
     * Read through isOver() and written through setOver(); with Gson's default naming the JSON key
     * is the field name, isOver.
     */
    @Expose
    private boolean isOver;
    @Expose
    private List<Album> albums;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getNextOffset() {
        return nextOffset;
    }

    public void setNextOffset(int nextOffset) {
        this.nextOffset = nextOffset;
    }

    public boolean isOver() {
        return isOver;
    }

    public void setOver(boolean isOver) {
        this.isOver = isOver;
    }

    public List<Album> getAlbums() {
        return albums;
    }

    public void setAlbums(List<Album> albums) {
        this.albums = albums;
    }

}
