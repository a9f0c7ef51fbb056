/*
 * Device mode settings read through Gson. It holds nested objects for light, screen, voice wake
 * and voice models, plus lists of voice prompts, option entries, power models, child-lock models
 * and per-episode mode switches, along with flags and strings. Every field carries @Expose, so all
 * of them take part even when Gson is set to skip unexposed fields. A missing key leaves a boolean
 * false and an object or list null, so readers must check for null.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.Map;

/**
 * Gson builds the elements of deviceModelOpts and bookModes from the declared generic types;
 * Object values inside the bookModes maps get Gson's default types, so a number such as the
 * progress 0 arrives as the Double 0.0 and a timestamp arrives as a String.
 */
public class ScreenMode {
    // 闭关 强制替换显示的灯光设置
    @Expose
    private LightFree lightFree;
    // 屏幕显示相关的设置
    @Expose
    private ScreenStatus screen;

    // 麦克风唤醒设置
    @Expose
    private VoiceWake voiceWake;
    // 陪伴模式
    @Expose
    private boolean accost;

    // 闭关 或者跟读时 显示提示的设备，为空
    @Expose
    private List<VoicePromptInfo> voicePrompts;

    // 闭关 或者跟读 功能，灯光的显示，暂停的播放的，-1，黑色，显示其他颜色【【1,2,3】】
    @Expose
    private List<ScreenModeOptions<String>> deviceModelOpts;

    /**
     * Kept as the raw string received; nothing in this class checks or builds it.
     */
    @Expose
    private String modelCoverUrl;

    // 系统模式是否可调整
    @Expose
    private boolean canUpdate;

    /**
     * 自由模式下，儿童锁相关的设置
     */

    // 儿童锁定时间描述（第一项为已废弃的参数）. 如 ["","20:00-20:30","21:00-21:30"]
    @Expose
    private String childUnlock;
    // 儿童锁执行模式, 设置时为list，下发为字符串, 如 reid,3|loop. 其中 reid,3 表示执行内置模式 #3, -1 执行当前模式, 1 表示 进入reid模式; loop表示循环
    @Expose
    private String resetChildUnlock;

    /**
     * readFollow is stored as a plain string; no code here parses it.
     */
    @Expose
    private String readFollow;

    /**
     * 自由模式下，电源相关的设置
     */

    // 自由模式下 电源相关的设置
    @Expose
    private List<PowerModels> powerModels;

    // 麦克风功能相关的模式
    @Expose
    private VoiceModels voiceModels;

    /**
     * 自由模式，儿童锁相关的模式
     */
    @Expose
    private List<ChildUnlockModels> childUnlockModels;

    /**
     * 如果跟读模式中，需要切换模式
     * bookMode 每集模式切换.
     * [
     * {
     * "trackId": 987,
     * "screenMode": "protect",
     * "voiceMode": "follow",
     * "timestamp": "20:21:00-20:23:20",
     * "progress": 0
     * }
     * ]
     */
    @Expose
    private List<Map<String, Object>> bookModes;

    public LightFree getLightFree() {
        return lightFree;
    }

    public void setLightFree(LightFree lightFree) {
        this.lightFree = lightFree;
    }

    public ScreenStatus getScreen() {
        return screen;
    }

    public void setScreen(ScreenStatus screen) {
        this.screen = screen;
    }

    public VoiceWake getVoiceWake() {
        return voiceWake;
    }

    public void setVoiceWake(VoiceWake voiceWake) {
        this.voiceWake = voiceWake;
    }

    /**
     * Reads the accost flag whose setter sits further down; false also stands for a missing key.
     */
    public boolean isAccost() {
        return accost;
    }

    public List<VoicePromptInfo> getVoicePrompts() {
        return voicePrompts;
    }

    public void setVoicePrompts(List<VoicePromptInfo> voicePrompts) {
        this.voicePrompts = voicePrompts;
    }

    public List<ScreenModeOptions<String>> getDeviceModelOpts() {
        return deviceModelOpts;
    }

    public void setDeviceModelOpts(List<ScreenModeOptions<String>> deviceModelOpts) {
        this.deviceModelOpts = deviceModelOpts;
    }

    public String getModelCoverUrl() {
        return modelCoverUrl;
    }

    public void setModelCoverUrl(String modelCoverUrl) {
        this.modelCoverUrl = modelCoverUrl;
    }

    /**
     * False both when the server says no and when the key is absent.
     */
    public boolean isCanUpdate() {
        return canUpdate;
    }

    public void setCanUpdate(boolean canUpdate) {
        this.canUpdate = canUpdate;
    }

    public void setAccost(boolean accost) {
        this.accost = accost;
    }

    public String getChildUnlock() {
        return childUnlock;
    }

    public void setChildUnlock(String childUnlock) {
        this.childUnlock = childUnlock;
    }

    public String getResetChildUnlock() {
        return resetChildUnlock;
    }

    /**
     * Stores the already joined string form described on the field; no splitting or checking
     * happens here.
     */
    public void setResetChildUnlock(String resetChildUnlock) {
        this.resetChildUnlock = resetChildUnlock;
    }

    public String getReadFollow() {
        return readFollow;
    }

    public void setReadFollow(String readFollow) {
        this.readFollow = readFollow;
    }

    public VoiceModels getVoiceModels() {
        return voiceModels;
    }

    public void setVoiceModels(VoiceModels voiceModels) {
        this.voiceModels = voiceModels;
    }

    public List<PowerModels> getPowerModels() {
        return powerModels;
    }

    public void setPowerModels(List<PowerModels> powerModels) {
        this.powerModels = powerModels;
    }

    public List<ChildUnlockModels> getChildUnlockModels() {
        return childUnlockModels;
    }

    public void setChildUnlockModels(List<ChildUnlockModels> childUnlockModels) {
        this.childUnlockModels = childUnlockModels;
    }

    /**
     * Returns the held list itself, so changes a caller makes to it show up in this object.
     */
    public List<Map<String, Object>> getBookModes() {
        return bookModes;
    }

    /**
     * Each map is one switch entry as shown in the field note; values are untyped, so callers must
     * cast them after looking up keys such as trackId.
     */
    public void setBookModes(List<Map<String, Object>> bookModes) {
        this.bookModes = bookModes;
    }

}
