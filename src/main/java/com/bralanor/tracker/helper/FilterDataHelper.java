/*
 * Builds a new map that holds only a fixed set of item attribute keys from attr, each converted
 * through MapUtils: uid, albumId, edifyId and deviceEdifyId as int, announcerId and categoryId as
 * long, and the rest as String. Any other key is dropped.
 */
package com.bralanor.tracker.helper;

import com.bralanor.tracker.utils.MapUtils;

import java.util.HashMap;
import java.util.Map;

public class FilterDataHelper {
    // 只保留已知字段,并转换为对应的类型
    public static Map<String,Object> filterItemContent(Map<String,Object> attr) {

        // Null input yields null rather than an empty map.
        if (attr == null) {
            return null;
        }

        // Results go into a fresh map, so attr itself is not modified by this method.
        Map<String, Object> map = new HashMap<>();
        // Each key is copied only when present, so an absent key stays absent instead of getting a
        // default. A present key with a null value is still passed to the converter.
        if (attr.containsKey("uid")) {
            map.put("uid", MapUtils.getMapObject2Int(attr, "uid"));
        }

        if (attr.containsKey("announcerId")) {
            map.put("announcerId", MapUtils.getMapObject2Long(attr, "announcerId"));
        }

        if (attr.containsKey("name")) {
            map.put("name", MapUtils.getMapObject2String(attr, "name"));
        }

        if (attr.containsKey("announcerName")) {
            map.put("announcerName", MapUtils.getMapObject2String(attr, "announcerName"));
        }

        if (attr.containsKey("trackSourceType")) {
            map.put("trackSourceType", MapUtils.getMapObject2String(attr, "trackSourceType"));
        }

        if (attr.containsKey("albumId")) {
            map.put("albumId", MapUtils.getMapObject2Int(attr, "albumId"));
        }

        if (attr.containsKey("traceId")) {
            map.put("traceId" , MapUtils.getMapObject2String(attr, "traceId"));
        }

        if (attr.containsKey("edifyId")) {
            map.put("edifyId", MapUtils.getMapObject2Int(attr, "edifyId"));
        }

        if (attr.containsKey("deviceEdifyId")) {
            map.put("deviceEdifyId", MapUtils.getMapObject2Int(attr, "deviceEdifyId"));
        }

        if (attr.containsKey("cardCode")) {
            map.put("cardCode", MapUtils.getMapObject2String(attr, "cardCode"));
        }

        if (attr.containsKey("categoryId")) {
            map.put("categoryId", MapUtils.getMapObject2Long(attr, "categoryId"));
        }

        // The result can be empty when attr contains none of the known keys.
        return map;
    }
}
