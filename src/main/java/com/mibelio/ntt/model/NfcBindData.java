/*
 * Gson-mapped binding record with a type string, a long uid, a name and a replaceEnable flag, also
 * parcelable so it can travel between Android components. The parcel layout is type, uid, name,
 * then the flag as an int, and CREATOR reads in that same order. Absent JSON keys leave uid at 0
 * and replaceEnable false.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class NfcBindData implements Parcelable {
    /**
     * type : AptNfcBindVoice
     * uid : 128
     * name : 荷塘月色
     * replaceEnable : true
     */

    @Expose
    private String type;
    @Expose
    private long uid;
    @Expose
    private String name;
    @Expose
    private boolean replaceEnable;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isReplaceEnable() {
        return replaceEnable;
    }

    public void setReplaceEnable(boolean replaceEnable) {
        this.replaceEnable = replaceEnable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeLong(uid);
        dest.writeString(name);
        // The flag travels as an int: true becomes 1 and false becomes 0.
        dest.writeInt(replaceEnable ? 1 : 0);
    }

    public static final Parcelable.Creator<NfcBindData> CREATOR = new Parcelable.Creator<NfcBindData>() {
        public NfcBindData createFromParcel(Parcel source) {
            NfcBindData member = new NfcBindData();
            member.type = source.readString();
            member.uid = source.readLong();
            member.name = source.readString();
            // Only exactly 1 reads back as true; any other int, such as 0, gives false.
            member.replaceEnable = source.readInt() == 1;
            return member;
        }

        public NfcBindData[] newArray(int size) {
            return new NfcBindData[size];
        }
    };
}
