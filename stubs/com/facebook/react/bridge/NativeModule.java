// Stand-in for React Native's com.facebook.react.bridge.NativeModule: a Java module that
// JavaScript reaches by its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();

    void initialize();

    /** Whether this module may take the place of another registered under the same name. */
    boolean canOverrideExistingModule();

    void onCatalystInstanceDestroy();
}
