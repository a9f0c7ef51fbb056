/*
 * Keeps a tag's uid, name and score for Gson and for Parcel transport. writeToParcel and the
 * Parcel constructor walk the same three fields in the same order: int, string, int.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * A scored tag of a track.
 */
public class Tag implements Parcelable {

    @Expose
    private int uid;
    @Expose
    private String name;
    @Expose
    private int score;

    public Tag() {
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds values with no names, so a new field must be added here and in the
        // Parcel constructor at the same position.
        dest.writeInt(this.uid);
        dest.writeString(this.name);
        dest.writeInt(this.score);
    }

    /**
     * Reads back in write order; a null name comes back as null.
     */
    protected Tag(Parcel in) {
        this.uid = in.readInt();
        this.name = in.readString();
        this.score = in.readInt();
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel source) {
            return new Tag(source);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
