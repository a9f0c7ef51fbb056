/*
 * Parcelable age range that Gson fills from the reply and that travels between Android components
 * as two ints, min then max.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * Age range of a resource, in years. A max of -1 means no age is shown.
 */
public class Age implements Parcelable {

    @Expose
    private int min;
    @Expose
    private int max;

    public Age() {
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes min before max; the Parcel constructor must read in this same order, or a range of 3
     * to 6 comes back as 6 to 3.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.min);
        dest.writeInt(this.max);
    }

    protected Age(Parcel in) {
        this.min = in.readInt();
        this.max = in.readInt();
    }

    /**
     * Android looks up this static CREATOR to rebuild Age objects and arrays from a Parcel.
     */
    public static final Creator<Age> CREATOR = new Creator<Age>() {
        @Override
        public Age createFromParcel(Parcel source) {
            return new Age(source);
        }

        @Override
        public Age[] newArray(int size) {
            return new Age[size];
        }
    };
}
