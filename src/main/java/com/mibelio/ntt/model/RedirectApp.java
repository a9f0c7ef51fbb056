/*
 * Holds a tag, an int type id and a list of integer track ids, read by Gson and parcelable; the id
 * list starts as an empty ArrayList.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class RedirectApp implements Parcelable {

    @Expose
    private String tag;
    @Expose
    private int typeId;
    @Expose
    private List<Integer> trackIds = new ArrayList<>();

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public List<Integer> getTrackIds() {
        return trackIds;
    }

    public void setTrackIds(List<Integer> trackIds) {
        this.trackIds = trackIds;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tag);
        dest.writeInt(this.typeId);
        // writeList writes the size and then each Integer; a null list is written as a marker, and
        // createFromParcel gets null back for it.
        dest.writeList(this.trackIds);
    }

    public static final Creator<RedirectApp> CREATOR = new Creator<RedirectApp>() {
        @Override
        public RedirectApp createFromParcel(Parcel source) {
            // Built with the implicit no-argument constructor and then filled through setters in
            // the order tag, typeId, trackIds, matching writeToParcel; the empty list from the
            // initializer is replaced by the list read.
            RedirectApp redirectApp = new RedirectApp();
            redirectApp.setTag(source.readString());
            redirectApp.setTypeId(source.readInt());
            redirectApp.setTrackIds(source.readArrayList(Integer.class.getClassLoader()));
            return redirectApp;
        }

        @Override
        public RedirectApp[] newArray(int size) {
            return new RedirectApp[size];
        }
    };
}
