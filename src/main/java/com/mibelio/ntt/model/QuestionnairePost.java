/*
 * Request body holding a questionnaire id and a list of integer answers, which Gson writes under
 * "questionnaireId" and "answers". It is also parcelable, for passing between Android components.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionnairePost implements Parcelable {
    @SerializedName("answers")
    @Expose
    private List<Integer> answers;
    @SerializedName("questionnaireId")
    @Expose
    private int questionnaireId;

    public List<Integer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<Integer> answers) {
        this.answers = answers;
    }

    public int getQuestionnaireId() {
        return questionnaireId;
    }

    /**
     * Takes a boxed Integer but stores an int, so passing null throws NullPointerException on
     * unboxing.
     */
    public void setQuestionnaireId(Integer questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The id is written before the answers, and createFromParcel reads them in that same
        // order.
        parcel.writeInt(this.questionnaireId);
        parcel.writeList(this.answers);
    }

    public QuestionnairePost() {
    }

    public static final Creator<QuestionnairePost> CREATOR = new Creator<QuestionnairePost>() {
        @Override
        public QuestionnairePost createFromParcel(Parcel source) {
            QuestionnairePost post = new QuestionnairePost();
            post.setQuestionnaireId(source.readInt());
            // The answers come back as an ArrayList of Integer; each value writeList stored as a
            // boxed integer is read back as an Integer.
            post.setAnswers(source.readArrayList(Integer.class.getClassLoader()));
            return post;
        }

        @Override
        public QuestionnairePost[] newArray(int size) {
            return new QuestionnairePost[size];
        }
    };
}
