/*
 * Holds a list of Syllabu filled by Gson and sent between Android components as a Parcelable: the
 * list is written as one value and read back into a new instance.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class PlanSyllabuList implements Parcelable {

    @Expose
    private List<Syllabu> syllabus = new ArrayList<>();

    public List<Syllabu> getSyllabus() {
        return syllabus;
    }

    public void setSyllabus(List<Syllabu> syllabus) {
        this.syllabus = syllabus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each element through Parcel.writeValue, so every Syllabu must be a type
        // Parcel can write; a null list is written as a null marker.
        dest.writeList(syllabus);
    }

    public static final Parcelable.Creator<PlanSyllabuList> CREATOR = new Parcelable.Creator<PlanSyllabuList>() {
        public PlanSyllabuList createFromParcel(Parcel source) {
            PlanSyllabuList result = new PlanSyllabuList();
            // Syllabu's class loader lets readArrayList rebuild those elements. The list read here
            // replaces the empty default and comes back null if null was written.
            result.setSyllabus(source.readArrayList(Syllabu.class.getClassLoader()));

            return result;
        }

        public PlanSyllabuList[] newArray(int size) {
            return new PlanSyllabuList[size];
        }
    };
}
