// Stand-in for React Native's com.facebook.react.bridge.Arguments: makes the maps and arrays that
// cross the bridge, and turns plain Java values (as JavaScript would send them) into bridge values.
package com.facebook.react.bridge;

import android.os.Bundle;

import java.lang.reflect.Array;
import java.util.List;
import java.util.Map;

public class Arguments {
    public static WritableMap createMap() {
        return new WritableNativeMap();
    }

    public static WritableArray createArray() {
        return new WritableNativeArray();
    }

    public static WritableArray fromList(List list) {
        WritableNativeArray array = new WritableNativeArray();
        for (Object value : list) {
            array.mValues.add(toBridgeValue(value));
        }
        return array;
    }

    public static WritableMap fromBundle(Bundle bundle) {
        WritableNativeMap map = new WritableNativeMap();
        for (String key : bundle.keySet()) {
            map.mValues.put(key, toBridgeValue(bundle.get(key)));
        }
        return map;
    }

    static WritableNativeMap makeNativeMap(Map<String, Object> map) {
        WritableNativeMap nativeMap = new WritableNativeMap();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            nativeMap.mValues.put(entry.getKey(), toBridgeValue(entry.getValue()));
        }
        return nativeMap;
    }

    /**
     * A value as JavaScript has it: null, Boolean, Double, String, a map or an array. Java maps,
     * lists, arrays and Bundles become bridge maps and arrays, every number becomes a double.
     */
    @SuppressWarnings("unchecked")
    static Object toBridgeValue(Object value) {
        if (value == null || value instanceof Boolean || value instanceof String
                || value instanceof ReadableMap || value instanceof ReadableArray) {
            return value;
        } else if (value instanceof Number) {
            return ((Number) value).doubleValue();
        } else if (value instanceof Character) {
            return value.toString();
        } else if (value instanceof Bundle) {
            return fromBundle((Bundle) value);
        } else if (value instanceof Map) {
            return makeNativeMap((Map<String, Object>) value);
        } else if (value instanceof List) {
            return fromList((List) value);
        } else if (value.getClass().isArray()) {
            WritableNativeArray array = new WritableNativeArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                array.mValues.add(toBridgeValue(Array.get(value, i)));
            }
            return array;
        }
        throw new IllegalArgumentException("Cannot pass " + value.getClass().getName() + " over the bridge");
    }

    /** A bridge value as plain Java: maps become HashMaps and arrays ArrayLists. */
    static Object toJavaValue(Object value) {
        if (value instanceof ReadableMap) {
            return ((ReadableMap) value).toHashMap();
        } else if (value instanceof ReadableArray) {
            return ((ReadableArray) value).toArrayList();
        }
        return value;
    }
}
