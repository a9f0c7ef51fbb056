/*
 * Carries a JumpModel, a code, a title, a content string, a closeable flag and an int ttl, and
 * moves between Android components as a Parcel. Its fields have no Gson annotations. Its only
 * declared constructor takes a Parcel, so Java supplies no no-argument constructor.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RecallBox implements Parcelable {
    private JumpModel jump;

    private String code;
    private String title;
    private String content;

    private boolean closeable;
    private int ttl;

    public JumpModel getJump() {
        return jump;
    }

    public void setJump(JumpModel jump) {
        this.jump = jump;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isCloseable() {
        return closeable;
    }

    public void setCloseable(boolean closeable) {
        this.closeable = closeable;
    }

    public int getTtl() {
        return ttl;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The nested JumpModel is written together with its class name and restored by
        // readParcelable, so a null jump comes back as null; flags are passed on unchanged.
        parcel.writeParcelable(this.jump, i);
        parcel.writeString(this.code);
        parcel.writeString(this.title);
        parcel.writeString(this.content);
        // The flag is stored as one byte, 1 for true and 0 for false.
        parcel.writeByte(this.closeable ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.ttl);
    }

    protected RecallBox(Parcel in) {
        // JumpModel's class loader is needed to find its CREATOR when the nested object is
        // rebuilt.
        this.jump = in.readParcelable(JumpModel.class.getClassLoader());
        this.code = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        // Any nonzero byte reads as true, so the 1 written for true comes back true and 0 comes
        // back false.
        this.closeable = in.readByte() != 0;
        this.ttl = in.readInt();
    }

    public static final Creator<RecallBox> CREATOR = new Creator<RecallBox>() {
        @Override
        public RecallBox createFromParcel(Parcel in) {
            return new RecallBox(in);
        }

        @Override
        public RecallBox[] newArray(int size) {
            return new RecallBox[size];
        }
    };
}
