/*
 * Holds a calendar schedule as received from JSON: its cells, timestamps stored as strings, an int
 * range, and two flags for play mode and child lock. The same fields also travel between Android
 * components as a Parcelable. There, writeToParcel and CREATOR must write and read them in exactly
 * the same sequence, since a Parcel carries no field names.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CalendarList implements Parcelable {
    /**
     * Starts as an empty list so a new instance has no null cells; a setter or a JSON payload can
     * still replace it.
     */
    @Expose
    @SerializedName("cells")
    private List<Cell> cells = new ArrayList<>();
    @Expose
    @SerializedName("created")
    private String created;
    @Expose
    @SerializedName("pauseAt")
    private String pauseAt;
    @Expose
    @SerializedName("range")
    private int range;
    @Expose
    @SerializedName("resumeAt")
    private String resumeAt;
    @Expose
    @SerializedName("updated")
    private String updated;
    /**
     * Calendar play mode: true means manual, false means automatic.
     */
    @Expose
    private boolean isManual; //日历播放模式 true:手动 false: 自动
    /**
     * Whether the child lock is on.
     */
    @Expose
    private boolean childlock; //儿童锁

    public List<Cell> getCells() {
        return cells;
    }

    public void setCells(List<Cell> cells) {
        this.cells = cells;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getPauseAt() {
        return pauseAt;
    }

    public void setPauseAt(String pauseAt) {
        this.pauseAt = pauseAt;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public String getResumeAt() {
        return resumeAt;
    }

    public void setResumeAt(String resumeAt) {
        this.resumeAt = resumeAt;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public boolean isManual() {
        return isManual;
    }

    public void setManual(boolean manual) {
        this.isManual = manual;
    }

    public boolean getChildlock() {
        return childlock;
    }

    public void setChildlock(boolean childlock) {
        this.childlock = childlock;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here (cells, created, pauseAt, range, resumeAt, updated, isManual,
        // childlock) is the order createFromParcel reads, so a new field must be added at the same
        // position in both.
        dest.writeList(this.cells);
        dest.writeString(this.created);
        dest.writeString(this.pauseAt);
        dest.writeInt(this.range);
        dest.writeString(this.resumeAt);
        dest.writeString(this.updated);
        // Each flag is stored as an int, 1 for true and 0 for false.
        dest.writeInt(this.isManual ? 1 : 0);
        dest.writeInt(this.childlock?1:0);
    }
    public CalendarList() {}
    public static final Creator<CalendarList> CREATOR = new Creator<CalendarList>(){
        @Override
        public CalendarList createFromParcel(Parcel source){
            CalendarList list = new CalendarList();
            list.cells = source.readArrayList(Cell.class.getClassLoader());
            list.created = source.readString();
            list.pauseAt = source.readString();
            list.range = source.readInt();
            list.resumeAt = source.readString();
            list.updated = source.readString();
            // Only the value 1 restores true; 0 or any other int gives false.
            list.isManual = (source.readInt()==1);
            list.childlock = (source.readInt()==1);
            return list;
        }
        @Override
        public CalendarList[] newArray(int size){
            return new CalendarList[size];
        }
    };
}
