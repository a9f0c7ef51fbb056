/*
 * Describes the playback detail of one calendar cell: start and end times as strings, planned and
 * actual durations, and pause and resume timestamps. It also holds the played tracks, a cover,
 * progress counters, and learning settings such as cycle, repeat, algorithm, and new-item counts
 * and days. Gson fills it from the @Expose fields. It moves between Android components as a
 * Parcelable whose writeToParcel and CREATOR must keep one shared field order.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CellDetail implements Parcelable {

    /**
     * createFromParcel builds an instance with this constructor and then assigns every field
     * directly; Gson can also use it.
     */
    public CellDetail() {

    }

    @Expose
    @SerializedName("start")
    private String start;

    @Expose
    @SerializedName("startAt")
    private String startAt;

    @Expose
    @SerializedName("endAt")
    private String endAt;
    @Expose
    @SerializedName("durationActual")
    private double durationActual;
    @Expose
    @SerializedName("durationPlanned")
    private double durationPlanned;
    /**
     * Unlike CalendarList, pause and resume times are lists of timestamp strings here; both start
     * empty rather than null.
     */
    @Expose
    @SerializedName("pauseAt")
    private List<String> pauseAt = new ArrayList<>();
    @Expose
    @SerializedName("resumeAt")
    private List<String> resumeAt = new ArrayList<>();
    /**
     * Tracks are VoiceInfo objects; the Parcel reads them back with VoiceInfo's class loader.
     */
    @Expose
    @SerializedName("tracks")
    private List<VoiceInfo> tracks = new ArrayList<>();
    @Expose
    @SerializedName("coverUrl")
    private String coverUrl;
    @Expose
    @SerializedName("progress")
    private int progress;

    /**
     * An int here, written to the Parcel last.
     */
    @Expose
    private int albumId;

    @Expose
    private int cycle;
    @Expose
    private int repeat;
    @Expose
    private String algorithm;
    @Expose
    private double durationCount;

    @Expose
    private int deviceEdifyId;

    public double getDurationActual() {
        return durationActual;
    }

    public void setDurationActual(double durationActual) {
        this.durationActual = durationActual;
    }

    public double getDurationPlanned() {
        return durationPlanned;
    }

    public void setDurationPlanned(double durationPlanned) {
        this.durationPlanned = durationPlanned;
    }

    public String getEndAt() {
        return endAt;
    }

    public void setEndAt(String endAt) {
        this.endAt = endAt;
    }

    public List<String> getPauseAt() {
        return pauseAt;
    }

    public void setPauseAt(List<String> pauseAt) {
        this.pauseAt = pauseAt;
    }



    public List<String> getResumeAt() {
        return resumeAt;
    }

    public void setResumeAt(List<String> resumeAt) {
        this.resumeAt = resumeAt;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public Object getStartAt() {
        return startAt;
    }

    public void setStartAt(String startAt) {
        this.startAt = startAt;
    }

    public List<VoiceInfo> getTracks() {
        return tracks;
    }

    public void setTracks(List<VoiceInfo> tracks) {
        this.tracks = tracks;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;

    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public double getDurationCount() {
        return durationCount;
    }

    public void setDurationCount(double durationCount) {
        this.durationCount = durationCount;
    }

    public int getProgressTotal() {
        return progressTotal;
    }

    public void setProgressTotal(int progressTotal) {
        this.progressTotal = progressTotal;
    }

    public int getMaxLearnNewCnt() {
        return maxLearnNewCnt;
    }

    public void setMaxLearnNewCnt(int maxLearnNewCnt) {
        this.maxLearnNewCnt = maxLearnNewCnt;
    }

    public int getLearnNewCnt() {
        return learnNewCnt;
    }

    public void setLearnNewCnt(int learnNewCnt) {
        this.learnNewCnt = learnNewCnt;
    }

    public List<Integer> getLearnNewDays() {
        return learnNewDays;
    }

    public void setLearnNewDays(List<Integer> learnNewDays) {
        this.learnNewDays = learnNewDays;
    }

    public List<Integer> getLearnDays() {
        return learnDays;
    }

    public void setLearnDays(List<Integer> learnDays) {
        this.learnDays = learnDays;
    }

    public int getMinLearnNewCnt() {
        return minLearnNewCnt;
    }

    public void setMinLearnNewCnt(int minLearnNewCnt) {
        this.minLearnNewCnt = minLearnNewCnt;
    }

    public int getDeviceEdifyId() {
        return deviceEdifyId;
    }

    public void setDeviceEdifyId(int deviceEdifyId) {
        this.deviceEdifyId = deviceEdifyId;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in this exact order: the durations, endAt, the pause and resume lists, start,
        // startAt, tracks, cover, progress, cycle, repeat, algorithm, durationCount, the learning
        // counts and days, minLearnNewCnt, deviceEdifyId, albumId. createFromParcel reads the same
        // order, so a new field must go in at the same position in both, or every later value
        // lands in the wrong field.
        dest.writeDouble(this.durationActual);
        dest.writeDouble(this.durationPlanned);
        dest.writeString(this.endAt);
        // writeList stores each element with its type tag, which readArrayList needs in order to
        // rebuild the Strings, VoiceInfos and Integers.
        dest.writeList(this.pauseAt);
        dest.writeList(this.resumeAt);
        dest.writeString(this.start);
        dest.writeString(this.startAt);
        dest.writeList(this.tracks);
        dest.writeString(this.coverUrl);
        dest.writeInt(this.progress);
        dest.writeInt(this.cycle);
        dest.writeInt(this.repeat);
        dest.writeString(this.algorithm);
        dest.writeDouble(this.durationCount);
        dest.writeInt(this.progressTotal);
        dest.writeInt(this.maxLearnNewCnt);
        dest.writeInt(this.learnNewCnt);
        dest.writeList(this.learnNewDays);
        dest.writeList(this.learnDays);
        dest.writeInt(this.minLearnNewCnt);
        dest.writeInt(this.deviceEdifyId);
        dest.writeInt(this.albumId);
    }

    public static final Creator<CellDetail> CREATOR = new Creator<CellDetail>() {
        @Override
        public CellDetail createFromParcel(Parcel source) {
            CellDetail cellDetail = new CellDetail();
            cellDetail.durationActual = source.readDouble();
            cellDetail.durationPlanned = source.readDouble();
            cellDetail.endAt = source.readString();
            // readArrayList returns a new list, or null when a null list was written, replacing
            // the empty list set at construction.
            cellDetail.pauseAt = source.readArrayList(String.class.getClassLoader());
            cellDetail.resumeAt = source.readArrayList(String.class.getClassLoader());
            cellDetail.start = source.readString();
            cellDetail.startAt = source.readString();
            cellDetail.tracks = source.readArrayList(VoiceInfo.class.getClassLoader());
            cellDetail.coverUrl = source.readString();
            cellDetail.progress = source.readInt();
            cellDetail.cycle = source.readInt();
            cellDetail.repeat = source.readInt();
            cellDetail.algorithm = source.readString();
            cellDetail.durationCount = source.readDouble();
            cellDetail.progressTotal = source.readInt();
            cellDetail.maxLearnNewCnt = source.readInt();
            cellDetail.learnNewCnt = source.readInt();
            cellDetail.learnNewDays = source.readArrayList(Integer.class.getClassLoader());
            cellDetail.learnDays = source.readArrayList(Integer.class.getClassLoader());
            cellDetail.minLearnNewCnt = source.readInt();
            cellDetail.deviceEdifyId = source.readInt();
            cellDetail.albumId = source.readInt();
            return cellDetail;
        }

        @Override
        public CellDetail[] newArray(int size) {
            return new CellDetail[size];
        }
    };

    /**
     * These counters and day lists are declared after CREATOR. Their position in the class does
     * not matter to Gson or to the Parcel code, which names each field explicitly.
     */
    @Expose
    @SerializedName("progressTotal")
    private int progressTotal;

    @Expose
    @SerializedName("maxLearnNewCnt")
    private int maxLearnNewCnt;

    @Expose
    @SerializedName("learnNewCnt")
    private int learnNewCnt;

    @Expose
    @SerializedName("minLearnNewCnt")
    private int minLearnNewCnt;

    /**
     * Both day lists start empty, so their getters on a fresh instance return an empty list rather
     * than null.
     */
    @Expose
    @SerializedName("learnNewDays")
    private List<Integer> learnNewDays = new ArrayList();

    @Expose
    @SerializedName("learnDays")
    private List<Integer> learnDays = new ArrayList();

}
