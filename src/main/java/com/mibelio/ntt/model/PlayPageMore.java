/*
 * Three flags (share, album and announcer) kept by plain getters and setters. Unlike the other
 * models here, the fields carry no @Expose, so a Gson instance limited to exposed fields would
 * skip them.
 */
package com.mibelio.ntt.model;

public class PlayPageMore {
    private boolean share;
    private boolean album;
    private boolean announcer;

    public boolean isAnnouncer() {
        return announcer;
    }

    public void setAnnouncer(boolean announcer) {
        this.announcer = announcer;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public boolean isAlbum() {
        return album;
    }

    public void setAlbum(boolean album) {
        this.album = album;
    }

}
