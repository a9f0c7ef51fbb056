/*
 * Holds a start and end string, the week days they apply to and an on flag, for Gson and for
 * Parcel transport. writeToParcel and the Parcel constructor keep the order start, end, weekdays,
 * enable.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * A period that repeats on some week days.
 */
public class Weeks implements Parcelable {

    @Expose
    private String start;
    @Expose
    private String end;
    @Expose
    private List<Integer> weekdays;
    @Expose
    private boolean enable;

    public Weeks() {
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public List<Integer> getWeekdays() {
        return weekdays;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * This is the only setter for weekdays. Gson fills the field directly, so this method's name
     * does not need to match the JSON key.
     */
    public void setWeekday(List<Integer> weekdays) {
        this.weekdays = weekdays;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.start);
        dest.writeString(this.end);
        // writeList stores each Integer with a type tag. A null list is written as -1, and because
        // the constructor reads into a fresh list it comes back empty, not null.
        dest.writeList(this.weekdays);
        // The boolean goes out as one byte, 1 for true and 0 for false, and is read back as true
        // for any nonzero byte.
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
    }

    protected Weeks(Parcel in) {
        this.start = in.readString();
        this.end = in.readString();
        this.weekdays = new ArrayList<>();
        in.readList(this.weekdays, Integer.class.getClassLoader());
        this.enable = in.readByte() != 0;
    }

    public static final Creator<Weeks> CREATOR = new Creator<Weeks>() {
        @Override
        public Weeks createFromParcel(Parcel source) {
            return new Weeks(source);
        }

        @Override
        public Weeks[] newArray(int size) {
            return new Weeks[size];
        }
    };
}
