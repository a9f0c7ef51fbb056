// Stand-in for React Native's com.facebook.react.bridge.ReadableNativeArray. The real one lives in
// native memory of the JavaScript runtime; this one keeps its values in a Java list. Numbers are
// kept as double, as JavaScript has them.
package com.facebook.react.bridge;

import java.util.ArrayList;

/**
 * Unlike React Native's ReadableNativeArray, whose constructor takes native HybridData, this one
 * needs no argument, and WritableNativeArray and Arguments fill mValues directly.
 */
public class ReadableNativeArray implements ReadableArray {
    final ArrayList<Object> mValues = new ArrayList<>();

    protected ReadableNativeArray() {
    }

    @Override
    public int size() {
        return mValues.size();
    }

    @Override
    public double getDouble(int index) {
        return ((Number) mValues.get(index)).doubleValue();
    }

    @Override
    public int getInt(int index) {
        return ((Number) mValues.get(index)).intValue();
    }

    @Override
    public String getString(int index) {
        return (String) mValues.get(index);
    }

    @Override
    public ReadableArray getArray(int index) {
        return (ReadableArray) mValues.get(index);
    }

    @Override
    public ReadableMap getMap(int index) {
        return (ReadableMap) mValues.get(index);
    }

    @Override
    public Dynamic getDynamic(int index) {
        return new DynamicFromObject(mValues.get(index));
    }

    @Override
    public ReadableType getType(int index) {
        return ReadableType.of(mValues.get(index));
    }

    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> list = new ArrayList<>();
        for (Object value : mValues) {
            list.add(Arguments.toJavaValue(value));
        }
        return list;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ReadableNativeArray && toArrayList().equals(((ReadableNativeArray) other).toArrayList());
    }

    @Override
    public int hashCode() {
        return toArrayList().hashCode();
    }

    @Override
    public String toString() {
        return toArrayList().toString();
    }
}
