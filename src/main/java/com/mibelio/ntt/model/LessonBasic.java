/*
 * A Parcelable Gson model of a lesson id and its rep flag. writeToParcel writes uid then rep as
 * ints, and the Parcel constructor reads them in that order.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * A lesson of a course day; rep 1 marks a repeated lesson.
 */
public class LessonBasic implements Parcelable {

    @Expose
    private int uid;
    /**
     * An int, not a boolean; the class does no check, so values other than 0 and 1 are kept as
     * given.
     */
    @Expose
    private int rep;

    /**
     * Kept explicit because the Parcel constructor would otherwise leave no no-argument
     * constructor.
     */
    public LessonBasic() {
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getRep() {
        return rep;
    }

    public void setRep(int rep) {
        this.rep = rep;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uid);
        dest.writeInt(this.rep);
    }

    /**
     * Must read the ints in the order writeToParcel writes them, or uid and rep swap.
     */
    protected LessonBasic(Parcel in) {
        this.uid = in.readInt();
        this.rep = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<LessonBasic> CREATOR = new Creator<LessonBasic>() {
        @Override
        public LessonBasic createFromParcel(Parcel source) {
            return new LessonBasic(source);
        }

        @Override
        public LessonBasic[] newArray(int size) {
            return new LessonBasic[size];
        }
    };
}
