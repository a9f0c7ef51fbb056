/*
 * Holds voice settings keyed by babyId: an enabled flag, two status strings, and lists of nested
 * Weeks and VoiceModels objects. Gson fills an instance from JSON through the public no-arg
 * constructor. The Parcelable methods let it travel through a Parcel, writing fields in the same
 * order that the protected constructor reads them back.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.List;

public class Voice implements Parcelable {
    @Expose
    private long babyId;
    @Expose
    private boolean enable;
    @Expose
    private List<Weeks> weeks;
    @Expose
    private String voiceStatus;
    @Expose
    private String voiceInfo;
    @Expose
    private List<VoiceModels> voiceModels;

    public long getBabyId() {
        return babyId;
    }

    public void setBabyId(long babyId) {
        this.babyId = babyId;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public List<Weeks> getWeeks() {
        return weeks;
    }

    public void setWeeks(List<Weeks> weeks) {
        this.weeks = weeks;
    }

    public String getVoiceStatus() {
        return voiceStatus;
    }

    public void setVoiceStatus(String voiceStatus) {
        this.voiceStatus = voiceStatus;
    }

    public String getVoiceInfo() {
        return voiceInfo;
    }

    public void setVoiceInfo(String voiceInfo) {
        this.voiceInfo = voiceInfo;
    }

    public List<VoiceModels> getVoiceModels() {
        return voiceModels;
    }

    public void setVoiceModels(List<VoiceModels> voiceModels) {
        this.voiceModels = voiceModels;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor: babyId, enable, weeks, voiceStatus,
        // voiceInfo, voiceModels.
        dest.writeLong(this.babyId);
        // The flag is written as one byte, 1 or 0, and the constructor treats any nonzero byte as
        // true.
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
        // writeTypedList needs Weeks to be Parcelable with a CREATOR. A null list is written as a
        // marker and comes back as null from createTypedArrayList.
        dest.writeTypedList(this.weeks);
        dest.writeString(this.voiceStatus);
        dest.writeString(this.voiceInfo);
        // The generic writeList tags each element with its type, so every element must be a value
        // that Parcel.writeValue can encode.
        dest.writeList(this.voiceModels);
    }

    /**
     * Gson and callers that build a Voice directly need this constructor, because declaring the
     * Parcel constructor removes the implicit default one.
     */
    public Voice() {
    }

    protected Voice(Parcel in) {
        this.babyId = in.readLong();
        this.enable = in.readByte() != 0;
        this.weeks = in.createTypedArrayList(Weeks.CREATOR);
        this.voiceStatus = in.readString();
        this.voiceInfo = in.readString();
        // readArrayList returns an untyped list, so the element type is not checked here. The
        // VoiceModels class loader lets Parcelable elements be recreated.
        this.voiceModels = in.readArrayList(VoiceModels.class.getClassLoader());
    }

    public static final Creator<Voice> CREATOR = new Creator<Voice>() {
        @Override
        public Voice createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which holds the read order next to the field
            // assignments.
            return new Voice(source);
        }

        @Override
        public Voice[] newArray(int size) {
            return new Voice[size];
        }
    };
}
