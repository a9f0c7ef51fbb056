/*
 * Holds one track's metadata as a plain bean that Gson binds to JSON and that Android passes
 * between components as a Parcel. Every field is marked @Expose, and resourceLevel gets a
 * different JSON key through @SerializedName. writeToParcel writes fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order, so the two lists must change
 * together. Booleans use two opposite encodings on the wire. Several JSON fields are never
 * parceled, so a parcel copy differs from the original in those fields.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VoiceInfo implements Parcelable {
    @Expose
    private long uid;
    @Expose
    private String name;
    @Expose
    private Age age;
    @Expose
    private List<Tag> tags = new ArrayList<>();
    /**
     * Two accessor pairs, getIsSleep/setIsSleep and getSleep/setSleep, read and write this one
     * field.
     */
    @Expose
    private boolean isSleep;
    @Expose
    private List<Integer> categoryId = new ArrayList<>();
    @Expose
    private String qiniuKey;
    @Expose
    private long sourceId;
    @Expose
    private long announcerId;
    @Expose
    private String announcerName;
    @Expose
    private long deviceId;
    @Expose
    private String deviceName;
    @Expose
    private int playCnt;
    @Expose
    private int likeCnt;
    @Expose
    private double duration;
    @Expose
    private double durationPlayed;
    @Expose
    private int volume;
    @Expose
    private Skip skip;
    @Expose
    private List<String> favoritedIn = new ArrayList<>();
    @Expose
    private String coverUrl;
    @Expose
    private int repeat;
    @Expose
    private String vendor;
    @Expose
    private String uidVen;
    @Expose
    private String albumUidVen;
    @Expose
    private String link;
    @Expose
    private String linkFixd;
    @Expose
    private String created;
    @Expose
    private Lyric lyric;
    @Expose
    private String start;
    @Expose
    private boolean dislike;
    @Expose
    private int curveIndex;
    @Expose
    private boolean canExe;
    @Expose
    private String limitMessage;
    @Expose
    private String vendorIcon;
    @Expose
    private String vendorExplain;
    @Expose
    private String vipType;
    /**
     * A new instance starts with "track". It has no accessor here, so only Gson and the parcel
     * code set it; the parcel carries its value both ways.
     */
    @Expose
    private String trackSourceType = "track";
    @Expose
    private Map<String, Object> vendorJump;
    /**
     * isTrial, issueTime, createdTime, hasNewTrack, favorited and bizId are not written by
     * writeToParcel, so a copy rebuilt through CREATOR keeps false or 0 for them.
     */
    @Expose
    private boolean isTrial;
    @Expose
    private int shadowOf;
    @Expose
    private String state;
    @Expose
    private int issueTime;
    @Expose
    private long createdTime;
    @Expose
    private boolean hasNewTrack;
    @Expose
    private boolean favorited;
    @Expose
    private boolean lastPlayed;
    @Expose
    private int lastPlayPercent;
    @Expose
    private int familyId;
    @Expose
    private boolean played;
    @Expose
    private long albumId;
    @Expose
    private long originSourceId;
    @Expose
    private long bizId;

    /**
     * Defaults to an empty string, not null, for a new instance; the parcel restores whatever was
     * written, including a null set through the setter.
     */
    @Expose
    private String sourceName = "";

    @Expose
    private String appName;

    @Expose
    private String appIcon;

    @Expose
    private boolean playable;

    /**
     * The Java name differs from the JSON key, so JSON must carry "resourcesLevelDTO" for this
     * field to be filled.
     */
    @Expose
    @SerializedName(value = "resourcesLevelDTO")
    private ResourceLevel resourceLevel;

    @Expose
    private boolean enableReadAlong;

    /**
     * createFromParcel uses this constructor and then assigns each field directly; field
     * initializers such as the empty lists run first.
     */
    public VoiceInfo() {

    }

    /**
     * Exposed as getPlayed rather than isPlayed; the parcel stores this flag with 0 meaning true.
     */
    public boolean getPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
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

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public boolean getIsSleep() {
        return isSleep;
    }

    public void setIsSleep(boolean isSleep) {
        this.isSleep = isSleep;
    }

    public List<Integer> getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(List<Integer> categoryId) {
        this.categoryId = categoryId;
    }

    public String getQiniuKey() {
        return qiniuKey;
    }

    public void setQiniuKey(String qiniuKey) {
        this.qiniuKey = qiniuKey;
    }

    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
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

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getPlayCnt() {
        return playCnt;
    }

    public void setPlayCnt(int playCnt) {
        this.playCnt = playCnt;
    }

    public int getLikeCnt() {
        return likeCnt;
    }

    public void setLikeCnt(int likeCnt) {
        this.likeCnt = likeCnt;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public Skip getSkip() {
        return skip;
    }

    public void setSkip(Skip skip) {
        this.skip = skip;
    }

    /**
     * Same field as getIsSleep; either getter gives the same value.
     */
    public boolean getSleep() {
        return isSleep;
    }

    public void setSleep(boolean sleep) {
        isSleep = sleep;
    }

    public String getAlbumUidVen() {
        return albumUidVen;
    }

    public void setAlbumUidVen(String albumUidVen) {
        this.albumUidVen = albumUidVen;
    }

    public List<String> getFavoritedIn() {
        return favoritedIn;
    }

    public void setFavoritedIn(List<String> favoritedIn) {
        this.favoritedIn = favoritedIn;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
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

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public long getBizId() {
        return bizId;
    }

    public void setBizId(long bizId) {
        this.bizId = bizId;
    }

    public double getDurationPlayed() {
        return durationPlayed;
    }

    public void setDurationPlayed(double durationPlayed) {
        this.durationPlayed = durationPlayed;
    }

    public Lyric getLyric() {
        return lyric;
    }

    public void setLyric(Lyric lyric) {
        this.lyric = lyric;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public boolean isDislike() {
        return dislike;
    }

    public void setDislike(boolean dislike) {
        this.dislike = dislike;
    }

    public int getCurveIndex() {
        return curveIndex;
    }

    public void setCurveIndex(int curveIndex) {
        this.curveIndex = curveIndex;
    }

    public boolean isCanExe() {
        return canExe;
    }

    public void setCanExe(boolean canExe) {
        this.canExe = canExe;
    }

    public String getVipType() {
        return vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public String getVendorExplain() {
        return vendorExplain;
    }

    public void setVendorExplain(String vendorExplain) {
        this.vendorExplain = vendorExplain;
    }

    public String getLimitMessage() {
        return limitMessage;
    }

    public void setLimitMessage(String limitMessage) {
        this.limitMessage = limitMessage;
    }

    public String getVendorIcon() {
        return vendorIcon;
    }

    public void setVendorIcon(String vendorIcon) {
        this.vendorIcon = vendorIcon;
    }

    public Map<String, Object> getVendorJump() {
        return vendorJump;
    }

    public void setVendorJump(Map<String, Object> vendorJump) {
        this.vendorJump = vendorJump;
    }

    public int getShadowOf() {
        return shadowOf;
    }

    public void setShadowOf(int shadowOf) {
        this.shadowOf = shadowOf;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getIssueTime() {
        return issueTime;
    }

    public void setIssueTime(int issueTime) {
        this.issueTime = issueTime;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public boolean isHasNewTrack() {
        return hasNewTrack;
    }

    public void setHasNewTrack(boolean hasNewTrack) {
        this.hasNewTrack = hasNewTrack;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public boolean isLastPlayed() {
        return lastPlayed;
    }

    public void setLastPlayed(boolean lastPlayed) {
        this.lastPlayed = lastPlayed;
    }

    public int getLastPlayPercent() {
        return lastPlayPercent;
    }

    public void setLastPlayPercent(int lastPlayPercent) {
        this.lastPlayPercent = lastPlayPercent;
    }

    public int getFamilyId() {
        return familyId;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    /**
     * This flag lives only in memory and JSON; a parcel copy always comes back false.
     */
    public boolean isTrial() {
        return isTrial;
    }

    public void setTrial(boolean trial) {
        isTrial = trial;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public long getOriginSourceId() {
        return originSourceId;
    }

    public void setOriginSourceId(long originSourceId) {
        this.originSourceId = originSourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setPlayable(boolean playable) {
        this.playable = playable;
    }

    public boolean isPlayable() {
        return playable;
    }

    public void setResourceLevel(ResourceLevel resourceLevel) {
        this.resourceLevel = resourceLevel;
    }

    public ResourceLevel getResourceLevel() {
        return resourceLevel;
    }

    public void setEnableReadAlong(boolean enableReadAlong) {
        this.enableReadAlong = enableReadAlong;
    }

    public boolean isEnableReadAlong() {
        return enableReadAlong;
    }

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel; each read must sit at the same
     * position as its write, or every later field is read from the wrong bytes.
     */
    public static final Creator<VoiceInfo> CREATOR = new Creator<VoiceInfo>() {

        @Override
        public VoiceInfo createFromParcel(Parcel parcel) {
            // The anonymous class is nested in VoiceInfo, so it can assign private fields without
            // going through setters.
            VoiceInfo info = new VoiceInfo();
            info.uid = parcel.readLong();
            info.name = parcel.readString();
            info.age = parcel.readParcelable(Age.class.getClassLoader());
            // Pairs with writeList; Tag's class loader lets elements written as Parcelable or
            // Serializable be resolved. The result is a raw ArrayList.
            info.tags = parcel.readArrayList(Tag.class.getClassLoader());
            // 0 means true, matching the write side: isSleep true is written as 0, and 0 == 0
            // reads back as true.
            info.isSleep = parcel.readInt() == 0;
            info.categoryId = parcel.readArrayList(Integer.class.getClassLoader());
            info.qiniuKey = parcel.readString();
            info.sourceId = parcel.readLong();
            info.announcerId = parcel.readLong();
            info.announcerName = parcel.readString();
            info.deviceId = parcel.readLong();
            info.deviceName = parcel.readString();
            info.playCnt = parcel.readInt();
            info.likeCnt = parcel.readInt();
            info.duration = parcel.readDouble();
            info.durationPlayed = parcel.readDouble();
            info.volume = parcel.readInt();
            info.skip = parcel.readParcelable(Skip.class.getClassLoader());
            info.favoritedIn = parcel.readArrayList(String.class.getClassLoader());
            info.coverUrl = parcel.readString();
            info.repeat = parcel.readInt();
            info.vendor = parcel.readString();
            info.uidVen = parcel.readString();
            info.albumUidVen = parcel.readString();
            info.link = parcel.readString();
            info.linkFixd = parcel.readString();
            info.created = parcel.readString();
            // Same inverted encoding as isSleep: false is written as 1 and 1 == 0 gives false.
            info.played = parcel.readInt() == 0;
            info.lyric = parcel.readParcelable(Lyric.class.getClassLoader());
            info.start = parcel.readString();
            // Inverted encoding, paired with dislike ? 0 : 1 in writeToParcel.
            info.dislike = parcel.readInt() == 0;
            info.curveIndex = parcel.readInt();
            // Inverted encoding, paired with canExe ? 0 : 1 in writeToParcel.
            info.canExe = parcel.readInt() == 0;
            info.vipType = parcel.readString();
            info.vendorExplain = parcel.readString();
            info.limitMessage = parcel.readString();
            info.vendorIcon = parcel.readString();
            // Pairs with writeMap. Values come back as the types writeMap recorded for them, and
            // the result is a HashMap whatever map type was written.
            info.vendorJump = parcel.readHashMap(Map.class.getClassLoader());
            info.shadowOf = parcel.readInt();
            // Restores the value that was written, which replaces the "track" default.
            info.trackSourceType = parcel.readString();
            info.state = parcel.readString();
            // Inverted encoding, paired with lastPlayed ? 0 : 1 in writeToParcel.
            info.lastPlayed = parcel.readInt() == 0;
            info.lastPlayPercent = parcel.readInt();
            info.familyId = parcel.readInt();
            info.albumId = parcel.readLong();
            info.originSourceId = parcel.readLong();
            info.sourceName = parcel.readString();
            info.appName = parcel.readString();
            info.appIcon = parcel.readString();
            // Unlike the flags above, playable uses 1 for true: true is written as 1 and 1 != 0
            // reads back as true. Changing only one side to the other encoding flips the value.
            info.playable = parcel.readInt() != 0;
            info.resourceLevel = parcel.readParcelable(ResourceLevel.class.getClassLoader());
            // Same 1-for-true encoding as playable; this is the last value in the parcel.
            info.enableReadAlong = parcel.readInt() != 0;
            // Fields not read above keep their constructor defaults.
            return info;
        }

        @Override
        public VoiceInfo[] newArray(int i) {
            return new VoiceInfo[i];
        }
    };

    /**
     * Defines the wire order that createFromParcel mirrors. A new field has to be added at the
     * same position in both methods. Flags in i are passed on to each nested writeParcelable.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(uid);
        parcel.writeString(name);
        // writeParcelable writes the class name and then the content, or a null marker when age is
        // null, in which case readParcelable gives null back.
        parcel.writeParcelable(age, i);
        // Each element must be a type Parcel can write, because writeList writes elements one by
        // one through writeValue.
        parcel.writeList(tags);
        // Writes 0 for true and 1 for false; createFromParcel decodes it with == 0.
        parcel.writeInt(isSleep ? 0 : 1);
        parcel.writeList(categoryId);
        parcel.writeString(qiniuKey);
        parcel.writeLong(sourceId);
        parcel.writeLong(announcerId);
        parcel.writeString(announcerName);
        parcel.writeLong(deviceId);
        parcel.writeString(deviceName);
        parcel.writeInt(playCnt);
        parcel.writeInt(likeCnt);
        parcel.writeDouble(duration);
        parcel.writeDouble(durationPlayed);
        parcel.writeInt(volume);
        parcel.writeParcelable(skip, i);
        parcel.writeList(favoritedIn);
        parcel.writeString(coverUrl);
        parcel.writeInt(repeat);
        parcel.writeString(vendor);
        parcel.writeString(uidVen);
        parcel.writeString(albumUidVen);
        parcel.writeString(link);
        parcel.writeString(linkFixd);
        parcel.writeString(created);
        // Same 0-for-true encoding as isSleep.
        parcel.writeInt(played ? 0 : 1);
        parcel.writeParcelable(lyric, i);
        parcel.writeString(start);
        parcel.writeInt(dislike ? 0 : 1);
        parcel.writeInt(curveIndex);
        parcel.writeInt(canExe ? 0 : 1);
        parcel.writeString(vipType);
        parcel.writeString(vendorExplain);
        parcel.writeString(limitMessage);
        parcel.writeString(vendorIcon);
        // Values must be types Parcel.writeValue supports, or the write throws at runtime. A null
        // map is written as a null marker.
        parcel.writeMap(vendorJump);
        parcel.writeInt(shadowOf);
        parcel.writeString(trackSourceType);
        parcel.writeString(state);
        parcel.writeInt(lastPlayed ? 0 : 1);
        parcel.writeInt(lastPlayPercent);
        parcel.writeInt(familyId);
        parcel.writeLong(albumId);
        parcel.writeLong(originSourceId);
        parcel.writeString(sourceName);
        parcel.writeString(appName);
        parcel.writeString(appIcon);
        // Writes 1 for true, the opposite of the flags above; createFromParcel decodes it with !=
        // 0.
        parcel.writeInt(playable ? 1 : 0);
        parcel.writeParcelable(resourceLevel, i);
        // Must stay the final write, because createFromParcel reads enableReadAlong last.
        parcel.writeInt(enableReadAlong ? 1 : 0);
    }

    /**
     * Returns 0 because nothing written to the parcel carries file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
