/*
 * Carries one album's data as mutable properties, filled by Gson from JSON through the @Expose
 * fields and passed between Android components as a Parcelable. writeToParcel, the Parcel
 * constructor and readFromParcel walk the fields in one fixed order with matching types, so any
 * field that is added must be written and read at the same position in all three. The class also
 * acts as a Comparator that orders albums by name with the default-locale Collator, treating a
 * missing album or a missing name as an empty name.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * compare reads no state from the instance it is called on, so any Album, even a blank new
 * Album(), can serve as the comparator.
 */
public class Album implements Parcelable, Comparator<Album> {

    @Expose
    private long uid;
    @Expose
    private String name;
    @Expose
    private Age age;
    /**
     * Starts as an empty list, so a new Album, or a Gson result whose JSON lacks this key, gives
     * an empty list rather than null. Gson goes through the public no-argument constructor, which
     * keeps these initializers.
     */
    @Expose
    private List<CmSubCategory> categories = new ArrayList<>();
    @Expose
    private int trackCnt;
    @Expose
    private int tracksCnt;
    @Expose
    private long announcerId;
    @Expose
    private String announcerName;
    @Expose
    private String deviceName;
    @Expose
    private String coverUrl;
    @Expose
    private int playCnt;
    @Expose
    private int likeCnt;
    @Expose
    private String introduce;
    @Expose
    private boolean isGenerated;
    @Expose
    private String access;
    @Expose
    private String lastTrackTime;
    @Expose
    private String created;
    @Expose
    private String vendor;
    @Expose
    private String uidVen;
    @Expose
    private String channel;
    @Expose
    private long favoritedId;
    @Expose
    private String added;
    /**
     * A Boolean object rather than a primitive, so it can hold null as a third state besides true
     * and false. The parcel code keeps that null.
     */
    @Expose
    private Boolean all;
    @Expose
    private double durationCount;
    @Expose
    private boolean enablePurchase;
    @Expose
    private String coverMaxUrl;
    @Expose
    private int essayId;
    @Expose
    private boolean subscribed;
    @Expose
    private int subscriptionCnt;
    /**
     * Empty by default, the same way as categories.
     */
    @Expose
    private List<Integer> subscribePushDays = new ArrayList<>();
    @Expose
    private String subscribePushTime;
    @Expose
    private boolean isOver;
    @Expose
    private String resourceType;
    @Expose
    private String lastTrack;
    @Expose
    private long babyId;
    @Expose
    private boolean enableRecommend;
    /**
     * JSON objects land here as maps. A value of a type Parcel cannot marshal makes writeToParcel
     * throw when the album is parceled.
     */
    @Expose
    private Map<String, Object> lineAd;
    @Expose
    private Map<String, Object> saleDetail;
    /**
     * Lists of JSON objects. Each element goes through the same generic value marshaling as the
     * maps above.
     */
    @Expose
    private List<Map<String, Object>> saleList;
    @Expose
    private List<Map<String, Object>> mask;
    @Expose
    private String traceId;
    /**
     * Defaults to "album" only for instances built by the no-argument constructor. The parcel path
     * overwrites it with whatever string was written, including null.
     */
    @Expose
    private String trackSourceType = "album";
    @Expose
    private Map<String, Object> vipDetail;
    @Expose
    private Map<String, Object> freeInfo;
    @Expose
    private boolean showWordDict;
    @Expose
    private JumpModel jump;
    @Expose
    private long categoryId;
    /**
     * The explicit 0 is the same as Java's default for int, so an unset familyId reads as 0 either
     * way.
     */
    @Expose
    private int familyId = 0;
    @Expose
    private double score;
    @Expose
    private boolean enableComment;
    @Expose
    private boolean favorited;
    @Expose
    private int marketPrice;
    @Expose
    private int price;

    @Expose
    private long nfcId;

    @Expose
    private String link;

    @Expose
    private String linkFixd;

    @Expose
    private long repeat;

    @Expose
    private String listenType;

    @Expose
    private boolean playalbe;

    @Expose
    private boolean enableReadAlong;


    /**
     * Used by Gson and by callers that build an album by hand. It leaves all field initializers in
     * effect.
     */
    public Album() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Reading one out of order or
     * as the wrong type shifts every later read and yields wrong values or an exception.
     */
    protected Album(Parcel in) {
        uid = in.readLong();
        name = in.readString();
        age = in.readParcelable(Age.class.getClassLoader());
        categories = in.createTypedArrayList(CmSubCategory.CREATOR);
        trackCnt = in.readInt();
        tracksCnt = in.readInt();
        announcerId = in.readLong();
        announcerName = in.readString();
        deviceName = in.readString();
        coverUrl = in.readString();
        playCnt = in.readInt();
        likeCnt = in.readInt();
        introduce = in.readString();
        // Each primitive boolean travels as one byte, 1 for true and 0 for false. Any nonzero byte
        // reads back as true.
        isGenerated = in.readByte() != 0;
        access = in.readString();
        lastTrackTime = in.readString();
        created = in.readString();
        vendor = in.readString();
        uidVen = in.readString();
        channel = in.readString();
        favoritedId = in.readLong();
        added = in.readString();
        // readValue uses the type tag that writeValue stored, so a null all comes back as null and
        // a set one comes back as a Boolean.
        all = (Boolean) in.readValue(Boolean.class.getClassLoader());
        durationCount = in.readDouble();
        enablePurchase = in.readByte() != 0;
        coverMaxUrl = in.readString();
        essayId = in.readInt();
        subscribed = in.readByte() != 0;
        subscriptionCnt = in.readInt();
        // The list is created first and readList adds into it, so subscribePushDays, saleList and
        // mask are all non-null after this constructor.
        subscribePushDays = new ArrayList<>();
        in.readList(this.subscribePushDays, Integer.class.getClassLoader());
        subscribePushTime = in.readString();
        isOver = in.readByte() != 0;
        resourceType = in.readString();
        lastTrack = in.readString();
        babyId = in.readLong();
        enableRecommend = in.readByte() != 0;
        // A map written by writeMap comes back as a HashMap, whatever Map class it was before
        // parceling.
        lineAd = in.readHashMap(Map.class.getClassLoader());
        saleDetail = in.readHashMap(Map.class.getClassLoader());
        saleList = new ArrayList<>();
        // Each element was written as a map value, so it returns as a HashMap inside the list.
        in.readList(this.saleList, ArrayList.class.getClassLoader());
        mask = new ArrayList<>();
        in.readList(this.mask, ArrayList.class.getClassLoader());
        traceId = in.readString();
        trackSourceType = in.readString();
        vipDetail = in.readHashMap(Map.class.getClassLoader());
        freeInfo = in.readHashMap(Map.class.getClassLoader());
        showWordDict = in.readByte() != 0;
        // readParcelable reads the class name stored by writeParcelable and builds that class
        // through its CREATOR. A null jump that was written out comes back as null.
        jump = in.readParcelable(JumpModel.class.getClassLoader());
        categoryId = in.readLong();
        familyId = in.readInt();
        score = in.readDouble();
        enableComment = in.readByte() != 0;
        favorited = in.readByte() != 0;
        marketPrice = in.readInt();
        price = in.readInt();
        nfcId = in.readLong();
        link = in.readString();
        linkFixd = in.readString();
        repeat = in.readLong();
        listenType = in.readString();
        playalbe = in.readByte() != 0;
        enableReadAlong = in.readByte() != 0;
    }

    public boolean isGenerated() {
        return isGenerated;
    }

    public void setGenerated(boolean generated) {
        isGenerated = generated;
    }

    public String getAdded() {
        return added;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    /**
     * Returns null when no value was ever set. Unboxing the result into a boolean without a null
     * check throws NullPointerException.
     */
    public Boolean getAll() {
        return all;
    }

    public void setAll(Boolean all) {
        this.all = all;
    }

    public boolean isEnableRecommend() {
        return enableRecommend;
    }

    public void setEnableRecommend(boolean enableRecommend) {
        this.enableRecommend = enableRecommend;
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

    public Age getAge() {
        return age;
    }

    public void setAge(Age age) {
        this.age = age;
    }

    public int getTrackCnt() {
        return trackCnt;
    }

    public void setTrackCnt(int trackCnt) {
        this.trackCnt = trackCnt;
    }

    public int getLikeCnt() {
        return likeCnt;
    }

    public void setLikeCnt(int likeCnt) {
        this.likeCnt = likeCnt;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getLastTrackTime() {
        return lastTrackTime;
    }

    public void setLastTrackTime(String lastTrackTime) {
        this.lastTrackTime = lastTrackTime;
    }

    public int getPlayCnt() {
        return playCnt;
    }

    public void setPlayCnt(int playCnt) {
        this.playCnt = playCnt;
    }

    public long getAnnouncerId() {
        return announcerId;
    }

    public void setAnnouncerId(long announcerId) {
        this.announcerId = announcerId;
    }

    public String getAnnouncerName() {
        return announcerName;
    }

    public void setAnnouncerName(String announcerName) {
        this.announcerName = announcerName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public double getDurationCount() {
        return durationCount;
    }

    public void setDurationCount(double durationCount) {
        this.durationCount = durationCount;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes show up in this album
     * and in its next parcel.
     */
    public List<CmSubCategory> getCategories() {
        return categories;
    }

    /**
     * Stores the caller's list reference as it is. Passing null leaves categories null, which
     * writeTypedList still accepts.
     */
    public void setCategories(List<CmSubCategory> categories) {
        this.categories = categories;
    }

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getUidVen() {
        return uidVen;
    }

    public void setUidVen(String uidVen) {
        this.uidVen = uidVen;
    }

    public long getFavoritedId() {
        return favoritedId;
    }

    public void setFavoritedId(long favoritedId) {
        this.favoritedId = favoritedId;
    }

    public boolean isEnablePurchase() {
        return enablePurchase;
    }

    public void setEnablePurchase(boolean enablePurchase) {
        this.enablePurchase = enablePurchase;
    }

    public String getCoverMaxUrl() {
        return coverMaxUrl;
    }

    public void setCoverMaxUrl(String coverMaxUrl) {
        this.coverMaxUrl = coverMaxUrl;
    }

    public int getEssayId() {
        return essayId;
    }

    public void setEssayId(int essayId) {
        this.essayId = essayId;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public int getSubscriptionCnt() {
        return subscriptionCnt;
    }

    public void setSubscriptionCnt(int subscriptionCnt) {
        this.subscriptionCnt = subscriptionCnt;
    }

    /**
     * Returns the live list, following the same rule as getCategories.
     */
    public List<Integer> getSubscribePushDays() {
        return subscribePushDays;
    }

    public void setSubscribePushDays(List<Integer> subscribePushDays) {
        this.subscribePushDays = subscribePushDays;
    }

    public String getSubscribePushTime() {
        return subscribePushTime;
    }

    public void setSubscribePushTime(String subscribePushTime) {
        this.subscribePushTime = subscribePushTime;
    }

    public boolean isOver() {
        return isOver;
    }

    public void setOver(boolean over) {
        isOver = over;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getLastTrack() {
        return lastTrack;
    }

    public void setLastTrack(String lastTrack) {
        this.lastTrack = lastTrack;
    }

    public long getBabyId() {
        return babyId;
    }

    public void setBabyId(long babyId) {
        this.babyId = babyId;
    }

    public Map<String, Object> getLineAd() {
        return lineAd;
    }

    public void setLineAd(Map<String, Object> lineAd) {
        this.lineAd = lineAd;
    }

    public Map<String, Object> getSaleDetail() {
        return saleDetail;
    }

    public void setSaleDetail(Map<String, Object> saleDetail) {
        this.saleDetail = saleDetail;
    }

    public List<Map<String, Object>> getSaleList() {
        return saleList;
    }

    public void setSaleList(List<Map<String, Object>> saleList) {
        this.saleList = saleList;
    }

    public List<Map<String, Object>> getMask() {
        return mask;
    }

    public void setMask(List<Map<String, Object>> mask) {
        this.mask = mask;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public Map<String, Object> getVipDetail() {
        return vipDetail;
    }

    public void setVipDetail(Map<String, Object> vipDetail) {
        this.vipDetail = vipDetail;
    }

    public Map<String, Object> getFreeInfo() {
        return freeInfo;
    }

    public void setFreeInfo(Map<String, Object> freeInfo) {
        this.freeInfo = freeInfo;
    }

    public boolean isShowWordDict() {
        return showWordDict;
    }

    public void setShowWordDict(boolean showWordDict) {
        this.showWordDict = showWordDict;
    }

    public String getTrackSourceType() {
        return trackSourceType;
    }

    public void setTrackSourceType(String trackSourceType) {
        this.trackSourceType = trackSourceType;
    }

    public JumpModel getJump() {
        return jump;
    }

    public void setJump(JumpModel jump) {
        this.jump = jump;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public int getFamilyId() {
        return familyId;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public boolean isEnableComment() {
        return enableComment;
    }

    public void setEnableComment(boolean enableComment) {
        this.enableComment = enableComment;
    }

    public int getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(int marketPrice) {
        this.marketPrice = marketPrice;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public long getNfcId() {
        return nfcId;
    }

    public void setNfcId(long nfcId) {
        this.nfcId = nfcId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLinkFixd() {
        return linkFixd;
    }

    public void setLinkFixd(String linkFixd) {
        this.linkFixd = linkFixd;
    }

    public long getRepeat() {
        return repeat;
    }

    public void setRepeat(long repeat) {
        this.repeat = repeat;
    }

    public int getTracksCnt() {
        return tracksCnt;
    }

    public void setTracksCnt(int tracksCnt) {
        this.tracksCnt = tracksCnt;
    }

    public String getListenType() {
        return listenType;
    }

    public void setListenType(String listenType) {
        this.listenType = listenType;
    }

    public boolean isPlayalbe() {
        return playalbe;
    }

    public void setPlayalbe(boolean playalbe) {
        this.playalbe = playalbe;
    }

    public boolean isEnableReadAlong() {
        return enableReadAlong;
    }

    public void setEnableReadAlong(boolean enableReadAlong) {
        this.enableReadAlong = enableReadAlong;
    }

    /**
     * Returning 0 declares that the flattened form contains no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in a fixed order that the Parcel constructor and readFromParcel read back
     * one for one. flags is passed on to the nested Parcelables age and jump.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeString(name);
        dest.writeParcelable(age, flags);
        // writeTypedList writes the count and then each CmSubCategory's own fields without class
        // names. That is why both readers rebuild the list with CmSubCategory.CREATOR.
        dest.writeTypedList(categories);
        dest.writeInt(trackCnt);
        dest.writeInt(tracksCnt);
        dest.writeLong(announcerId);
        dest.writeString(announcerName);
        dest.writeString(deviceName);
        dest.writeString(coverUrl);
        dest.writeInt(playCnt);
        dest.writeInt(likeCnt);
        dest.writeString(introduce);
        dest.writeByte((byte) (isGenerated ? 1 : 0));
        dest.writeString(access);
        dest.writeString(lastTrackTime);
        dest.writeString(created);
        dest.writeString(vendor);
        dest.writeString(uidVen);
        dest.writeString(channel);
        dest.writeLong(favoritedId);
        dest.writeString(added);
        dest.writeValue(all);
        dest.writeDouble(durationCount);
        dest.writeByte((byte) (enablePurchase ? 1 : 0));
        dest.writeString(coverMaxUrl);
        dest.writeInt(essayId);
        dest.writeByte((byte) (subscribed ? 1 : 0));
        dest.writeInt(subscriptionCnt);
        dest.writeList(subscribePushDays);
        dest.writeString(subscribePushTime);
        dest.writeByte((byte) (isOver ? 1 : 0));
        dest.writeString(resourceType);
        dest.writeString(lastTrack);
        dest.writeLong(babyId);
        dest.writeByte((byte) (enableRecommend ? 1 : 0));
        // Map values go through Parcel's generic value path. A value whose type that path does not
        // support throws a RuntimeException here.
        dest.writeMap(lineAd);
        dest.writeMap(saleDetail);
        dest.writeList(saleList);
        dest.writeList(mask);
        dest.writeString(traceId);
        // Written as it is, so a null trackSourceType set by a caller arrives as null rather than
        // as the "album" default.
        dest.writeString(trackSourceType);
        dest.writeMap(vipDetail);
        dest.writeMap(freeInfo);
        dest.writeByte((byte) (showWordDict ? 1 : 0));
        dest.writeParcelable(jump, flags);
        dest.writeLong(categoryId);
        dest.writeInt(familyId);
        dest.writeDouble(score);
        dest.writeByte((byte) (enableComment ? 1 : 0));
        dest.writeByte((byte) (favorited ? 1 : 0));
        dest.writeInt(marketPrice);
        dest.writeInt(price);
        dest.writeLong(nfcId);
        dest.writeString(link);
        dest.writeString(linkFixd);
        dest.writeLong(repeat);
        dest.writeString(listenType);
        dest.writeByte((byte) (playalbe ? 1 : 0));
        // This is the last field written. Any field added after it must be appended at the same
        // point in both readers as well.
        dest.writeByte((byte) (enableReadAlong ? 1 : 0));
    }

    /**
     * Refills an existing album from a parcel in the same field order as the constructor. CREATOR
     * never calls it; it serves code that reuses an instance.
     */
    public void readFromParcel(Parcel source) {
        uid = source.readLong();
        name = source.readString();
        age = source.readParcelable(Age.class.getClassLoader());
        // createTypedArrayList builds a new list on each call, so the earlier categories are
        // replaced, not merged.
        categories = source.createTypedArrayList(CmSubCategory.CREATOR);
        trackCnt = source.readInt();
        tracksCnt = source.readInt();
        announcerId = source.readLong();
        announcerName = source.readString();
        deviceName = source.readString();
        coverUrl = source.readString();
        playCnt = source.readInt();
        likeCnt = source.readInt();
        introduce = source.readString();
        isGenerated = source.readByte() != 0;
        access = source.readString();
        lastTrackTime = source.readString();
        created = source.readString();
        vendor = source.readString();
        uidVen = source.readString();
        channel = source.readString();
        favoritedId = source.readLong();
        added = source.readString();
        all = (Boolean) source.readValue(Boolean.class.getClassLoader());
        durationCount = source.readDouble();
        enablePurchase = source.readByte() != 0;
        coverMaxUrl = source.readString();
        essayId = source.readInt();
        subscribed = source.readByte() != 0;
        subscriptionCnt = source.readInt();
        // Unlike the constructor, which fills a fresh list, this assigns the list object that
        // readArrayList returns, replacing the old reference instead of adding to it.
        subscribePushDays = source.readArrayList(Integer.class.getClassLoader());
        subscribePushTime = source.readString();
        isOver = source.readByte() != 0;
        resourceType = source.readString();
        lastTrack = source.readString();
        babyId = source.readLong();
        enableRecommend = source.readByte() != 0;
        lineAd = source.readHashMap(Map.class.getClassLoader());
        saleDetail = source.readHashMap(Map.class.getClassLoader());
        // readList appends to the list it is given. Replacing saleList and mask with new lists
        // first keeps elements of the previous contents from carrying over.
        saleList = new ArrayList<>();
        source.readList(this.saleList, ArrayList.class.getClassLoader());
        mask = new ArrayList<>();
        source.readList(this.mask, ArrayList.class.getClassLoader());
        traceId = source.readString();
        trackSourceType = source.readString();
        vipDetail = source.readHashMap(Map.class.getClassLoader());
        freeInfo = source.readHashMap(Map.class.getClassLoader());
        showWordDict = source.readByte() != 0;
        jump = source.readParcelable(JumpModel.class.getClassLoader());
        categoryId = source.readLong();
        familyId = source.readInt();
        score = source.readDouble();
        enableComment = source.readByte() != 0;
        favorited = source.readByte() != 0;
        marketPrice = source.readInt();
        price = source.readInt();
        nfcId = source.readLong();
        link = source.readString();
        linkFixd = source.readString();
        repeat = source.readLong();
        listenType = source.readString();
        playalbe = source.readByte() != 0;
        enableReadAlong = source.readByte() != 0;
    }

    /**
     * Android uses CREATOR to rebuild albums from a parcel. Single objects come through the Parcel
     * constructor and arrays through newArray, and createFromParcel always returns a plain Album.
     */
    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    /**
     * Compares names with Collator.getInstance(), which follows the device's default locale, so
     * the order can differ between locales. A Collator is fetched on every call.
     */
    @Override
    public int compare(Album o1, Album o2) {
        // A null album and an album with a null name both compare as the empty string, which
        // collates before ordinary names, so they sort first. Two such albums compare as equal.
        String album1Name = o1 == null ? "" : o1.name;
        String album2Name = o2 == null ? "" : o2.name;
        // Example: under an English default locale, "apple" sorts before "Banana" because the
        // Collator first compares letters without regard to case. String.compareTo would put
        // "Banana" first, since 'B' is 66 and 'a' is 97.
        return Collator.getInstance().compare(album1Name == null ? "" : album1Name, album2Name == null ? "" : album2Name);
    }
}
