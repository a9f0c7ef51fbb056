// Stand-in for React Native's com.facebook.react.bridge.Callback: a JavaScript function that a
// native module calls back with its results.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
