/*
 * Gson command body naming one stored channel, the nfcId as a long, and an offset and limit for
 * paging that channel's tracks; it is serialized as set.
 */
package com.mibelio.ntt.model.udp;

import com.google.gson.annotations.Expose;

/**
 * Command data asking the device for a page of one stored channel's tracks.
 */
public class DataCmdStorageDetail {

    @Expose
    private String channel;
    @Expose
    private long nfcId;
    /**
     * Offset and limit both default to 0 when unset, and nothing here rejects negative values.
     */
    @Expose
    private int offset;
    @Expose
    private int limit;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public long getNfcId() {
        return nfcId;
    }

    public void setNfcId(long nfcId) {
        this.nfcId = nfcId;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

}
