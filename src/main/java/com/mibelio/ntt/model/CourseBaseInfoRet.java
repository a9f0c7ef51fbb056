/*
 * Carries a course's id, name, total duration, track count and edify id, both as a Parcelable and
 * as Gson-exposed JSON fields. writeToParcel writes the five values in a fixed order, and CREATOR
 * reads them back in exactly that order into a new instance. A field added to one side must be
 * added to the other at the same position.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class CourseBaseInfoRet implements Parcelable {

    /**
     * Reads long, String, double, int, int, which mirrors writeToParcel; any change to the order
     * there must be made here too.
     */
    public static final Creator<CourseBaseInfoRet> CREATOR = new Creator<CourseBaseInfoRet>() {
        @Override
        public CourseBaseInfoRet createFromParcel(Parcel source) {
            CourseBaseInfoRet courseRet = new CourseBaseInfoRet();
            courseRet.courseId = source.readLong();
            courseRet.courseName = source.readString();
            courseRet.courseDurationCount = source.readDouble();
            courseRet.courseTrackCount = source.readInt();
            courseRet.courseEdifyId = source.readInt();
            return courseRet;
        }

        @Override
        public CourseBaseInfoRet[] newArray(int size) {
            return new CourseBaseInfoRet[size];
        }
    };

    /**
     * The id is a long here, so it is written and read with the long Parcel calls.
     */
    @Expose
    private long courseId;
    @Expose
    private String courseName;
    @Expose
    private double courseDurationCount;
    @Expose
    private int courseTrackCount;
    @Expose
    private int courseEdifyId;

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public double getCourseDurationCount() {
        return courseDurationCount;
    }

    public void setCourseDurationCount(double courseDurationCount) {
        this.courseDurationCount = courseDurationCount;
    }

    public int getCourseTrackCount() {
        return courseTrackCount;
    }

    public void setCourseTrackCount(int courseTrackCount) {
        this.courseTrackCount = courseTrackCount;
    }

    public int getCourseEdifyId() {
        return courseEdifyId;
    }

    public void setCourseEdifyId(int courseEdifyId) {
        this.courseEdifyId = courseEdifyId;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the contract that createFromParcel depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.courseId);
        dest.writeString(this.courseName);
        dest.writeDouble(this.courseDurationCount);
        dest.writeInt(this.courseTrackCount);
        dest.writeInt(this.courseEdifyId);
    }
}
