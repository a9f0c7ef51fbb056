/*
 * Holds a progress record made of cycle and repeat counts, a date string, a pauseAt string, a
 * track id and an index. Gson can fill it from JSON, and Android can pass it between components as
 * a Parcel. writeToParcel and the Parcel constructor must keep the same field order, because a
 * Parcel is read back by position. CREATOR is the entry point the framework calls to rebuild an
 * instance.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class Progress implements Parcelable {

    @Expose
    private int cycleCnt;
    @Expose
    private int repeatCnt;
    @Expose
    private String date;
    @Expose
    private String pauseAt;
    @Expose
    private int trackId;
    @Expose
    private int index;

    public int getCycleCnt() {
        return cycleCnt;
    }

    public void setCycleCnt(int cycleCnt) {
        this.cycleCnt = cycleCnt;
    }

    public int getRepeatCnt() {
        return repeatCnt;
    }

    public void setRepeatCnt(int repeatCnt) {
        this.repeatCnt = repeatCnt;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPauseAt() {
        return pauseAt;
    }

    public void setPauseAt(String pauseAt) {
        this.pauseAt = pauseAt;
    }

    public int getTrackId() {
        return trackId;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cycleCnt);
        dest.writeInt(this.repeatCnt);
        dest.writeString(this.date);
        dest.writeString(this.pauseAt);
        dest.writeInt(this.trackId);
        dest.writeInt(this.index);
    }

    /**
     * A public no-argument constructor sits beside the Parcel one so callers and Gson can make an
     * empty instance whose counts and ids all start at 0.
     */
    public Progress() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; swapping two reads shifts every later value,
     * for example handing trackId's int to index.
     */
    protected Progress(Parcel in) {
        this.cycleCnt = in.readInt();
        this.repeatCnt = in.readInt();
        this.date = in.readString();
        this.pauseAt = in.readString();
        this.trackId = in.readInt();
        this.index = in.readInt();
    }

    public static final Creator<Progress> CREATOR = new Creator<Progress>() {
        @Override
        public Progress createFromParcel(Parcel source) {
            return new Progress(source);
        }

        @Override
        public Progress[] newArray(int size) {
            return new Progress[size];
        }
    };
}
