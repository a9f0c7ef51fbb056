package com.mibelio.ntt.util;

import java.util.Map;

/**
 * Typed reads from the maps that JSON is parsed into, where numbers arrive as Double and
 * sometimes as text. A null map or a missing key gives null, 0 or false.
 */
public class UtMapGetter {

    private static Object get(Map<?, ?> map, String key) {
        return map == null ? null : map.get(key);
    }

    /**
     * The value as text; a whole number is written without ".0", e.g. 12.0 gives "12".
     */
    public static String getMapObject2String(Map<?, ?> map, String key) {
        Object value = get(map, key);
        if (value == null) {
            return null;
        }
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d)) {
                return String.valueOf((long) d);
            }
        }
        return String.valueOf(value);
    }

    public static int getMapObject2Int(Map<?, ?> map, String key) {
        return (int) getMapObject2Long(map, key);
    }

    /**
     * A number, or text holding one; 0 otherwise.
     */
    public static long getMapObject2Long(Map<?, ?> map, String key) {
        Object value = get(map, key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return (long) Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * A Boolean, or the text "true" in any case; false otherwise.
     */
    public static boolean getMapObjectBoolen(Map<?, ?> map, String key) {
        Object value = get(map, key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value instanceof String && Boolean.parseBoolean((String) value);
    }
}
