/*
 * Same paging shape as AlbumVoiceList but with one list: Gson reads the items from the JSON key
 * "data" (not "datas") and the total from "count", and the object also travels as a Parcelable.
 * The four fields go into the parcel and come back out in one fixed order.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AlbumVoiceLists implements Parcelable {
    /**
     * Initialised empty so a response without "data" still yields a usable list.
     */
    @Expose @SerializedName("data") private List<VoiceInfo> voiceInfo=new ArrayList<>();
    @Expose private int offset;
    @Expose private int limit;
    @Expose @SerializedName("count") private int total;

    public List<VoiceInfo> getVoiceInfo() {
        return voiceInfo;
    }

    public void setVoiceInfo(List<VoiceInfo> voiceInfo) {
        this.voiceInfo = voiceInfo;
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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the reads in createFromParcel: the list first, then offset, limit
        // and total.
        dest.writeList(voiceInfo);
        dest.writeInt(offset);
        dest.writeInt(limit);
        dest.writeInt(total);
    }

    public static final Parcelable.Creator<AlbumVoiceLists> CREATOR = new Parcelable.Creator<AlbumVoiceLists>() {
        @Override
        public AlbumVoiceLists createFromParcel(Parcel source) {
            AlbumVoiceLists albumVoiceList = new AlbumVoiceLists();
            // Reading with VoiceInfo's class loader lets the parcel resolve that element class
            // when it rebuilds the list.
            albumVoiceList.voiceInfo = source.readArrayList(VoiceInfo.class.getClassLoader());
            albumVoiceList.offset = source.readInt();
            albumVoiceList.limit = source.readInt();
            albumVoiceList.total = source.readInt();
            return albumVoiceList;
        }

        @Override
        public AlbumVoiceLists[] newArray(int size) {
            return new AlbumVoiceLists[size];
        }
    };
}
