/*
 * Name and int duration, mapped by Gson and passed between Android components as a Parcelable
 * rebuilt through CREATOR.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * A recorded track to upload: its name and length in seconds.
 */
public class RecordTrackPost implements Parcelable {

    @Expose
    private String name;
    /**
     * Whole seconds, so a 95.6 s recording has to become 95 or 96 before setDuration; 0 is the
     * default.
     */
    @Expose
    private int duration;

    public RecordTrackPost() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as name then duration; the Parcel constructor reads in the same order, and
        // changing one side alone misreads every later field.
        dest.writeString(this.name);
        dest.writeInt(this.duration);
    }

    protected RecordTrackPost(Parcel in) {
        this.name = in.readString();
        this.duration = in.readInt();
    }

    public static final Creator<RecordTrackPost> CREATOR = new Creator<RecordTrackPost>() {
        @Override
        public RecordTrackPost createFromParcel(Parcel source) {
            return new RecordTrackPost(source);
        }

        @Override
        public RecordTrackPost[] newArray(int size) {
            return new RecordTrackPost[size];
        }
    };
}
