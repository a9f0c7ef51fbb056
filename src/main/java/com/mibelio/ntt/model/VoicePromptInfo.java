/*
 * Describes one voice prompt setting: a type, an on/off flag, a volume, a name, an info text and
 * an embedded track. It binds to JSON through Gson and moves between components as a Parcel.
 * CREATOR delegates to the protected Parcel constructor. That constructor reads fields in exactly
 * the order writeToParcel writes them, so both must change together.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class VoicePromptInfo implements Parcelable {

    /**
     * Builds each instance from a Parcel through the protected constructor, which is the only
     * constructor shown.
     */
    public static final Creator<VoicePromptInfo> CREATOR = new Creator<VoicePromptInfo>() {
        @Override
        public VoicePromptInfo createFromParcel(Parcel in) {
            return new VoicePromptInfo(in);
        }

        @Override
        public VoicePromptInfo[] newArray(int size) {
            return new VoicePromptInfo[size];
        }
    };

    @Expose
    private String type;

    @Expose
    private boolean enable;

    @Expose
    private int volume;

    @Expose
    private VoiceInfo track;

    @Expose
    private String name;

    @Expose
    private String info;

    /**
     * Reads in parcel order rather than declaration order: type, enable, volume, name, info, then
     * track.
     */
    protected VoicePromptInfo(Parcel in) {
        type = in.readString();
        // Pairs with the byte written in writeToParcel, 1 for true and 0 for false; any nonzero
        // byte reads as true.
        enable = in.readByte() != (byte) 0;
        volume = in.readInt();
        name = in.readString();
        info = in.readString();
        // The track comes last even though it is declared earlier, matching writeToParcel. It is
        // rebuilt through VoiceInfo's own parcel code and is null when a null was written.
        track = in.readParcelable(VoiceInfo.class.getClassLoader());
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public VoiceInfo getTrack() {
        return track;
    }

    public void setTrack(VoiceInfo track) {
        this.track = track;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        // Stores the flag as one byte instead of an int, so the constructor must read it with
        // readByte.
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeInt(volume);
        dest.writeString(name);
        dest.writeString(info);
        // Must stay the final write, because the constructor reads the track last.
        dest.writeParcelable(track, flags);
    }
}
