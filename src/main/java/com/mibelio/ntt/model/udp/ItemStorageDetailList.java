/*
 * Gson model for one entry of a stored-tracks page; RetStorageDetailList holds a list of these.
 * Size is an int while time and status stay strings that no code here parses.
 */
package com.mibelio.ntt.model.udp;

import com.google.gson.annotations.Expose;

/**
 * A track stored on the device: its uid, size, time and download state.
 */
public class ItemStorageDetailList {

    @Expose
    private long uid;
    /**
     * An int holds sizes up to about 2 GB; a larger number in the JSON makes Gson fail to parse
     * the reply.
     */
    @Expose
    private int fileSize;
    @Expose
    private String createTime;
    @Expose
    private String downloadStatus;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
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

}
