/*
 * Carries a tag's uid, name, info text and an Age for Gson and Parcel transport. The parcel order
 * is uid, name, info, age, and the Parcel constructor must read it in exactly that order.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * A psychology tag with its age range.
 */
public class TagInfo implements Parcelable {

    @Expose
    private int uid;
    @Expose
    private String name;
    @Expose
    private String info;
    @Expose
    private Age age;

    public TagInfo() {
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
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

    public Age getAge() {
        return age;
    }

    public void setAge(Age age) {
        this.age = age;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uid);
        dest.writeString(this.name);
        dest.writeString(this.info);
        // writeParcelable stores the Age class name before its contents so the reading side can
        // rebuild it. A null age is written as a null name and comes back null.
        dest.writeParcelable(this.age, flags);
    }

    protected TagInfo(Parcel in) {
        this.uid = in.readInt();
        this.name = in.readString();
        this.info = in.readString();
        // Age's own class loader lets the stored class name be resolved when the parcel is read.
        this.age = in.readParcelable(Age.class.getClassLoader());
    }

    public static final Creator<TagInfo> CREATOR = new Creator<TagInfo>() {
        @Override
        public TagInfo createFromParcel(Parcel source) {
            return new TagInfo(source);
        }

        @Override
        public TagInfo[] newArray(int size) {
            return new TagInfo[size];
        }
    };
}
