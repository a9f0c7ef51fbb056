/*
 * Holds a list of PresetVolumeInfo filled by Gson and parcelable as one list, so it can pass
 * between Android components.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class PresetVolumeList implements Parcelable {

    @Expose
    private List<PresetVolumeInfo> presetVolume = new ArrayList<>();

    public List<PresetVolumeInfo> getPresetVolume() {
        return presetVolume;
    }

    public void setPresetVolume(List<PresetVolumeInfo> presetVolume) {
        this.presetVolume = presetVolume;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel outParcel, int i) {
        // Each element goes through Parcel.writeValue, so PresetVolumeInfo items must be a type
        // Parcel can write, or the write throws.
        outParcel.writeList(presetVolume);
    }

    public static final Parcelable.Creator<PresetVolumeList> CREATOR = new Parcelable.Creator<PresetVolumeList>() {
        public PresetVolumeList createFromParcel(Parcel in) {
            PresetVolumeList result = new PresetVolumeList();
            // The PresetVolumeInfo class loader lets readArrayList recreate the elements, and the
            // result replaces the empty default list.
            result.setPresetVolume(in.readArrayList(PresetVolumeInfo.class.getClassLoader()));

            return result;
        }

        public PresetVolumeList[] newArray(int size) {
            return new PresetVolumeList[size];
        }
    };
}
