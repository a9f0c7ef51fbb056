/*
 * Carries the profile of one baby account as mapped by Gson. It covers identity, family, VIP
 * state, usage counts, device binding, a wifi list, a nested limit object and a list of further
 * baby entries. Fields without @Expose (isSelect, mqttSecret, street, hidden) keep values only on
 * the object when Gson is limited to exposed fields. No method derives anything: each accessor
 * reads or writes one field, and list getters return the stored list instance, so edits through
 * them change this object.
 */
package com.mibelio.ntt.model.account;

import com.mibelio.ntt.model.Wifi;
import com.google.gson.annotations.Expose;

import java.util.List;

public class AccountBaby {
    @Expose
    private int familyId;
    @Expose
    private int familyCnt;
    /**
     * Stored as a long, but setUid takes an int that widens on assignment. The setter can only
     * store values in int range, while JSON can fill the full long range.
     */
    @Expose
    private long uid;
    @Expose
    private String name;
    /**
     * Nested limit object; it is null when the JSON lacks it, so callers must check it before
     * reading counts.
     */
    @Expose
    private AccountLimit limit;
    @Expose
    private String sex;
    @Expose
    private String avatarUrl;
    @Expose
    private String birthday;
    /**
     * Stored as a double, so fractional points survive; if the JSON has no value it stays 0.0.
     */
    @Expose
    private double points;
    @Expose
    private String vipType;
    /**
     * The VIP type and end dates stay as raw strings; nothing here parses or compares them.
     */
    @Expose
    private String vipEndDate;
    @Expose
    private String vipIcon;
    @Expose
    private String svipEndDate;
    @Expose
    private String svipIcon;
    @Expose
    private int playDays;   // 陪伴天数
    @Expose
    private int evalWords;  // 单词评估个数
    @Expose
    private String firstBound;
    /**
     * A long kept apart from uid and deviceId; it changes only through its own setter or JSON.
     */
    @Expose
    private long uniformBabyId;
    @Expose
    private String deviceId;
    @Expose
    private int deviceCnt;
    /**
     * Nested device object kept beside the plain deviceId string; the two are set independently
     * and nothing keeps them consistent.
     */
    @Expose
    private AccountDevice device;
    @Expose
    private String codeName;  // 宝宝代号
    @Expose
    private String swVer;
    @Expose
    private String created;
    /**
     * Null rather than empty when the key is missing.
     */
    @Expose
    private List<Wifi> wifis;
    /**
     * Not exposed, so it starts false on each parsed object; its accessors are isSelect and
     * setSelect.
     */
    private boolean isSelect;
    /**
     * Holds AccountBabies entries, a different type from this class, each with its own device id
     * and status.
     */
    @Expose
    private List<AccountBabies> babies;

    @Expose
    private String school;
    @Expose
    private String address;
    @Expose
    private String className;

    /**
     * Boolean from JSON; if the key is absent it stays false.
     */
    @Expose
    private boolean vipRightsPortal;

    /**
     * Left out of exposed JSON handling, so it must be filled in code after parsing.
     */
    private String mqttSecret;

    private String street;

    /**
     * Defaults to false; it is not exposed, so parsing never sets it.
     */
    private boolean hidden;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getFamilyId() {
        return familyId;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public AccountDevice getDevice() {
        return device;
    }

    public void setDevice(AccountDevice device) {
        this.device = device;
    }

    public List<Wifi> getWifis() {
        return wifis;
    }

    public void setWifis(List<Wifi> wifis) {
        this.wifis = wifis;
    }

    public int getPlayDays() {
        return playDays;
    }

    public void setPlayDays(int playDays) {
        this.playDays = playDays;
    }

    public int getEvalWords() {
        return evalWords;
    }

    public void setEvalWords(int evalWords) {
        this.evalWords = evalWords;
    }

    public String getFirstBound() {
        return firstBound;
    }

    public void setFirstBound(String firstBound) {
        this.firstBound = firstBound;
    }

    public long getUniformBabyId() {
        return uniformBabyId;
    }

    public void setUniformBabyId(long uniformBabyId) {
        this.uniformBabyId = uniformBabyId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public String getSwVer() {
        return swVer;
    }

    public void setSwVer(String swVer) {
        this.swVer = swVer;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getVipType() {
        return vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public String getSvipIcon() {
        return svipIcon;
    }

    public void setSvipIcon(String svipIcon) {
        this.svipIcon = svipIcon;
    }

    public String getVipEndDate() {
        return vipEndDate;
    }

    public void setVipEndDate(String vipEndDate) {
        this.vipEndDate = vipEndDate;
    }

    public String getSvipEndDate() {
        return svipEndDate;
    }

    public void setSvipEndDate(String svipEndDate) {
        this.svipEndDate = svipEndDate;
    }

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public AccountLimit getLimit() {
        return limit;
    }

    public void setLimit(AccountLimit limit) {
        this.limit = limit;
    }

    public List<AccountBabies> getBabies() {
        return babies;
    }

    public void setBabies(List<AccountBabies> babies) {
        this.babies = babies;
    }

    public int getFamilyCnt() {
        return familyCnt;
    }

    public void setFamilyCnt(int familyCnt) {
        this.familyCnt = familyCnt;
    }

    public int getDeviceCnt() {
        return deviceCnt;
    }

    public void setDeviceCnt(int deviceCnt) {
        this.deviceCnt = deviceCnt;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Declared after its accessors. Field order has no effect in Java, and Gson maps this like the
     * other exposed fields.
     */
    @Expose
    private String deviceName;

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public boolean isVipRightsPortal() {
        return vipRightsPortal;
    }

    public void setVipRightsPortal(boolean vipRightsPortal) {
        this.vipRightsPortal = vipRightsPortal;
    }

    public String getMqttSecret() {
        return mqttSecret;
    }

    public void setMqttSecret(String mqttSecret) {
        this.mqttSecret = mqttSecret;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
