/*
 * Gson-mapped plan record with a long uid, three boxed Integer fields and an algorithm string,
 * also passed between Android components as a Parcelable. writeToParcel and CREATOR use one fixed
 * order (uid, repeat, cycle, algorithm, edifyId), and changing one without the other corrupts the
 * read.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class NewPlayPlan implements Parcelable {
    /**
     * uid : xxx
     * repeat : 0
     * cycle : 0
     * algorithm : 0
     * edifyId : 0
     */

    @Expose
    private long uid;
    /**
     * Boxed so that JSON can leave the value null. getRepeat, getCycle, getEdifyId and
     * writeToParcel unbox, so each of the three Integer fields must be non-null before those
     * calls, or a NullPointerException is thrown.
     */
    @Expose
    private Integer repeat;
    @Expose
    private Integer cycle;
    @Expose
    private String algorithm;
    @Expose
    private Integer edifyId;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public int getEdifyId() {
        return edifyId;
    }

    public void setEdifyId(int edifyId) {
        this.edifyId = edifyId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeInt(repeat);
        dest.writeInt(cycle);
        dest.writeString(algorithm);
        dest.writeInt(edifyId);
    }

    public static final Parcelable.Creator<NewPlayPlan> CREATOR = new Parcelable.Creator<NewPlayPlan>() {
        public NewPlayPlan createFromParcel(Parcel source) {

            NewPlayPlan member = new NewPlayPlan();
            member.uid = source.readLong();
            // readInt autoboxes back into Integer, so a parcel round trip yields non-null values
            // for all three.
            member.repeat = source.readInt();
            member.cycle = source.readInt();
            member.algorithm = source.readString();
            member.edifyId = source.readInt();
            return member;
        }

        public NewPlayPlan[] newArray(int size) {
            return new NewPlayPlan[size];
        }
    };
}
