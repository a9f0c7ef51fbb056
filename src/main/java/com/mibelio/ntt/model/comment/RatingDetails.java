/*
 * Holds a rating summary for comments as plain fields with getters and setters that do no checking
 * or derivation. Gson's @Expose marks every field for both serialization and deserialization,
 * which only takes effect when the Gson instance is built to exclude fields without that
 * annotation. Fields absent from the JSON keep Java defaults: 0, false or null.
 */
package com.mibelio.ntt.model.comment;

import com.google.gson.annotations.Expose;

import java.util.List;

public class RatingDetails {

    @Expose
    private int totalComment;
    @Expose
    private int totalScore;
    @Expose
    private float avgScore;
    @Expose
    private boolean showScore;
    @Expose
    private String tips;
    @Expose
    private List<Integer> levelScores;
    @Expose
    private boolean canComment;
    @Expose
    private boolean data;

    public int getTotalComment() {
        return totalComment;
    }

    public void setTotalComment(int totalComment) {
        this.totalComment = totalComment;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public boolean isShowScore() {
        return showScore;
    }

    public void setShowScore(boolean showScore) {
        this.showScore = showScore;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public List<Integer> getLevelScores() {
        return levelScores;
    }

    public void setLevelScores(List<Integer> levelScores) {
        this.levelScores = levelScores;
    }

    public boolean isCanComment() {
        return canComment;
    }

    public void setCanComment(boolean canComment) {
        this.canComment = canComment;
    }

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
