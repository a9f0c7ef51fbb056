/*
 * One named score with an average and two text fields, mapped by Gson and sent between Android
 * components as a Parcelable through writeToParcel, the Parcel constructor and CREATOR.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * One scored ability of a questionnaire result.
 */
public class Result implements Parcelable {

    @Expose
    private String name;
    /**
     * A double, so fractional averages such as 3.75 are kept as parsed; 0 when absent.
     */
    @Expose
    private double average;
    @Expose
    private String info;
    @Expose
    private String comment;

    public Result() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getAverage() {
        return average;
    }

    public void setAverage(double average) {
        this.average = average;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order name, average, info, comment must match the Parcel constructor's reads;
        // writeDouble keeps the full double, so 3.75 comes back unchanged.
        dest.writeString(this.name);
        dest.writeDouble(this.average);
        dest.writeString(this.info);
        dest.writeString(this.comment);
    }

    protected Result(Parcel in) {
        this.name = in.readString();
        this.average = in.readDouble();
        this.info = in.readString();
        this.comment = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild Result objects and
     * arrays from a Parcel.
     */
    public static final Creator<Result> CREATOR = new Creator<Result>() {
        @Override
        public Result createFromParcel(Parcel source) {
            return new Result(source);
        }

        @Override
        public Result[] newArray(int size) {
            return new Result[size];
        }
    };
}
