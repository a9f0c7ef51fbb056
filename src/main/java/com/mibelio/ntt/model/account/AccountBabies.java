/*
 * Describes one baby entry as Gson maps it. It holds device and baby identifiers, display text, a
 * code name, and a status code meant to match the class constants.
 */
package com.mibelio.ntt.model.account;

import com.google.gson.annotations.Expose;

public class AccountBabies {
    @Expose
    private String deviceId;
    @Expose
    private long babyId;
    @Expose
    private String icon;
    @Expose
    private String name;
    @Expose
    private String info;
    /**
     * Starts as an empty string rather than null, so a newly built object, or JSON without this
     * key, gives an empty string.
     */
    @Expose
    private String codeName = "";
    private String agoraId;
    @Expose
    private int status;

    /**
     * These are the values status is expected to hold; setStatus accepts any int without checking
     * against them.
     */
    public static final int STATUS_NEVER = 0;
    public static final int STATUS_BOUND = 1;
    public static final int STATUS_UNBOUND = 2;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getBabyId() {
        return babyId;
    }

    public void setBabyId(long babyId) {
        this.babyId = babyId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public String getAgoraId() {
        return agoraId;
    }

    public void setAgoraId(String agoraId) {
        this.agoraId = agoraId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
