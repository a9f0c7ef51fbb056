/*
 * Holds a course album's playback settings and totals so they can pass between Android components
 * as a Parcelable and be read from or written to JSON through Gson's @Expose fields. writeToParcel
 * and CREATOR work as a pair: one writes the eight fields in a fixed order and the other reads
 * them back in that same order. Adding or reordering a field means changing both methods at the
 * same position.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class CourseAlbumParam implements Parcelable {

    /**
     * Builds a fresh instance with the implicit no-argument constructor and fills the fields
     * directly, reading long, int, int, String, double, int, int, int. A single mismatch with
     * writeToParcel shifts every later value into the wrong field.
     */
    public static final Creator<CourseAlbumParam> CREATOR = new Creator<CourseAlbumParam>() {
        @Override
        public CourseAlbumParam createFromParcel(Parcel source) {
            CourseAlbumParam courseAlbumParam = new CourseAlbumParam();
            courseAlbumParam.uid = source.readLong();
            courseAlbumParam.repeat = source.readInt();
            courseAlbumParam.cycle = source.readInt();
            courseAlbumParam.algorithm = source.readString();

            courseAlbumParam.courseDurationCount = source.readDouble();
            courseAlbumParam.courseTrackCount = source.readInt();
            // The flag travels as an int: 1 becomes true, and any other value, such as 0, becomes
            // false.
            courseAlbumParam.isReviseCourse = source.readInt() == 1 ? true : false;
            courseAlbumParam.edifyId = source.readInt();
            return courseAlbumParam;
        }

        @Override
        public CourseAlbumParam[] newArray(int size) {
            return new CourseAlbumParam[size];
        }
    };

    @Expose
    private long uid;

    @Expose
    private int repeat;

    @Expose
    private int cycle;

    @Expose
    private String algorithm;

    @Expose
    private double courseDurationCount;

    @Expose
    private int courseTrackCount;

    @Expose
    private boolean isReviseCourse;

    @Expose
    private int edifyId;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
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

    public int getEdifyId() {
        return edifyId;
    }

    public void setEdifyId(int edifyId) {
        this.edifyId = edifyId;
    }

    public boolean isReviseCourse() {
        return isReviseCourse;
    }

    /**
     * The setter and the isReviseCourse getter drop the is prefix from their names, while the
     * field keeps it.
     */
    public void setReviseCourse(boolean reviseCourse) {
        isReviseCourse = reviseCourse;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uid);
        dest.writeInt(this.repeat);
        dest.writeInt(this.cycle);
        dest.writeString(this.algorithm);
        dest.writeDouble(this.courseDurationCount);
        dest.writeInt(this.courseTrackCount);
        // The boolean is written as 1 or 0, so that createFromParcel can decode it with an
        // equality test; true goes out as 1 and comes back as true.
        dest.writeInt(isReviseCourse ? 1 : 0);
        dest.writeInt(this.edifyId);
    }
}
