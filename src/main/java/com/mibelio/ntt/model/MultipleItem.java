/*
 * Wraps one payload for a multi-type list adapter: the adapter library calls getItemType to choose
 * a layout, and the matching getter supplies the data. Each constructor sets the type and at most
 * one payload field, leaving the other payload fields null, so a reader must call the getter that
 * matches the constructor used. Nothing checks that the type code and the payload agree.
 */
package com.mibelio.ntt.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;
import java.util.Map;

public class MultipleItem implements MultiItemEntity {
    public static final int ITEM_TYPE_6 = 6;
    public static final int ITEM_TYPE_7 = 7;
    public static final int ITEM_TYPE_8 = 8;
    public static final int ITEM_TYPE_9 = 9;
    public static final int ITEM_TYPE_10 = 10;
    public static final int ITEM_TYPE_12 = 12;
    public static final int ITEM_TYPE_13 = 13;
    public static final int ITEM_TYPE_14 = 14;
    public static final int ITEM_TYPE_16 = 16;
    public static final int ITEM_TYPE_17 = 17;
    public static final int ITEM_TYPE_18 = 18;
    public static final int ITEM_TYPE_19 = 19;

    /**
     * Only the constructor that takes a List sets this, and it has no setter, so it stays null for
     * every other item.
     */
    private List<Map<String, Object>> mAlbumCombines;
    private AlbumVoiceList mAlbumVoiceList;
    private AlbumList mAlbumList;
    private AnnouncerList mAnnouncerList;
    private EdifyList mEdifyList;
    private CmData mCmData;
    private int mItemType;


    /**
     * Type-only item: every payload getter returns null until a setter fills one.
     */
    public MultipleItem(int itemType) {
        this.mItemType = itemType;
    }

    public MultipleItem(int itemType, CmData cmData) {
        this.mItemType = itemType;
        this.mCmData = cmData;
    }

    public MultipleItem(int itemType, AlbumVoiceList albumVoiceList) {
        this.mItemType = itemType;
        this.mAlbumVoiceList = albumVoiceList;
    }

    public MultipleItem(int itemType, AlbumList albumList) {
        this.mItemType = itemType;
        this.mAlbumList = albumList;
    }

    public MultipleItem(int itemType, AnnouncerList announcerList) {
        this.mItemType = itemType;
        this.mAnnouncerList = announcerList;
    }

    public MultipleItem(int itemType, EdifyList edifyList) {
        this.mItemType = itemType;
        this.mEdifyList = edifyList;
    }

    /**
     * Stores the list reference as passed, so later changes to the caller's list show through
     * getAlbumCombines.
     */
    public MultipleItem(int itemType, List<Map<String, Object>> albumCombines) {
        this.mItemType = itemType;
        this.mAlbumCombines = albumCombines;
    }

    public List<Map<String, Object>> getAlbumCombines() {
        return mAlbumCombines;
    }

    public AlbumVoiceList getAlbumVoiceList() {
        return mAlbumVoiceList;
    }

    public void setAlbumVoiceList(AlbumVoiceList albumVoiceList) {
        this.mAlbumVoiceList = albumVoiceList;
    }

    public AlbumList getAlbumList() {
        return mAlbumList;
    }

    public void setAlbumList(AlbumList mAlbumList) {
        this.mAlbumList = mAlbumList;
    }

    public AnnouncerList getAnnouncerList() {
        return mAnnouncerList;
    }

    public void setAnnouncerList(AnnouncerList mAnnouncerList) {
        this.mAnnouncerList = mAnnouncerList;
    }

    public EdifyList getEdifyList() {
        return mEdifyList;
    }

    public void setEdifyList(EdifyList mEdifyList) {
        this.mEdifyList = mEdifyList;
    }

    public CmData getCmData() {
        return mCmData;
    }

    public void setCmData(CmData mCmData) {
        this.mCmData = mCmData;
    }

    /**
     * Required by MultiItemEntity; returns the constructor's type code unchanged, for example 6
     * for an item built with ITEM_TYPE_6.
     */
    @Override
    public int getItemType() {
        return mItemType;
    }

}
