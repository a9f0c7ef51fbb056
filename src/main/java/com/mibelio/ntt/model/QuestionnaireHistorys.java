/*
 * Wraps a list of QuestionnaireResult that Gson reads from the "histories" key, and lets that list
 * travel in a Parcel.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionnaireHistorys implements Parcelable {


    @SerializedName("histories")
    @Expose
    private List<QuestionnaireResult> histories;

    public List<QuestionnaireResult> getHistories() {
        return histories;
    }

    public void setHistories(List<QuestionnaireResult> histories) {
        this.histories = histories;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeList stores each QuestionnaireResult as a Parcelable value through its own
        // writeToParcel; a null list is written as a marker and read back as null.
        parcel.writeList(this.histories);
    }

    public static final Creator<QuestionnaireHistorys> CREATOR = new Creator<QuestionnaireHistorys>() {
        @Override
        public QuestionnaireHistorys createFromParcel(Parcel parcel) {
            QuestionnaireHistorys hisList = new QuestionnaireHistorys();
            // QuestionnaireResult's class loader lets the Parcel find that class's CREATOR when it
            // rebuilds each element.
            hisList.setHistories(parcel.readArrayList(QuestionnaireResult.class.getClassLoader()));
            return hisList;
        }

        @Override
        public QuestionnaireHistorys[] newArray(int i) {
            return new QuestionnaireHistorys[i];
        }
    };
}
