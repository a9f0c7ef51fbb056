/*
 * Carries a list of VoiceInfo tracks together with a vendor explanation, a service package id and
 * a detail URL, both for Gson and as a Parcelable. writeToParcel writes the list first and then
 * three strings, and CREATOR reads them in that same order. Any new field has to be added to both
 * methods at the same position.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ExplainTracks implements Parcelable {

    /**
     * Starts empty for Gson and for direct construction, but unparcelling replaces it with the
     * list that was read.
     */
    @Expose
    private List<VoiceInfo> tracks = new ArrayList<>();

    @Expose
    private String vendorExplain;

    @Expose
    private String servicePkgId;

    @Expose
    private String detailUrl;

    public List<VoiceInfo> getTracks() {
        return tracks;
    }

    public void setTracks(List<VoiceInfo> tracks) {
        this.tracks = tracks;
    }

    public String getVendorExplain() {
        return vendorExplain;
    }

    public void setVendorExplain(String vendorExplain) {
        this.vendorExplain = vendorExplain;
    }

    public String getServicePkgId() {
        return servicePkgId;
    }

    public void setServicePkgId(String servicePkgId) {
        this.servicePkgId = servicePkgId;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public static final Creator<ExplainTracks> CREATOR = new Creator<ExplainTracks>() {
        @Override
        public ExplainTracks createFromParcel(Parcel source) {
            ExplainTracks course = new ExplainTracks();
            // The VoiceInfo class loader lets Parcel rebuild the elements' own types; the returned
            // ArrayList becomes the new tracks value.
            course.tracks = source.readArrayList(VoiceInfo.class.getClassLoader());
            course.vendorExplain = source.readString();
            course.servicePkgId = source.readString();
            course.detailUrl = source.readString();
            return course;
        }

        @Override
        public ExplainTracks[] newArray(int size) {
            return new ExplainTracks[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each element with Parcel.writeValue, which pairs with readArrayList on
        // the reading side, so every element must be of a type Parcel can write.
        dest.writeList(this.tracks);

        dest.writeString(this.vendorExplain);
        dest.writeString(this.servicePkgId);
        dest.writeString(this.detailUrl);

    }
}
