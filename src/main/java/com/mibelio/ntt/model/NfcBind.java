/*
 * Carries a type string and numeric uid that Gson can map and that Android can pass between
 * components as a Parcelable, written by writeToParcel and rebuilt through CREATOR.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * The resource chosen to bind to an NFC card: its type and uid.
 */
public class NfcBind implements Parcelable {

    @Expose
    private String type;
    @Expose
    private long uid;

    /**
     * Kept beside the Parcel constructor so plain code and Gson can still build an empty instance.
     */
    public NfcBind() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, type then uid, must match the reads in the Parcel constructor, or the
        // fields come back misread.
        dest.writeString(this.type);
        dest.writeLong(this.uid);
    }

    protected NfcBind(Parcel in) {
        this.type = in.readString();
        this.uid = in.readLong();
    }

    public static final Creator<NfcBind> CREATOR = new Creator<NfcBind>() {
        @Override
        public NfcBind createFromParcel(Parcel source) {
            return new NfcBind(source);
        }

        @Override
        public NfcBind[] newArray(int size) {
            return new NfcBind[size];
        }
    };
}
