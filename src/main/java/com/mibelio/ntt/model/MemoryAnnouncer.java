/*
 * Gson-mapped record of a numeric id, three display strings and three flags, each behind a plain
 * getter and setter with no checks or links between fields.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * An announcer of a memory channel.
 */
public class MemoryAnnouncer {

    /**
     * A long, so ids past the int range still fit; a missing key leaves 0.
     */
    @Expose
    private long uid;
    @Expose
    private String name;
    @Expose
    private String cover;
    @Expose
    private String introduce;
    /**
     * The three flags default to false when the reply omits them, so an absent key reads the same
     * as an explicit false.
     */
    @Expose
    private boolean canSubscribe;
    @Expose
    private boolean followed;
    @Expose
    private boolean hasPortalRight;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public boolean isCanSubscribe() {
        return canSubscribe;
    }

    public void setCanSubscribe(boolean canSubscribe) {
        this.canSubscribe = canSubscribe;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public boolean isHasPortalRight() {
        return hasPortalRight;
    }

    public void setHasPortalRight(boolean hasPortalRight) {
        this.hasPortalRight = hasPortalRight;
    }

}
