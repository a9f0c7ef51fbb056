// Stand-in for React Native's com.facebook.react.bridge.Dynamic: one bridge value whose type is
// read at run time.
package com.facebook.react.bridge;

public interface Dynamic {
    ReadableType getType();

    boolean asBoolean();

    double asDouble();

    String asString();

    ReadableArray asArray();

    ReadableMap asMap();
}
