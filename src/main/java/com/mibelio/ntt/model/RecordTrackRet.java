/*
 * Extends VoiceInfo with four strings: uptokenTrack, keyTrack, uptokenCover and keyCover.
 * writeToParcel first writes the VoiceInfo part through super.writeToParcel, then the four
 * strings. CREATOR mirrors this: VoiceInfo's own CREATOR reads the first part into a temporary
 * object, its fields are copied across by reflection, and then the four strings are read. This
 * split depends on VoiceInfo.writeToParcel and VoiceInfo.CREATOR consuming exactly the same
 * values.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class RecordTrackRet extends VoiceInfo implements Parcelable{
    @SerializedName("uptokenTrack")
    @Expose
    private String uptokenTrack;
    @SerializedName("keyTrack")
    @Expose
    private String keyTrack;
    @SerializedName("uptokenCover")
    @Expose
    private String uptokenCover;
    @SerializedName("keyCover")
    @Expose
    private String keyCover;

    public String getUptokenTrack() {
        return uptokenTrack;
    }

    public void setUptokenTrack(String uptokenTrack) {
        this.uptokenTrack = uptokenTrack;
    }

    public String getKeyTrack() {
        return keyTrack;
    }

    public void setKeyTrack(String keyTrack) {
        this.keyTrack = keyTrack;
    }

    public String getUptokenCover() {
        return uptokenCover;
    }

    public void setUptokenCover(String uptokenCover) {
        this.uptokenCover = uptokenCover;
    }

    public String getKeyCover() {
        return keyCover;
    }

    public void setKeyCover(String keyCover) {
        this.keyCover = keyCover;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest,flags);
        dest.writeString(this.uptokenTrack);
        dest.writeString(this.keyTrack);
        dest.writeString(this.uptokenCover);
        dest.writeString(this.keyCover);
    }

    public static final Creator<RecordTrackRet> CREATOR = new Creator<RecordTrackRet>() {
        @Override
        public RecordTrackRet createFromParcel(Parcel source) {
            RecordTrackRet recordTrackRet = new RecordTrackRet();
            // The superclass fields come first: VoiceInfo reads them, and they are copied over.
            VoiceInfo voiceInfo = VoiceInfo.CREATOR.createFromParcel(source);
            // getDeclaredFields covers only fields declared on VoiceInfo itself, not fields it
            // inherits; static fields such as its CREATOR are skipped so only instance state is
            // copied.
            for (Field field : VoiceInfo.class.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                // setAccessible lets the copy reach VoiceInfo's private fields; without it
                // field.get would throw IllegalAccessException.
                field.setAccessible(true);
                try {
                    field.set(recordTrackRet, field.get(voiceInfo));
                } catch (IllegalAccessException e) {
                    // An access failure becomes an unchecked exception, so parcelling stops
                    // instead of returning a half-filled object.
                    throw new IllegalStateException(e);
                }
            }
            // These reads must come after the VoiceInfo part and keep writeToParcel's order:
            // uptokenTrack, keyTrack, uptokenCover, keyCover.
            recordTrackRet.setUptokenTrack(source.readString());
            recordTrackRet.setKeyTrack(source.readString());
            recordTrackRet.setUptokenCover(source.readString());
            recordTrackRet.setKeyCover(source.readString());
            return recordTrackRet;
        }

        @Override
        public RecordTrackRet[] newArray(int size) {
            return new RecordTrackRet[size];
        }
    };
}
