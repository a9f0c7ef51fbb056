/*
 * Aggregate storage report across all channels, holding counts, sizes, card space and a list of
 * per-channel ItemAllStorageList entries. The int fields default to zero, but the list starts as
 * an empty ArrayList, so getList returns a non-null list unless setList was given null.
 */
package com.mibelio.ntt.model.udp;

import java.util.ArrayList;
import java.util.List;

public class RetAllStorageList {
    private int freeSize;
    private int downloadedSize;//所有频道已下载文件总大小
    private int totalCount;//所有频道文件总数
    private int downloadedCount;//所有频道已下载文件总数
    private List<ItemAllStorageList> list = new ArrayList<ItemAllStorageList>();
    private int availableCardSize;//sd卡可用空间
    private int usedCardSize;//已使用空间

    public int getFreeSize() {
        return freeSize;
    }

    public void setFreeSize(int freeSize) {
        this.freeSize = freeSize;
    }

    public int getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(int downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getDownloadedCount() {
        return downloadedCount;
    }

    public void setDownloadedCount(int downloadedCount) {
        this.downloadedCount = downloadedCount;
    }

    public List<ItemAllStorageList> getList() {
        return list;
    }

    /**
     * Replaces the list reference rather than copying it, so later changes to the caller's list
     * show up here. null is accepted, and getList then returns null.
     */
    public void setList(List<ItemAllStorageList> list) {
        this.list = list;
    }

    public int getAvailableCardSize() {
        return availableCardSize;
    }

    public void setAvailableCardSize(int availableCardSize) {
        this.availableCardSize = availableCardSize;
    }

    public int getUsedCardSize() {
        return usedCardSize;
    }

    public void setUsedCardSize(int usedCardSize) {
        this.usedCardSize = usedCardSize;
    }
}
