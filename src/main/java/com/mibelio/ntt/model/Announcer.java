/*
 * Profile record for an announcer that Gson maps to and from JSON and that Android can pass
 * between components as a Parcelable. Apart from trackSourceType, which has no accessors, every
 * field has a getter and setter. writeToParcel and CREATOR move all thirty fields in one fixed
 * order, booleans as the ints 1 and 0 and the two lists through writeList and readArrayList. Both
 * methods must change together, or every later field reads shifted data.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class Announcer implements Parcelable {
    /**
     * uid and userId are separate JSON keys and separate parcel slots; nothing here copies one
     * into the other.
     */
    @Expose private long uid;
    @Expose private long userId;
    @Expose private String name;
    @Expose private String nickname;
    @Expose private String avatarUrl;
    @Expose private int order;
    @Expose private String info;
    @Expose private int albumsCnt;
    @Expose private int tracksCnt;
    @Expose private int playCnt;
    @Expose private int subscriptionCnt;

    @Expose private String vendor;
    @Expose private boolean subscribed;
    @Expose private String updated;
    @Expose private String created;
    /**
     * Starts empty so a JSON response without "categories" still gives a non-null list;
     * readArrayList puts null back if a null list was parcelled.
     */
    @Expose private List<CmSubCategory> categories=new ArrayList<>();
    @Expose private int likeCnt;
    @Expose private String phoneNumber;
    @Expose private String phone;
    @Expose private String unionId;
    @Expose private String callingCode;
    @Expose private boolean hasPassword;
    @Expose private String vendorVip;
    /**
     * Same empty default as categories, holding plain strings.
     */
    @Expose private List<String> roles=new ArrayList<>();
    @Expose private String isWho;
    /**
     * Gson names JSON keys after fields, so this key is "isAdmin", while the accessors drop the
     * prefix: isAdmin() and setAdmin().
     */
    @Expose private boolean isAdmin;
    @Expose private String status;
    /**
     * Defaults to "announcer" for objects built here or parsed from JSON without this key; with no
     * getter or setter, only Gson and the parcel round trip read or replace it.
     */
    @Expose private String trackSourceType="announcer";
    @Expose private boolean canSubscribe;
    @Expose private String scopeCode;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getAlbumsCnt() {
        return albumsCnt;
    }

    public void setAlbumsCnt(int albumsCnt) {
        this.albumsCnt = albumsCnt;
    }

    public int getTracksCnt() {
        return tracksCnt;
    }

    public void setTracksCnt(int tracksCnt) {
        this.tracksCnt = tracksCnt;
    }

    public int getPlayCnt() {
        return playCnt;
    }

    public void setPlayCnt(int playCnt) {
        this.playCnt = playCnt;
    }

    public int getSubscriptionCnt() {
        return subscriptionCnt;
    }

    public void setSubscriptionCnt(int subscriptionCnt) {
        this.subscriptionCnt = subscriptionCnt;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    /**
     * Uses a get prefix rather than is, so callers reach this flag through getSubscribed().
     */
    public boolean getSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public List<CmSubCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<CmSubCategory> categories) {
        this.categories = categories;
    }

    public int getLikeCnt() {
        return likeCnt;
    }

    public void setLikeCnt(int likeCnt) {
        this.likeCnt = likeCnt;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getCallingCode() {
        return callingCode;
    }

    public void setCallingCode(String callingCode) {
        this.callingCode = callingCode;
    }

    public boolean isHasPassword() {
        return hasPassword;
    }

    public void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    public String getVendorVip() {
        return vendorVip;
    }

    public void setVendorVip(String vendorVip) {
        this.vendorVip = vendorVip;
    }

    public List<String> getRoles() {
        return roles;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    public String getIsWho() {
        return isWho;
    }

    public void setIsWho(String isWho) {
        this.isWho = isWho;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isCanSubscribe() {
        return canSubscribe;
    }

    public void setCanSubscribe(boolean canSubscribe) {
        this.canSubscribe = canSubscribe;
    }

    public String getScopeCode() {
        return scopeCode;
    }

    public void setScopeCode(String scopeCode) {
        this.scopeCode = scopeCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write below has a matching read at the same position in createFromParcel; the
        // parcel carries no field names, so order alone ties them together.
        dest.writeLong(uid);
        dest.writeLong(userId);
        dest.writeString(name);
        dest.writeString(nickname);
        dest.writeString(avatarUrl);
        dest.writeInt(order);
        dest.writeString(info);
        dest.writeInt(albumsCnt);
        dest.writeInt(tracksCnt);
        dest.writeInt(playCnt);
        dest.writeInt(subscriptionCnt);
        dest.writeString(vendor);
        // Booleans are sent as ints: true becomes 1, false becomes 0, and the reader treats only 1
        // as true.
        dest.writeInt(subscribed ? 1 : 0);
        dest.writeString(updated);
        dest.writeString(created);
        // writeList stores the list length and each element; a null list is marked so that
        // readArrayList returns null for it.
        dest.writeList(categories);
        dest.writeInt(likeCnt);
        dest.writeString(phoneNumber);
        dest.writeString(phone);
        dest.writeString(unionId);
        dest.writeString(callingCode);
        dest.writeInt(hasPassword ? 1 : 0);
        dest.writeString(vendorVip);
        dest.writeList(roles);
        dest.writeString(isWho);
        dest.writeInt(isAdmin ? 1 : 0);
        dest.writeString(status);
        // trackSourceType is parcelled even though it has no accessors, so a value set through
        // Gson survives the trip.
        dest.writeString(trackSourceType);
        dest.writeInt(canSubscribe ? 1 : 0);
        dest.writeString(scopeCode);
    }

    public static final Parcelable.Creator<Announcer> CREATOR = new Parcelable.Creator<Announcer>() {
        @Override
        public Announcer createFromParcel(Parcel source) {
            // Starts from the no-argument constructor, so the list and trackSourceType defaults
            // exist briefly before each read below replaces them.
            Announcer announcer = new Announcer();
            announcer.uid = source.readLong();
            announcer.userId = source.readLong();
            announcer.name = source.readString();
            announcer.nickname = source.readString();
            announcer.avatarUrl = source.readString();
            announcer.order = source.readInt();
            announcer.info = source.readString();
            announcer.albumsCnt = source.readInt();
            announcer.tracksCnt = source.readInt();
            announcer.playCnt = source.readInt();
            announcer.subscriptionCnt = source.readInt();
            announcer.vendor = source.readString();
            // Compares with 1, so a parcel holding 1 gives true and 0 or any other value gives
            // false; subscribed=true is written as 1 and read back as true.
            announcer.subscribed = source.readInt() == 1;
            announcer.updated = source.readString();
            announcer.created = source.readString();
            // CmSubCategory's class loader is passed so the parcel can rebuild list elements of
            // that class.
            announcer.categories = source.readArrayList(CmSubCategory.class.getClassLoader());
            announcer.likeCnt = source.readInt();
            announcer.phoneNumber = source.readString();
            announcer.phone = source.readString();
            announcer.unionId = source.readString();
            announcer.callingCode = source.readString();
            announcer.hasPassword = source.readInt() == 1;
            announcer.vendorVip = source.readString();
            // roles holds plain strings, which Parcel reads back without needing a custom class
            // loader.
            announcer.roles = source.readArrayList(String.class.getClassLoader());
            announcer.isWho = source.readString();
            announcer.isAdmin = source.readInt() == 1;
            announcer.status = source.readString();
            // Overwrites the "announcer" default with whatever was written, including null if the
            // source field was null.
            announcer.trackSourceType = source.readString();
            announcer.canSubscribe = source.readInt() == 1;
            announcer.scopeCode = source.readString();
            return announcer;
        }

        @Override
        public Announcer[] newArray(int size) {
            return new Announcer[size];
        }
    };
}
