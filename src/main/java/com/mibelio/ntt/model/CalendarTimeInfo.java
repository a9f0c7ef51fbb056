/*
 * Carries the state of one calendar edit: the cells before it, the cells after it succeeded, an
 * index, album and course details, and a list of CalendarTime slots. It is parceled as typed lists
 * rebuilt through Cell.CREATOR and CalendarTime.CREATOR. toWritableMap sends part of this state to
 * React Native.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CalendarTimeInfo implements Parcelable {
    // 点击之前的旧cells
    @Expose
    private List<Cell> oldCells;
    // 修改成功后的新cells
    @Expose
    private List<Cell> tableCells;

    /**
     * Starts at -1 until a caller sets an index, so toWritableMap sends -1 when none was set.
     */
    @Expose
    private int index = -1;

    @Expose
    private long albumId;
    @Expose
    private String courseName, courseType;
    @Expose
    private List<CalendarTime> data;

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public List<Cell> getOldCells() {
        return oldCells;
    }

    public void setOldCells(List<Cell> oldCells) {
        this.oldCells = oldCells;
    }

    public List<Cell> getTableCells() {
        return tableCells;
    }

    public void setTableCells(List<Cell> tableCells) {
        this.tableCells = tableCells;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<CalendarTime> getData() {
        return data;
    }

    public void setData(List<CalendarTime> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (albumId, courseName, courseType, oldCells, tableCells, index, data) must
        // match the reads in the Parcel constructor; writeTypedList requires every element type to
        // be Parcelable.
        dest.writeLong(this.albumId);
        dest.writeString(this.courseName);
        dest.writeString(this.courseType);
        dest.writeTypedList(this.oldCells);
        dest.writeTypedList(this.tableCells);
        dest.writeInt(this.index);
        dest.writeTypedList(this.data);
    }

    public CalendarTimeInfo() {
    }

    protected CalendarTimeInfo(Parcel in) {
        this.albumId = in.readLong();
        this.courseName = in.readString();
        this.courseType = in.readString();
        // createTypedArrayList rebuilds each element through the given CREATOR; a list written as
        // null comes back as null, not as an empty list.
        this.oldCells = in.createTypedArrayList(Cell.CREATOR);
        this.tableCells = in.createTypedArrayList(Cell.CREATOR);
        this.index = in.readInt();
        this.data = in.createTypedArrayList(CalendarTime.CREATOR);
    }

    public static final Creator<CalendarTimeInfo> CREATOR = new Creator<CalendarTimeInfo>() {
        @Override
        public CalendarTimeInfo createFromParcel(Parcel source) {
            return new CalendarTimeInfo(source);
        }

        @Override
        public CalendarTimeInfo[] newArray(int size) {
            return new CalendarTimeInfo[size];
        }
    };

    public WritableMap toWritableMap() {
        WritableMap writableMap = new WritableNativeMap();
        // Only index and the three lists cross the bridge; albumId, courseName and courseType are
        // not included.
        writableMap.putInt("index", this.index);
        writableMap.putArray("oldCells", Cell.toWritableArray(this.oldCells));
        writableMap.putArray("tableCells", Cell.toWritableArray(this.tableCells));
        writableMap.putArray("data", CalendarTime.toWritableArray(this.data));
        return writableMap;
    }

    /**
     * Replaces any existing slots with a new one-element list holding time.
     */
    public void setCalendarTime(CalendarTime time) {
        List<CalendarTime> list = new ArrayList<>();
        list.add(time);
        this.data = list;
    }

    public CalendarTime getFirstCalendarTime() {
        // Returns null when data is null or empty, so callers must check the result before use.
        if (null != data && !data.isEmpty()) {
            return data.get(0);
        }
        return null;
    }
}
