/*
 * Reads typed values out of a String-keyed Object map without throwing. Each getter returns a
 * fixed default (0.0, false, an empty string, 0 or 0L) when the map is null, the key is absent,
 * the value is null, or the value is not a type that getter accepts. Only the int and long getters
 * convert between types, and only the int getter also catches parse failures.
 */
package com.bralanor.tracker.utils;

import java.math.BigDecimal;
import java.util.Map;

public class MapUtils {

    public static Double getMapObject2Double(Map<String, Object> fields, String key) {

        Double value = 0.0D;
        if (fields == null) return value;

        if (fields.get(key) == null) return value;

        // Only a boxed Double matches; an Integer or Long stored under the key falls through and
        // yields 0.0.
        if (fields.get(key) instanceof Double) {
            return (Double) fields.get(key);
        }

        return value;
    }

    public static boolean getMapObjectBoolen(Map<String, Object> fields, String key) {
        boolean value = false;
        if (fields == null) return value;

        if (fields.get(key) == null) return value;

        if (fields.get(key) instanceof Boolean) {
            return (boolean) fields.get(key);
        }
        return value;
    }

    public static String getMapObject2String(Map<String, Object> fields, String key) {

        String value = "";
        if (fields == null) return value;

        if (fields.get(key) == null) return value;

        if (fields.get(key) instanceof String) {
            value = (String) fields.get(key);
        }

        return value;
    }

    public static int getMapObject2Int(Map<String, Object> fields, String key) {
        int value = 0;
        if (fields == null) return value;

        if (fields.get(key) == null) return value;

        try {
            if (fields.get(key) instanceof Integer) {
                value = (int) fields.get(key);
            } else if (fields.get(key) instanceof Double) {
                // Double and BigDecimal go through their text form and intValue, which truncates
                // toward zero and clamps to the int range: 3.9 gives 3, -3.9 gives -3, 1e12 gives
                // Integer.MAX_VALUE.
                value = Double.valueOf(fields.get(key).toString()).intValue();
            } else if (fields.get(key) instanceof BigDecimal) {
                value = Double.valueOf(fields.get(key).toString()).intValue();
            } else if (fields.get(key) instanceof String) {
                // Only whole-number text parses; "12.5" or "abc" throws, the catch logs it and
                // value stays 0.
                value = Integer.parseInt(fields.get(key).toString());
            } else {
                return value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    public static long getMapObject2Long(Map<String, Object> fields, String key) {
        long value = 0;
        if (fields == null) return value;

        if (fields.get(key) == null) return value;

        // Integer values are not accepted here and return 0; a Double is truncated, so 7.8 gives
        // 7.
        if (fields.get(key) instanceof Long) {
            value = (long) (fields.get(key));
        } else if (fields.get(key) instanceof Double) {
            value = Double.valueOf(fields.get(key).toString()).longValue();
        } else {
            return value;
        }

        return value;
    }

}
