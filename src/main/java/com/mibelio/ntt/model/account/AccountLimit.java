/*
 * Groups quota counts for babies, members, edify items and devices, plus a nested
 * AccountAlbumLimit; ints missing from the JSON stay 0.
 */
package com.mibelio.ntt.model.account;

import com.google.gson.annotations.Expose;

public class AccountLimit {
    @Expose
    private int babyCnt;
    @Expose
    private int memberCnt;
    @Expose
    private int edifyCnt;
    /**
     * Null when the JSON omits it, so album counts read through getAlbum need a null check first.
     */
    @Expose
    private AccountAlbumLimit album;
    /**
     * Separate from the deviceCnt on AccountBaby; each is set only from its own JSON field.
     */
    @Expose
    private int deviceCnt;

    public int getBabyCnt() {
        return babyCnt;
    }

    public void setBabyCnt(int babyCnt) {
        this.babyCnt = babyCnt;
    }

    public int getMemberCnt() {
        return memberCnt;
    }

    public void setMemberCnt(int memberCnt) {
        this.memberCnt = memberCnt;
    }

    public int getEdifyCnt() {
        return edifyCnt;
    }

    public void setEdifyCnt(int edifyCnt) {
        this.edifyCnt = edifyCnt;
    }

    public AccountAlbumLimit getAlbum() {
        return album;
    }

    public void setAlbum(AccountAlbumLimit album) {
        this.album = album;
    }

    public int getDeviceCnt() {
        return deviceCnt;
    }

    public void setDeviceCnt(int deviceCnt) {
        this.deviceCnt = deviceCnt;
    }
}
