// Stand-in for React Native's com.facebook.react.bridge.DynamicFromObject: a Dynamic over one
// bridge value held in Java.
package com.facebook.react.bridge;

/**
 * Unlike React Native's DynamicFromObject, which keeps the object as given, this one converts it
 * first with Arguments.toBridgeValue.
 */
public class DynamicFromObject implements Dynamic {
    private final Object mObject;

    public DynamicFromObject(Object obj) {
        mObject = Arguments.toBridgeValue(obj);
    }

    @Override
    public ReadableType getType() {
        return ReadableType.of(mObject);
    }

    @Override
    public boolean asBoolean() {
        return (Boolean) mObject;
    }

    @Override
    public double asDouble() {
        return ((Number) mObject).doubleValue();
    }

    @Override
    public String asString() {
        return (String) mObject;
    }

    @Override
    public ReadableArray asArray() {
        return (ReadableArray) mObject;
    }

    @Override
    public ReadableMap asMap() {
        return (ReadableMap) mObject;
    }
}
