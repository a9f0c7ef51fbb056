/*
 * Describes a calendar course entry, tied either to an album id or to a device edify id, with its
 * scheduled CalendarDayInfo days and nested CourseAlbumParam and CourseReplaceInfo data. Gson
 * fills it from JSON and it also travels as a Parcelable, with writeToParcel and CREATOR moving
 * the eleven fields in one shared order. getCourseType is the one accessor with logic: it derives
 * a type when none was stored.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.util.UtStringHelper;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CalendarCourseInfo implements Parcelable {
    @Expose private long albumId;
    @Expose private int deviceEdifyId;
    @Expose private String courseName;
    @Expose private String courseType;
    @Expose private int courseAction;
    /**
     * Initialised empty so a JSON reply without "courseDay" still gives a list; readArrayList
     * restores null if a null list was parcelled.
     */
    @Expose private List<CalendarDayInfo> courseDay=new ArrayList<>();
    /**
     * Gson keys follow field names, so JSON uses "isFailedCourse" and "isFirstJoinCourse", while
     * the accessors are isFailedCourse()/setFailedCourse() and
     * isFirstJoinCourse()/setFirstJoinCourse().
     */
    @Expose private boolean isFailedCourse;
    @Expose private CourseAlbumParam courseAlbumParam;
    @Expose private CourseReplaceInfo courseReplaceInfo;
    @Expose private boolean isFirstJoinCourse;
    @Expose private String created;

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public int getDeviceEdifyId() {
        return deviceEdifyId;
    }

    public void setDeviceEdifyId(int deviceEdifyId) {
        this.deviceEdifyId = deviceEdifyId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    /**
     * When UtStringHelper.isBlank reports the stored type blank, the type is derived from
     * deviceEdifyId: a positive id, say 7, gives AppData.CALENDAR_COURSE_EDIFY, while 0 or a
     * negative id gives AppData.CALENDAR_COURSE_ALBUM; otherwise the stored string is returned
     * unchanged. The derived value is never written back to the field.
     */
    public String getCourseType() {
        if(UtStringHelper.isBlank(courseType))
            return deviceEdifyId>0?AppData.CALENDAR_COURSE_EDIFY:AppData.CALENDAR_COURSE_ALBUM;
        else
            return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public int getCourseAction() {
        return courseAction;
    }

    public void setCourseAction(int courseAction) {
        this.courseAction = courseAction;
    }

    public List<CalendarDayInfo> getCourseDay() {
        return courseDay;
    }

    public void setCourseDay(List<CalendarDayInfo> courseDay) {
        this.courseDay = courseDay;
    }

    public boolean isFailedCourse() {
        return isFailedCourse;
    }

    public void setFailedCourse(boolean failedCourse) {
        isFailedCourse = failedCourse;
    }

    public CourseAlbumParam getCourseAlbumParam() {
        return courseAlbumParam;
    }

    public void setCourseAlbumParam(CourseAlbumParam courseAlbumParam) {
        this.courseAlbumParam = courseAlbumParam;
    }

    public CourseReplaceInfo getCourseReplaceInfo() {
        return courseReplaceInfo;
    }

    public void setCourseReplaceInfo(CourseReplaceInfo courseReplaceInfo) {
        this.courseReplaceInfo = courseReplaceInfo;
    }

    public boolean isFirstJoinCourse() {
        return isFirstJoinCourse;
    }

    public void setFirstJoinCourse(boolean firstJoinCourse) {
        isFirstJoinCourse = firstJoinCourse;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(albumId);
        dest.writeInt(deviceEdifyId);
        dest.writeString(courseName);
        // Writes the raw field, not getCourseType(), so a blank type stays blank after the round
        // trip and is derived again on read.
        dest.writeString(courseType);
        dest.writeInt(courseAction);
        dest.writeList(courseDay);
        dest.writeInt(isFailedCourse?1:0);
        // writeParcelable records the object's class name before its data, or a null marker, so a
        // missing nested object comes back as null.
        dest.writeParcelable(courseAlbumParam, flags);
        dest.writeParcelable(courseReplaceInfo, flags);
        dest.writeInt(isFirstJoinCourse?1:0);
        dest.writeString(created);
    }

    public static final Creator<CalendarCourseInfo> CREATOR=new Creator<CalendarCourseInfo>() {
        @Override public CalendarCourseInfo createFromParcel(Parcel source) {
            CalendarCourseInfo courseInfo=new CalendarCourseInfo();
            courseInfo.albumId=source.readLong();
            courseInfo.deviceEdifyId=source.readInt();
            courseInfo.courseName=source.readString();
            courseInfo.courseType=source.readString();
            courseInfo.courseAction=source.readInt();
            courseInfo.courseDay=source.readArrayList(CalendarDayInfo.class.getClassLoader());
            courseInfo.isFailedCourse=source.readInt()==1;
            // Each nested object is read with its own class's loader so the class named in the
            // parcel can be found.
            courseInfo.courseAlbumParam=source.readParcelable(CourseAlbumParam.class.getClassLoader());
            courseInfo.courseReplaceInfo=source.readParcelable(CourseReplaceInfo.class.getClassLoader());
            courseInfo.isFirstJoinCourse=source.readInt()==1;
            courseInfo.created=source.readString();
            return courseInfo;
        }

        @Override public CalendarCourseInfo[] newArray(int size) {
            return new CalendarCourseInfo[size];
        }
    };
}
