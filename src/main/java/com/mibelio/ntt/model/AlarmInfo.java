/*
 * Alarm record that Gson fills from the alarm list and detail replies and that can be passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor form a
 * pair: the fields travel as a fixed sequence with no keys, so both must keep the same order and
 * types. The nested VoiceInfo travels as its own Parcelable.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * One alarm of the device, as the alarm list and detail return it.
 */
public class AlarmInfo implements Parcelable {

    @Expose
    private String _id;
    @Expose
    private String name;
    @Expose
    private String time;
    @Expose
    private String type;
    @Expose
    private boolean enable;
    @Expose
    private int volume;
    @Expose
    private List<Integer> weekly;
    @Expose
    private VoiceInfo voiceInfo;

    /**
     * Leaves every field at its default (null, false or 0) until Gson or the setters fill it.
     */
    public AlarmInfo() {
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean getEnable() {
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

    public List<Integer> getWeekly() {
        return weekly;
    }

    public void setWeekly(List<Integer> weekly) {
        this.weekly = weekly;
    }

    public VoiceInfo getVoiceInfo() {
        return voiceInfo;
    }

    public void setVoiceInfo(VoiceInfo voiceInfo) {
        this.voiceInfo = voiceInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.name);
        dest.writeString(this.time);
        dest.writeString(this.type);
        // enable goes out as a byte, 1 for true and 0 for false; the constructor reads any
        // non-zero byte as true.
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
        dest.writeInt(this.volume);
        dest.writeList(this.weekly);
        dest.writeParcelable(this.voiceInfo, flags);
    }

    protected AlarmInfo(Parcel in) {
        this._id = in.readString();
        this.name = in.readString();
        this.time = in.readString();
        this.type = in.readString();
        this.enable = in.readByte() != 0;
        this.volume = in.readInt();
        // readList fills a list it is given rather than returning one, so a fresh ArrayList is
        // made first; the Integer class loader is passed for the elements.
        this.weekly = new ArrayList<>();
        in.readList(this.weekly, Integer.class.getClassLoader());
        // VoiceInfo is read with its own class loader so its CREATOR can be found; this must stay
        // the last read, to match the last write.
        this.voiceInfo = in.readParcelable(VoiceInfo.class.getClassLoader());
    }

    public static final Creator<AlarmInfo> CREATOR = new Creator<AlarmInfo>() {
        @Override
        public AlarmInfo createFromParcel(Parcel source) {
            return new AlarmInfo(source);
        }

        @Override
        public AlarmInfo[] newArray(int size) {
            return new AlarmInfo[size];
        }
    };
}
