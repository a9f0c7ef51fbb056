/*
 * Holds one course id and a type string for a course replacement, and passes them through a Parcel
 * and through Gson's @Expose fields. writeToParcel and CREATOR handle the int first and the String
 * second, so both sides must keep that order.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class CourseReplaceInfo implements Parcelable {

    /**
     * The new instance comes from the implicit constructor, and its fields are set in the order
     * they were written.
     */
    public static final Creator<CourseReplaceInfo> CREATOR = new Creator<CourseReplaceInfo>() {
        @Override
        public CourseReplaceInfo createFromParcel(Parcel source) {
            CourseReplaceInfo courseRet = new CourseReplaceInfo();
            // courseId is an int in this class and is read with readInt.
            courseRet.courseId = source.readInt();
            courseRet.courseType = source.readString();
            return courseRet;
        }

        @Override
        public CourseReplaceInfo[] newArray(int size) {
            return new CourseReplaceInfo[size];
        }
    };

    @Expose
    private int courseId;

    @Expose
    private String courseType;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.courseId);
        dest.writeString(this.courseType);
    }
}
