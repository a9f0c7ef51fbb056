/*
 * One scheduled day of a calendar course: an int day, an int duration and a start string, read
 * from JSON by Gson and sent between components as a Parcelable. The three fields are written and
 * read in the same order, day, duration, start, so both parcel methods must change together.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class CalendarDayInfo implements Parcelable {
    @Expose private int day;
    @Expose private int duration;
    @Expose private String start;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the only link to the reads in createFromParcel; swapping day and duration
        // here alone would silently exchange their values.
        dest.writeInt(day);
        dest.writeInt(duration);
        dest.writeString(start);
    }

    public static final Creator<CalendarDayInfo> CREATOR=new Creator<CalendarDayInfo>() {
        @Override public CalendarDayInfo createFromParcel(Parcel source) {
            CalendarDayInfo dayInfo=new CalendarDayInfo();
            dayInfo.day=source.readInt();
            dayInfo.duration=source.readInt();
            dayInfo.start=source.readString();
            return dayInfo;
        }

        @Override public CalendarDayInfo[] newArray(int size) {
            return new CalendarDayInfo[size];
        }
    };
}
