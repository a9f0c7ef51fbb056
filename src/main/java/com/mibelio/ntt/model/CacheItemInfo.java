/*
 * Data holder for one stored track. The track fields come from the reply through Gson; selected is
 * also a mapped field, but it has a setter, so a screen can flip it in place on the same object.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

/**
 * One track stored on the device, as the cache screen lists it.
 */
public class CacheItemInfo {

    @Expose
    private long uid;
    @Expose
    private String name;
    @Expose
    private String author;
    /**
     * A double, so fractional values from the reply keep their fraction.
     */
    @Expose
    private double duration;
    /**
     * An int, so it holds values only up to 2147483647.
     */
    @Expose
    private int fileSize;
    /**
     * createTime is the reply's raw string; no date parsing happens here.
     */
    @Expose
    private String createTime;
    @Expose
    private String downloadStatus;
    /**
     * Primitive and starts false, so a reply without it leaves the item unselected.
     */
    @Expose
    private boolean selected;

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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
