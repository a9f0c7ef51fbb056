/*
 * Holds two counters, the number of new lessons learned and the course's total tracks, and moves
 * them through a Parcel as two ints. The protected Parcel constructor reads them in the same order
 * that writeToParcel writes them.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class DeviceAlbum implements Parcelable {

    /**
     * created	number	Required 当前已学新课数量
     */
    @Expose
    private int createdCnt;

    /**
     * tracksCnt	number	Required 当前课程总曲目数量
     */
    @Expose
    private int tracksCnt;


    public int getCreatedCnt() {
        return createdCnt;
    }

    public void setCreatedCnt(int createdCnt) {
        this.createdCnt = createdCnt;
    }

    public int getTracksCnt() {
        return tracksCnt;
    }

    public void setTracksCnt(int tracksCnt) {
        this.tracksCnt = tracksCnt;
    }

    /**
     * Each call creates a new instance through the protected Parcel constructor.
     */
    public static final Creator<DeviceAlbum> CREATOR = new Creator<DeviceAlbum>() {
        @Override
        public DeviceAlbum createFromParcel(Parcel in) {
            return new DeviceAlbum(in);
        }

        @Override
        public DeviceAlbum[] newArray(int size) {
            return new DeviceAlbum[size];
        }
    };

    /**
     * Returns the same shared CREATOR instance.
     */
    public static Creator<DeviceAlbum> getCREATOR() {
        return CREATOR;
    }

    /**
     * This is the only constructor, so outside this package and its subclasses an instance can be
     * created only by unparcelling. The order is createdCnt and then tracksCnt, matching
     * writeToParcel.
     */
    protected DeviceAlbum(Parcel in) {
        this.createdCnt = in.readInt();
        this.tracksCnt = in.readInt();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.createdCnt);
        dest.writeInt(this.tracksCnt);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
