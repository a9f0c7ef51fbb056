/*
 * Holds one playback tracking event: session, page and module ids plus track, album, play mode,
 * position and duration values, all set through setters. toString puts every field except attr
 * into a HashMap under fixed keys, adds attr only when it is set, and returns what
 * CoreUtils.map2jsonString makes of that map. The IBaseModel page-code pair lets shared code read
 * and overwrite the current and previous page the same way as on DTrackModel. Unlike DTrackModel,
 * it keeps no stay time and has no settable type.
 */
package com.bralanor.tracker.models;

import com.bralanor.tracker.utils.CoreUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 音乐埋点实体类
 */
public class DTrackPlayerModel implements IBaseModel {

    private String uuid;//随机个生成，用来标实数据
    private String globalSessionId;//对应父session_id
    private String currentSessionId;//对应子session_id
    private String prePage;//上一页编号
    private String pageCode;//当前页编号（页面唯一标识
    private String moduleCode;//所处模块编号
    private Map<String, Object> attr;//扩展字段
    private long tShadowof;//音轨播放开始时间戳
    private long aShadowof;//音乐播放开始时间戳
    private String traceId;//traceId
    private long createTime;//创建时间


    private String preBtn;//从那个控件进入到播放页（业务编号，自定义）
    private String url; //播放页面唯一标识


    private String action;//播放操作
    /**
     * trackId and albumId are longs that default to 0, and toString writes them as they are even
     * when they were never set.
     */
    private long trackId;
    private long albumId;
    private String playMode;//播放模式
    private int duration;//区间的播放时长
    private int position;//播放位置


    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public void setPrePage(String prePage) {
        this.prePage = prePage;
    }

    @Override
    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public void setGlobalSessionId(String globalSessionId) {
        this.globalSessionId = globalSessionId;
    }

    public void setCurrentSessionId(String currentSessionId) {
        this.currentSessionId = currentSessionId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPlayMode(String playMode) {
        this.playMode = playMode;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPreBtn(String preBtn) {
        this.preBtn = preBtn;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTraceId(String traceId){
        this.traceId = traceId;
    }

    public long getTShadowof() {
        return tShadowof;
    }

    public void setTShadowof(long tShadowof) {
        this.tShadowof = tShadowof;
    }

    public long getAShadowof() {
        return aShadowof;
    }

    public void setAShadowof(long aShadowof) {
        this.aShadowof = aShadowof;
    }

    public void setAttr(Map<String, Object> attr) {
        this.attr = attr;
    }

    public Map<String, Object> getAttr() {
        return attr;
    }

    /**
     * Always returns 0 because this model keeps no stay time, so callers reading remain get zero
     * rather than the playback duration field.
     */
    public long getRemain() {
        return 0;
    }

    @Override
    public String getPrePage() {
        return this.prePage;
    }

    @Override
    public String getPageCode() {
        return this.pageCode;
    }

    public String getModuleCode() {
        return this.moduleCode;
    }

    /**
     * The type is fixed, so every instance reports playTrack, and toString writes no type key at
     * all.
     */
    public String getType() {
        return "playTrack";
    }

    public int getDuration() {
        return this.duration;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    @Override
    public String toString() {
        Map<String, Object> map = new HashMap<>();
        map.put("g_session", globalSessionId == null ? "" : globalSessionId);
        map.put("l_session", currentSessionId == null ? "" : currentSessionId);
        map.put("pre_page", prePage == null ? "" : prePage);
        // duration and position are ints and are put as they are, so an unset value appears as 0
        // rather than being left out.
        map.put("duration", duration);
        map.put("p_code", pageCode == null ? "" : pageCode);
        map.put("m_code", moduleCode == null ? "" : moduleCode);
        map.put("pre_btn", preBtn == null ? "" : preBtn);
        map.put("traceId", traceId == null ? "" : traceId);
        map.put("url", url == null ? "" : url);
        map.put("position", position);
        map.put("action", action == null ? "" : action);
        map.put("playMode", playMode == null ? "" : playMode);
        map.put("trackId", trackId);
        map.put("albumId", albumId);
        // Key spellings are exact: t_shadowof is all lower case, while a_shadowOf has a capital O.
        map.put("t_shadowof", tShadowof);
        map.put("a_shadowOf", aShadowof);
        map.put("createTime", createTime);
        map.put("uuid", uuid == null ? "" : uuid);
        // attr is added only when it is non-null, so unlike in DTrackModel the key is missing,
        // rather than an empty map, when no extra fields were set.
        if (attr != null){
            map.put("attr", attr);
        }
        return CoreUtils.map2jsonString(map);
    }
}
