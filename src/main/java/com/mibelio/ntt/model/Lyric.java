/*
 * A Parcelable Gson model describing a track's lyric file, its state and its reading options.
 * writeToParcel writes eight fields in the order url, authorName, status, encrypted, type,
 * enableRepeatRead, enableSubtitle, updated, and the Parcel constructor reads them back in that
 * same order. A new field must go into both methods at the same position, or every value after it
 * is read into the wrong field.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * The lyric file of a track and its upload state.
 */
public class Lyric implements Parcelable {

    @Expose
    private String url;
    @Expose
    private String authorName;
    @Expose
    private String status;
    /**
     * Together with the two enable flags, this boolean is written to the Parcel as one byte, 1 or
     * 0.
     */
    @Expose
    private boolean encrypted;
    /**
     * Mime type of the lyric file.
     */
    @Expose
    private String type;
    @Expose
    private boolean enableRepeatRead;
    @Expose
    private boolean enableSubtitle;
    /**
     * When the lyric file last changed, so a cached copy can be refreshed.
     */
    @Expose
    private long updated;

    /**
     * Kept explicit because the Parcel constructor below would otherwise leave the class with no
     * no-argument constructor.
     */
    public Lyric() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isEnableRepeatRead() {
        return enableRepeatRead;
    }

    public void setEnableRepeatRead(boolean enableRepeatRead) {
        this.enableRepeatRead = enableRepeatRead;
    }

    public boolean isEnableSubtitle() {
        return enableSubtitle;
    }

    public void setEnableSubtitle(boolean enableSubtitle) {
        this.enableSubtitle = enableSubtitle;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.authorName);
        dest.writeString(this.status);
        // Parcel has no plain boolean writer, so each flag goes out as one byte: 1 for true, 0 for
        // false.
        dest.writeByte(this.encrypted ? (byte) 1 : (byte) 0);
        dest.writeString(this.type);
        dest.writeByte(this.enableRepeatRead ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableSubtitle ? (byte) 1 : (byte) 0);
        dest.writeLong(this.updated);
    }

    /**
     * Must mirror the write order exactly: three strings, a byte, a string, two bytes, then a
     * long.
     */
    protected Lyric(Parcel in) {
        this.url = in.readString();
        this.authorName = in.readString();
        this.status = in.readString();
        // Any nonzero byte reads back as true, so the 1 written for true returns true and 0
        // returns false.
        this.encrypted = in.readByte() != 0;
        this.type = in.readString();
        this.enableRepeatRead = in.readByte() != 0;
        this.enableSubtitle = in.readByte() != 0;
        this.updated = in.readLong();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild Lyric objects from a Parcel,
     * for example when one is passed in an Intent.
     */
    public static final Creator<Lyric> CREATOR = new Creator<Lyric>() {
        @Override
        public Lyric createFromParcel(Parcel source) {
            return new Lyric(source);
        }

        @Override
        public Lyric[] newArray(int size) {
            return new Lyric[size];
        }
    };
}
