/*
 * A Parcelable Gson model of an id and a name, so it can travel in an Android Bundle or Intent as
 * well as be read from JSON. writeToParcel writes uid then name, and the Parcel constructor reads
 * them back in that same order; both methods must change together.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * A sub category an album or announcer belongs to.
 */
public class CmSubCategory implements Parcelable {

    @Expose
    private long uid;
    @Expose
    private String name;

    /**
     * Kept explicit because the Parcel constructor below would otherwise leave the class with no
     * no-argument constructor.
     */
    public CmSubCategory() {
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract with the Parcel constructor: long uid first, then the
     * name string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uid);
        dest.writeString(this.name);
    }

    /**
     * Reads in exactly the order writeToParcel writes; a mismatch would give wrong values for
     * every field after it.
     */
    protected CmSubCategory(Parcel in) {
        this.uid = in.readLong();
        this.name = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<CmSubCategory> CREATOR = new Creator<CmSubCategory>() {
        @Override
        public CmSubCategory createFromParcel(Parcel source) {
            return new CmSubCategory(source);
        }

        @Override
        public CmSubCategory[] newArray(int size) {
            return new CmSubCategory[size];
        }
    };
}
