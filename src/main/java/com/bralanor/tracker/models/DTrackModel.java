/*
 * Holds one tracking event as plain fields set one by one through setters, and toString flattens
 * them into a map under short keys such as g_session and p_code, then returns what
 * CoreUtils.map2jsonString makes of that map. Only some fields have getters. The page-code pair
 * comes from IBaseModel, so shared code can read and rewrite the current and previous page on any
 * model.
 */
package com.bralanor.tracker.models;

import com.bralanor.tracker.utils.CoreUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * dTrack模型
 */
public class DTrackModel implements IBaseModel {

    private String uuid;//随机个生成，用来标实数据
    private String globalSessionId;//对应父session_id
    private String currentSessionId;//对应子session_id
    private String type;//事件类型
    private String pageCode;//当前页编号（页面唯一标识
    private String prePage;//上一页编号
    private String moduleCode;//所处模块编号
    private String buttonCode;//所点击的元素唯一编号(业务自定义)
    private String traceId;//traceId
    private Map<String, Object> attr;//扩展字段
    private long createTime;//创建时间
    private long remain;//用户停留的时长

    public void setAttr(Map<String, Object> attr) {
        this.attr = attr;
    }

    public void setButtonCode(String buttonCode) {
        this.buttonCode = buttonCode;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCurrentSessionId(String currentSessionId) {
        this.currentSessionId = currentSessionId;
    }

    public void setGlobalSessionId(String globalSessionId) {
        this.globalSessionId = globalSessionId;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    @Override
    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    @Override
    public void setPrePage(String prePage) {
        this.prePage = prePage;
    }

    public void setRemain(long remain) {
        this.remain = remain;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


    @Override
    public String getPageCode() {
        return pageCode;
    }

    @Override
    public String getPrePage() {
        return prePage;
    }

    public String getTraceId() {
        return traceId;
    }

    public long getRemain() {
        return remain;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public String getType() {
        return type;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public String toString() {
        // Every key is put on every call, and a null string becomes an empty string, so the output
        // never lacks a key or carries a null; because the map is a HashMap, its iteration order
        // does not follow the put order.
        Map<String, Object> map = new HashMap<>();
        map.put("g_session", globalSessionId == null ? "" : globalSessionId);
        map.put("l_session", currentSessionId == null ? "" : currentSessionId);
        map.put("type", type == null ? "" : type);
        map.put("pre_page", prePage == null ? "" : prePage);
        // The stay time held in remain goes out under the key duration, so the output has no
        // remain key.
        map.put("duration", remain);
        map.put("p_code", pageCode == null ? "" : pageCode);
        map.put("m_code", moduleCode == null ? "" : moduleCode);
        map.put("btn_code", buttonCode == null ? "" : buttonCode);
        map.put("traceId", traceId == null ? "" : traceId);
        // A null attr becomes a new empty map, so attr is always present; a non-null attr is put
        // as the same map instance the caller set, not a copy.
        map.put("attr", attr == null ? new HashMap<>() : attr);
        map.put("createTime", createTime);
        map.put("uuid", uuid == null ? "" : uuid);
        return CoreUtils.map2jsonString(map);
    }
}
