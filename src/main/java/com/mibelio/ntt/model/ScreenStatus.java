/*
 * Screen settings for a device as received through Gson, where each setting pairs a list of
 * selectable options with a string for the current choice. Brightness and auto-off duration
 * options carry Integer values, and shown-content options carry String values. The current
 * brightness, auto-off duration and shown content each come as a string.
 */
package com.mibelio.ntt.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class ScreenStatus {
    // 当前屏幕 所选择的提示

    //"auto": "自动",
    //"top": "头部",
    //"middle_informative": "底部-歌词",
    //"middle_simple": "底部-封面"

    @Expose
    private String showContentInfo;
    // 设备屏幕的亮度选项
    @Expose
    private List<ScreenModeOptions<Integer>> brightnessOps;

    // 屏幕自动息屏的时间
    @Expose
    private List<ScreenModeOptions<Integer>> autoOffDurationOps;

    // 显示当前设备息屏时间
    @Expose
    private String autoOffDurationInfo;
    // 设备屏幕的亮度
    @Expose
    private String brightnessInfo;
    // 选择 显示的内容选项
    @Expose
    private List<ScreenModeOptions<String>> showContentOps;

    public String getBrightnessInfo() {
        return brightnessInfo;
    }

    public void setBrightnessInfo(String brightnessInfo) {
        this.brightnessInfo = brightnessInfo;
    }

    public String getShowContentInfo() {
        return showContentInfo;
    }

    public void setShowContentInfo(String showContentInfo) {
        this.showContentInfo = showContentInfo;
    }

    public String getAutoOffDurationInfo() {
        return autoOffDurationInfo;
    }

    public void setAutoOffDurationInfo(String autoOffDurationInfo) {
        this.autoOffDurationInfo = autoOffDurationInfo;
    }

    /**
     * Gson reads each option's value as Integer because of the declared field type; the options
     * and the matching Info string are separate fields, and no code here checks that the current
     * choice is among the options.
     */
    public List<ScreenModeOptions<Integer>> getBrightnessOps() {
        return brightnessOps;
    }

    public void setBrightnessOps(List<ScreenModeOptions<Integer>> brightnessOps) {
        this.brightnessOps = brightnessOps;
    }

    public List<ScreenModeOptions<Integer>> getAutoOffDurationOps() {
        return autoOffDurationOps;
    }

    public void setAutoOffDurationOps(List<ScreenModeOptions<Integer>> autoOffDurationOps) {
        this.autoOffDurationOps = autoOffDurationOps;
    }

    /**
     * Same pairing for shown content, but with String option values such as the keys listed at the
     * top of the class.
     */
    public List<ScreenModeOptions<String>> getShowContentOps() {
        return showContentOps;
    }

    public void setShowContentOps(List<ScreenModeOptions<String>> showContentOps) {
        this.showContentOps = showContentOps;
    }
}
