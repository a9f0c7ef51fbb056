/*
 * Result of one questionnaire: a preface text, a summary text, a list of Result scores and a
 * created string, filled by Gson and parcelable. The Parcel order is summary, scores, preface,
 * created, which differs from the field order. writeToParcel and CREATOR both follow that Parcel
 * order.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionnaireResult implements Parcelable {
    @Expose
    private String preface;            // 随话
    @Expose
    private String summary;         // 分析
    @Expose
    @SerializedName("scores")
    private List<Result> scores;
    @Expose
    @SerializedName("created")
    private String created;

    public String getPreface() {
        return preface;
    }

    public void setPreface(String preface) {
        this.preface = preface;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public List<Result> getScores() {
        return scores;
    }

    public void setScores(List<Result> scores) {
        this.scores = scores;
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
    public void writeToParcel(Parcel parcel, int i) {
        // This sequence is the wire order; changing it without the same change in createFromParcel
        // would put preface text into summary and misread the scores list.
        parcel.writeString(this.summary);
        parcel.writeList(this.scores);
        parcel.writeString(this.preface);
        parcel.writeString(this.created);
    }

    public static final Creator<QuestionnaireResult> CREATOR = new Creator<QuestionnaireResult>() {
        @Override
        public QuestionnaireResult createFromParcel(Parcel parcel) {
            QuestionnaireResult result = new QuestionnaireResult();
            result.setSummary(parcel.readString());
            // Result's class loader lets the Parcel locate each element's CREATOR; a null scores
            // list goes through and comes back as null.
            result.setScores(parcel.readArrayList(Result.class.getClassLoader()));
            result.setPreface(parcel.readString());
            result.setCreated(parcel.readString());
            return result;
        }

        @Override
        public QuestionnaireResult[] newArray(int i) {
            return new QuestionnaireResult[i];
        }
    };
}
