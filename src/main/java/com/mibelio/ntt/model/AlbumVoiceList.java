/*
 * Paged list of VoiceInfo items that Gson fills from JSON and that Android can pass between
 * components as a Parcelable. Gson reads the items from the JSON key "datas" and the total from
 * "count", along with offset, limit and a second list, tracks. writeToParcel and CREATOR move the
 * same five fields in the same order, so they must stay in step.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AlbumVoiceList implements Parcelable {
    /**
     * Starts as an empty list, so it stays non-null when the JSON has no "datas" key; an explicit
     * JSON null still replaces it with null.
     */
    @Expose @SerializedName("datas") private List<VoiceInfo> voiceInfo=new ArrayList<>();
    @Expose private int offset;
    @Expose private int limit;
    @Expose @SerializedName("count") private int total;
    @Expose private List<VoiceInfo> tracks=new ArrayList<>();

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

    public List<VoiceInfo> getTracks() {
        return tracks;
    }

    public void setTracks(List<VoiceInfo> tracks) {
        this.tracks = tracks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format: createFromParcel reads a list, three ints and a list in
        // exactly this sequence, so adding or moving a field means changing both methods together.
        dest.writeList(voiceInfo);
        dest.writeInt(offset);
        dest.writeInt(limit);
        dest.writeInt(total);
        dest.writeList(tracks);
    }

    public static final Parcelable.Creator<AlbumVoiceList> CREATOR = new Parcelable.Creator<AlbumVoiceList>() {
        @Override
        public AlbumVoiceList createFromParcel(Parcel source) {
            AlbumVoiceList albumVoiceList = new AlbumVoiceList();
            // The VoiceInfo class loader lets the parcel rebuild list elements of that class; a
            // list written as null comes back as null rather than empty.
            albumVoiceList.voiceInfo = source.readArrayList(VoiceInfo.class.getClassLoader());
            albumVoiceList.offset = source.readInt();
            albumVoiceList.limit = source.readInt();
            albumVoiceList.total = source.readInt();
            albumVoiceList.tracks = source.readArrayList(VoiceInfo.class.getClassLoader());
            return albumVoiceList;
        }

        @Override
        public AlbumVoiceList[] newArray(int size) {
            return new AlbumVoiceList[size];
        }
    };
}
