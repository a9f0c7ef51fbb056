/*
 * Holds start and end strings, an int volume and a nested Gradient, mapped by Gson and passed
 * between Android components as a Parcelable whose writeToParcel and Parcel constructor mirror
 * each other.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * A preset volume period: from start to end the device plays at volume, or fades as gradient
 * says.
 */
public class PresetVolumeInfo implements Parcelable {

    @Expose
    private String start;
    @Expose
    private String end;
    /**
     * An int with no range check here; 0 when absent.
     */
    @Expose
    private int volume;
    @Expose
    private Gradient gradient;

    public PresetVolumeInfo() {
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

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public Gradient getGradient() {
        return gradient;
    }

    public void setGradient(Gradient gradient) {
        this.gradient = gradient;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out as start, end, volume, gradient; the Parcel constructor must read them in
        // that same order, or every later field shifts.
        dest.writeString(this.start);
        dest.writeString(this.end);
        dest.writeInt(this.volume);
        // writeParcelable stores Gradient's class name before its data and writes a marker for
        // null, so a missing gradient comes back null.
        dest.writeParcelable(this.gradient, flags);
    }

    protected PresetVolumeInfo(Parcel in) {
        this.start = in.readString();
        this.end = in.readString();
        this.volume = in.readInt();
        // The class loader lets the Parcel find Gradient's CREATOR from the stored class name.
        this.gradient = in.readParcelable(Gradient.class.getClassLoader());
    }

    public static final Creator<PresetVolumeInfo> CREATOR = new Creator<PresetVolumeInfo>() {
        @Override
        public PresetVolumeInfo createFromParcel(Parcel source) {
            return new PresetVolumeInfo(source);
        }

        @Override
        public PresetVolumeInfo[] newArray(int size) {
            return new PresetVolumeInfo[size];
        }
    };
}
