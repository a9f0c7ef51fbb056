/*
 * Tracks which pages are open so that load and unload events can be paired. packageTrackLoad
 * records a node per page key holding its name, parent name and load time, and returns a
 * DTrackModel. packageTrackUnload removes that node and returns a model whose remain value is how
 * long the page stayed open. Nodes live in an in-memory list of maps, so a load must come before
 * its unload, and a second load with the same key is ignored until the first is unloaded or
 * releaseContent clears the list.
 */
package com.bralanor.tracker.strategys;

import android.text.TextUtils;

import com.bralanor.tracker.models.DTrackModel;
import com.bralanor.tracker.utils.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DTrackerStrategyManager {

    /**
     * Each entry holds pageKey, currentControllerName, parentControllerName, tag "load", and
     * createTime in milliseconds.
     */
    private List<Map<String, Object>> localControllers;


    public DTrackerStrategyManager() {
        localControllers = new ArrayList<>();
    }


    /**
     * 页面初始化
     */
    public DTrackModel packageTrackLoad(String pageKey, String currentControllerName, String parentControllerName, Map<String, Object> attr) {
        // A key that is already present returns null, so a duplicate load produces no event and
        // keeps the original createTime.
        if (isControlerExits(pageKey)) {
            return null;
        }
        addControllerNode(pageKey, currentControllerName, parentControllerName);
        DTrackModel dTrackModel = new DTrackModel();
        dTrackModel.setPageCode(currentControllerName);
        dTrackModel.setPrePage(parentControllerName);
        dTrackModel.setAttr(attr);
        return dTrackModel;
    }

    /**
     * 页面销毁
     */
    public DTrackModel packageTrackUnload(String pageKey, Map<String, Object> attr) {
        // When no loaded node matches (never loaded, already unloaded, or cleared by
        // releaseContent), the result is null instead of a model.
        Map<String, Object> nodeData = removeControllerNode(pageKey);
        if (nodeData == null) {
            return null;
        }
        long controllerTime = (long) nodeData.get("createTime");
        String currentControllerName = (String) nodeData.get("currentControllerName");
        String parentControllerName = (String) nodeData.get("parentControllerName");
        // Remain is elapsed milliseconds: a node created at 1000 and unloaded at 4500 gives 3500.
        long timeOffset = System.currentTimeMillis() - controllerTime;
        DTrackModel dTrackModel = new DTrackModel();
        dTrackModel.setPageCode(currentControllerName);
        dTrackModel.setPrePage(parentControllerName);
        dTrackModel.setRemain(timeOffset);
        dTrackModel.setAttr(attr);
        return dTrackModel;
    }


    /**
     * 合并Map
     */
    private Map<String, Object> mergeMap(Map<String, Object> dest, Map<String, Object> source) {
        // Source entries overwrite equal keys in dest, which is modified in place; a null on
        // either side returns dest unchanged.
        if (source == null || dest == null) {
            return dest;
        }
        for (Map.Entry<String, Object> entry : source.entrySet()) {
            dest.put(entry.getKey(), entry.getValue());
        }
        return dest;
    }


    private void addControllerNode(String key, String currentControllerName, String parentControllerName) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageKey", key);
        // Empty or null names are stored as empty strings, so an unload model carries "" rather
        // than null.
        map.put("currentControllerName", TextUtils.isEmpty(currentControllerName) ? "" : currentControllerName);
        map.put("parentControllerName", TextUtils.isEmpty(parentControllerName) ? "" : parentControllerName);
        map.put("tag", "load");
        map.put("createTime", System.currentTimeMillis());
        localControllers.add(map);
    }


    private Map<String, Object> removeControllerNode(String key) {
        if (localControllers.size() <= 0) {
            return null;
        }
        Map<String, Object> targetMap = new HashMap<>();
        Map<String, Object> removeNode = null;
        boolean isLoad = false;
        for (Map<String, Object> controller : localControllers) {
            if (null == controller) {
                continue;
            }
            String tag = (String) controller.get("tag");
            String thisKey = (String) controller.get("pageKey");
            long createTime = (long) controller.get("createTime");
            // Only the first node whose pageKey equals key and whose tag is load is taken.
            if (key.equals(thisKey) && "load".equals(tag)) {
                isLoad = true;
                targetMap.put("createTime", createTime);
                String currentControllerName = MapUtils.getMapObject2String(controller, "currentControllerName");
                String parentControllerName = MapUtils.getMapObject2String(controller, "parentControllerName");
                targetMap.put("currentControllerName", currentControllerName);
                targetMap.put("parentControllerName", parentControllerName);
                removeNode = controller;
                break;
            }
        }
        if (!isLoad || removeNode == null) {
            return null;
        }
        // The removal happens after the loop so the list is not changed while it is being
        // iterated.
        localControllers.remove(removeNode);
        return targetMap;
    }

    private boolean isControlerExits(String key) {
        if (localControllers.size() <= 0) {
            return false;
        }
        for (Map<String, Object> controller : localControllers) {
            // The match uses pageKey alone and ignores the tag.
            String thisKey = (String) controller.get("pageKey");
            if (thisKey != null && thisKey.equals(key)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Drops all nodes, so a later unload for a page loaded before this call returns null.
     */
    public void releaseContent() {
        if (localControllers != null) {
            localControllers.clear();
        }
    }
}
