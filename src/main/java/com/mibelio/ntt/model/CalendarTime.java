/*
 * Describes one scheduled time slot: a start string, an int duration and a list of weekday ints.
 * It can be parceled between Android components and turned into React Native bridge maps and
 * arrays. toWritableArray converts a list slot by slot through toWritableMap.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CalendarTime implements Parcelable {
    @Expose
    private String start;
    @Expose
    private int duration;
    @Expose
    private List<Integer> week;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public List<Integer> getWeek() {
        return week;
    }

    public void setWeek(List<Integer> week) {
        this.week = week;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order start, duration, week must match the reads in the Parcel constructor.
        dest.writeString(this.start);
        dest.writeInt(this.duration);
        dest.writeList(this.week);
    }

    public CalendarTime() {
    }

    protected CalendarTime(Parcel in) {
        this.start = in.readString();
        this.duration = in.readInt();
        // A fresh list is created and then filled from the Parcel, so week is never null on an
        // unparceled instance.
        this.week = new ArrayList<>();
        in.readList(this.week, Integer.class.getClassLoader());
    }

    public static final Creator<CalendarTime> CREATOR = new Creator<CalendarTime>() {
        @Override
        public CalendarTime createFromParcel(Parcel source) {
            return new CalendarTime(source);
        }

        @Override
        public CalendarTime[] newArray(int size) {
            return new CalendarTime[size];
        }
    };

    public WritableMap toWritableMap() {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putInt("duration", this.duration);
        writableMap.putString("start", this.start);
        // A null week reaches JavaScript as an empty array rather than a missing or null entry.
        writableMap.putArray("week", Arguments.fromList(null == this.week ? new ArrayList() : this.week));
        return writableMap;
    }

    public static WritableArray toWritableArray(List<CalendarTime> timeList) {
        WritableArray writableArray = Arguments.createArray();
        // A null or empty input gives an empty bridge array, never null.
        if (null != timeList && !timeList.isEmpty()) {
            for (CalendarTime calendarTime : timeList) {
                writableArray.pushMap(calendarTime.toWritableMap());
            }
        }
        return writableArray;
    }

    public static List<CalendarTime> cellsToCalendarTimes(List<Cell> list) {
        return new ArrayList<>();
    }
}
