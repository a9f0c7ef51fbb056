/*
 * Describes a firmware release for both Gson mapping and Android Parcel transport. Gson fills the
 * fields from JSON keys that, by default, match the field names. writeToParcel and CREATOR copy
 * all fourteen fields through a Parcel. The Parcel layout is a fixed sequence: nine strings, one
 * int, one string, then three ints for the booleans. Reading must follow that sequence exactly.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class VersionInfo implements Parcelable {
    @Expose
    private String type;//固件兼容类型
    @Expose
    private String version;//大固件版本名
    @Expose
    private String info;//大固件版本描述
    @Expose
    private String url;//大固件下载地址
    @Expose
    private String firmwareUrl;//小固件下载地址
    @Expose
    private String toneVer;//小固件版本名
    @Expose
    private String toneUrl;//小固件zip包下载地址
    @Expose
    private String hash;//固件md5
    @Expose
    private String created;//固件时间戳
    /**
     * Parceled with writeInt and readInt, and 0 when the JSON lacks it.
     */
    @Expose
    private int uid;
    @Expose
    private String access;
    @Expose
    private boolean isAvailable;//是否可用，1可用，0不可用
    /**
     * By default the JSON key is isForced, and the accessors are isForced and setForced.
     */
    @Expose
    private boolean isForced;

    @Expose
    private boolean autoUpgrade;//是否自动升级

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getFirmwareUrl() {
        return firmwareUrl;
    }

    public void setFirmwareUrl(String firmwareUrl) {
        this.firmwareUrl = firmwareUrl;
    }

    public String getToneVer() {
        return toneVer;
    }

    public void setToneVer(String toneVer) {
        this.toneVer = toneVer;
    }

    public String getToneUrl() {
        return toneUrl;
    }

    public void setToneUrl(String toneUrl) {
        this.toneUrl = toneUrl;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public boolean isForced() {
        return isForced;
    }

    public void setForced(boolean forced) {
        isForced = forced;
    }

    public boolean isAutoUpgrade() {
        return autoUpgrade;
    }

    public void setAutoUpgrade(boolean autoUpgrade) {
        this.autoUpgrade = autoUpgrade;
    }

    /**
     * Returns 0 because no field is a file descriptor, so the Parcel needs no special content
     * flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written first in declaration order. writeString accepts null and readString
        // returns null for it, so unset fields survive the round trip.
        dest.writeString(this.type);
        dest.writeString(this.version);
        dest.writeString(this.info);
        dest.writeString(this.url);
        dest.writeString(this.firmwareUrl);
        dest.writeString(this.toneVer);
        dest.writeString(this.toneUrl);
        dest.writeString(this.hash);
        dest.writeString(this.created);
        // uid sits between created and access, so the reader must take an int at this position,
        // not a string.
        dest.writeInt(this.uid);
        dest.writeString(this.access);
        // Booleans are written as ints, 1 for true and 0 for false. For example, isForced=true
        // writes 1, which createFromParcel turns back into true through the == 1 test.
        dest.writeInt(this.isAvailable ? 1 : 0);
        dest.writeInt(this.isForced ? 1 : 0);
        dest.writeInt(this.autoUpgrade ? 1 : 0);
    }

    /**
     * Rebuilds an instance by assigning fields directly after the implicit no-arg constructor. The
     * class has no Parcel constructor, so this is its only read path.
     */
    public static final Parcelable.Creator<VersionInfo> CREATOR = new Parcelable.Creator<VersionInfo>() {
        @Override
        public VersionInfo createFromParcel(Parcel source) {
            VersionInfo versionInfo = new VersionInfo();
            // Reads must mirror writeToParcel one for one. Swapping any two lines shifts every
            // later value into the wrong field, for example reading uid where a string is
            // expected.
            versionInfo.type = source.readString();
            versionInfo.version = source.readString();
            versionInfo.info = source.readString();
            versionInfo.url = source.readString();
            versionInfo.firmwareUrl = source.readString();
            versionInfo.toneVer = source.readString();
            versionInfo.toneUrl = source.readString();
            versionInfo.hash = source.readString();
            versionInfo.created = source.readString();
            versionInfo.uid = source.readInt();
            versionInfo.access = source.readString();
            // Any int other than 1 reads as false.
            versionInfo.isAvailable = source.readInt() == 1;
            versionInfo.isForced = source.readInt() == 1;
            versionInfo.autoUpgrade = source.readInt() == 1;
            return versionInfo;
        }

        @Override
        public VersionInfo[] newArray(int size) {
            // Parcel uses this to size arrays of this type, and every element starts as null.
            return new VersionInfo[size];
        }
    };
}
