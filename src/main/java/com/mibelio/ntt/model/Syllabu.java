/*
 * Holds a date and its lessons, filled by Gson from the exposed fields and passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, date then lessons, or the read side gets the wrong values.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * One day of a course syllabus and its lessons.
 */
public class Syllabu implements Parcelable {

    @Expose
    private String date;
    @Expose
    private List<LessonBasic> lessons;

    public Syllabu() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<LessonBasic> getLessons() {
        return lessons;
    }

    public void setLessons(List<LessonBasic> lessons) {
        this.lessons = lessons;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
        // Writes the list count, then each LessonBasic. A null list is written as a count of -1
        // and is read back as null.
        dest.writeTypedList(this.lessons);
    }

    protected Syllabu(Parcel in) {
        this.date = in.readString();
        this.lessons = in.createTypedArrayList(LessonBasic.CREATOR);
    }

    public static final Creator<Syllabu> CREATOR = new Creator<Syllabu>() {
        @Override
        public Syllabu createFromParcel(Parcel source) {
            return new Syllabu(source);
        }

        @Override
        public Syllabu[] newArray(int size) {
            return new Syllabu[size];
        }
    };
}
