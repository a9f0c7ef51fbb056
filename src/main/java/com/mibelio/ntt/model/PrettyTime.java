/*
 * Wraps one display string; PrettyTimeSerializer builds it from a JSON timestamp, and the
 * Parcelable methods carry that string between Android components.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PrettyTime implements Parcelable {

    /**
     * pretty : 1天前
     */

    String pretty;

    public PrettyTime() {

    }

    public PrettyTime(String pretty) {
        this.pretty = pretty;
    }

    public String getPretty() {
        return pretty;
    }

    public void setPretty(String pretty) {
        this.pretty = pretty;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // As the only field, it makes the parcel hold a single string, which CREATOR reads back
        // with readString.
        dest.writeString(pretty);
    }

    public static final Parcelable.Creator<PrettyTime> CREATOR = new Parcelable.Creator<PrettyTime>() {
        public PrettyTime createFromParcel(Parcel source) {

            PrettyTime member = new PrettyTime();
            member.setPretty(source.readString());
            return member;
        }

        public PrettyTime[] newArray(int size) {
            return new PrettyTime[size];
        }
    };
}
