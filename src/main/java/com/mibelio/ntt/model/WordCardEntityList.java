/*
 * Holds a count and a list of WordCardEntity for Gson and for Parcel transport. The parcel holds
 * the count first, then the list.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * A page of word cards.
 */
public class WordCardEntityList implements Parcelable {

    /**
     * count comes from the reply and is not computed from datas, so it can differ from the list
     * size.
     */
    @Expose
    private int count;
    @Expose
    private List<WordCardEntity> datas;

    public WordCardEntityList() {
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<WordCardEntity> getDatas() {
        return datas;
    }

    public void setDatas(List<WordCardEntity> datas) {
        this.datas = datas;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        // writeTypedList uses each card's writeToParcel. A null list is written as -1, and
        // createTypedArrayList turns that back into null.
        dest.writeTypedList(this.datas);
    }

    protected WordCardEntityList(Parcel in) {
        this.count = in.readInt();
        this.datas = in.createTypedArrayList(WordCardEntity.CREATOR);
    }

    public static final Creator<WordCardEntityList> CREATOR = new Creator<WordCardEntityList>() {
        @Override
        public WordCardEntityList createFromParcel(Parcel source) {
            return new WordCardEntityList(source);
        }

        @Override
        public WordCardEntityList[] newArray(int size) {
            return new WordCardEntityList[size];
        }
    };
}
