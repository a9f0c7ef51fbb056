// Stand-in for React Native's com.facebook.react.bridge.Dynamic: one bridge value whose type is
// read at run time.
package com.facebook.react.bridge;

public interface Dynamic {
    boolean isNull();

    ReadableType getType();

    boolean asBoolean();

    double asDouble();

    int asInt();

    String asString();

    ReadableArray asArray();

    ReadableMap asMap();

    void recycle();
}
