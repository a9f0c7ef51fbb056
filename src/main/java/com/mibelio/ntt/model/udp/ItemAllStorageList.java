/*
 * Storage entry for one channel, holding a file total, a downloaded count and a long id. It is
 * made Parcelable so that entries can be passed between Android components. RetAllStorageList
 * keeps these entries in its list.
 */
package com.mibelio.ntt.model.udp;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemAllStorageList implements Parcelable {
    private String channel;
    private int total;//本频道所有文件总数
    private int downloaded;//本频道已下载文件总数
    /**
     * nfcId is a long, so it is written and read with writeLong and readLong rather than the int
     * calls used for the counts.
     */
    private long nfcId;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(int downloaded) {
        this.downloaded = downloaded;
    }

    public long getNfcId() {
        return nfcId;
    }

    public void setNfcId(long nfcId) {
        this.nfcId = nfcId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written in the order channel, total, downloaded, nfcId. createFromParcel
        // must read them in the same sequence, because a Parcel stores values by position, not by
        // name.
        dest.writeString(this.channel);
        dest.writeInt(this.total);
        dest.writeInt(this.downloaded);
        dest.writeLong(this.nfcId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ItemAllStorageList> CREATOR = new Creator<ItemAllStorageList>() {
        @Override
        public ItemAllStorageList createFromParcel(Parcel source) {
            ItemAllStorageList data = new ItemAllStorageList();
            data.channel = source.readString();
            data.total = source.readInt();
            data.downloaded = source.readInt();
            data.nfcId = source.readLong();
            return data;
        }

        @Override
        public ItemAllStorageList[] newArray(int size) {
            return new ItemAllStorageList[size];
        }
    };
}
