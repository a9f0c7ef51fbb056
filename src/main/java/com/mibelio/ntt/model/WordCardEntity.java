/*
 * Holds one card's ids, texts, image url and select flag for Gson and for Parcel transport. The
 * parcel layout is two ints, five strings, then one byte, and the Parcel constructor must read it
 * in that exact order.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * A word card: the word, its phonetic and meaning, and the track it comes from.
 */
public class WordCardEntity implements Parcelable {

    /**
     * uid and wordId are two separate ints from the reply; neither is derived from the other.
     */
    @Expose
    private int uid;
    @Expose
    private int wordId;
    @Expose
    private String word;
    @Expose
    private String phonetic;
    @Expose
    private String translate;
    @Expose
    private String trackName;
    @Expose
    private String imageUrl;
    /**
     * select is exposed like the other fields, so Gson reads it from a reply and writes it in any
     * body built from this class. Left unset, it is false.
     */
    @Expose
    private boolean select;

    public WordCardEntity() {
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getWordId() {
        return wordId;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    public String getTranslate() {
        return translate;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    public String getTrackName() {
        return trackName;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uid);
        dest.writeInt(this.wordId);
        dest.writeString(this.word);
        dest.writeString(this.phonetic);
        dest.writeString(this.translate);
        dest.writeString(this.trackName);
        dest.writeString(this.imageUrl);
        // select is written as a byte, 1 for true and 0 for false.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in write order: uid, wordId, word, phonetic, translate, trackName, imageUrl, select.
     * The parcel holds no names, so swapping two strings here would silently swap their values.
     */
    protected WordCardEntity(Parcel in) {
        this.uid = in.readInt();
        this.wordId = in.readInt();
        this.word = in.readString();
        this.phonetic = in.readString();
        this.translate = in.readString();
        this.trackName = in.readString();
        this.imageUrl = in.readString();
        this.select = in.readByte() != 0;
    }

    /**
     * Parcel methods such as createTypedArrayList use this to rebuild cards, as WordCardEntityList
     * does.
     */
    public static final Creator<WordCardEntity> CREATOR = new Creator<WordCardEntity>() {
        @Override
        public WordCardEntity createFromParcel(Parcel source) {
            return new WordCardEntity(source);
        }

        @Override
        public WordCardEntity[] newArray(int size) {
            return new WordCardEntity[size];
        }
    };
}
