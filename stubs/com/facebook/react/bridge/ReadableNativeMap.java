// Stand-in for React Native's com.facebook.react.bridge.ReadableNativeMap. The real one lives in
// native memory of the JavaScript runtime; this one keeps its values in a Java map. Numbers are
// kept as double, as JavaScript has them.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReadableNativeMap implements ReadableMap {
    final LinkedHashMap<String, Object> mValues = new LinkedHashMap<>();

    protected ReadableNativeMap() {
    }

    private Object value(String name) {
        // A missing key throws IllegalArgumentException here; React Native throws its
        // NoSuchKeyException.
        if (!mValues.containsKey(name)) {
            throw new IllegalArgumentException("No such key in map: " + name);
        }
        return mValues.get(name);
    }

    @Override
    public boolean hasKey(String name) {
        return mValues.containsKey(name);
    }

    @Override
    public boolean getBoolean(String name) {
        // A value of another kind fails with ClassCastException here, where React Native throws
        // UnexpectedNativeTypeException.
        return (Boolean) value(name);
    }

    @Override
    public double getDouble(String name) {
        return ((Number) value(name)).doubleValue();
    }

    @Override
    public int getInt(String name) {
        return ((Number) value(name)).intValue();
    }

    @Override
    public String getString(String name) {
        return (String) value(name);
    }

    @Override
    public ReadableArray getArray(String name) {
        return (ReadableArray) value(name);
    }

    @Override
    public ReadableMap getMap(String name) {
        return (ReadableMap) value(name);
    }

    @Override
    public Dynamic getDynamic(String name) {
        return new DynamicFromObject(value(name));
    }

    @Override
    public ReadableType getType(String name) {
        return ReadableType.of(value(name));
    }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        final Iterator<String> keys = mValues.keySet().iterator();
        return new ReadableMapKeySetIterator() {
            @Override
            public boolean hasNextKey() {
                return keys.hasNext();
            }

            @Override
            public String nextKey() {
                return keys.next();
            }
        };
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : mValues.entrySet()) {
            map.put(entry.getKey(), Arguments.toJavaValue(entry.getValue()));
        }
        return map;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ReadableNativeMap && toHashMap().equals(((ReadableNativeMap) other).toHashMap());
    }

    @Override
    public int hashCode() {
        return toHashMap().hashCode();
    }

    @Override
    public String toString() {
        return toHashMap().toString();
    }
}
