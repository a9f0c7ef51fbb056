package com.bralanor.tracker.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * JSON and reflection helpers of the tracker.
 */
public class CoreUtils {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static final Type MAP_TYPE = new TypeToken<HashMap<String, Object>>() {
    }.getType();

    /**
     * The fields of a tracking object as a new, modifiable map: a Map is copied, a String is read
     * as a JSON object, any other object is read field by field. JSON numbers come back as
     * Double. Null, or text that is not a JSON object, gives an empty map.
     */
    public static Map<String, Object> getFields2Map(Object object) {
        Map<String, Object> result = new HashMap<>();
        if (object == null) {
            return result;
        }
        if (object instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) {
                result.put(String.valueOf(entry.getKey()), entry.getValue());
            }
            return result;
        }
        try {
            JsonElement tree = object instanceof String
                    ? GSON.fromJson((String) object, JsonElement.class)
                    : GSON.toJsonTree(object);
            if (tree != null && tree.isJsonObject()) {
                Map<String, Object> fields = GSON.fromJson(tree, MAP_TYPE);
                if (fields != null) {
                    result.putAll(fields);
                }
            }
        } catch (Exception e) {
            // Not a JSON object: no fields.
        }
        return result;
    }

    /**
     * The map as a JSON object string; a null map gives "{}".
     */
    public static String map2jsonString(Map<String, Object> map) {
        return GSON.toJson(map == null ? new HashMap<String, Object>() : map);
    }

    /**
     * The field of that name declared by the object's class or the nearest superclass, or null.
     */
    public static Field getDeclaredField(Object object, String fieldName) {
        if (object == null || fieldName == null) {
            return null;
        }
        for (Class<?> clazz = object.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                return clazz.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }
}
