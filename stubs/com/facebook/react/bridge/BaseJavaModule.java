// Stand-in for React Native's com.facebook.react.bridge.BaseJavaModule: the base of native modules
// written in Java; its @ReactMethod methods are the ones JavaScript may call.
package com.facebook.react.bridge;

import java.util.Map;

public abstract class BaseJavaModule implements NativeModule {
    /** Values JavaScript reads from the module object itself; none by default. */
    public Map<String, Object> getConstants() {
        return null;
    }

    @Override
    public void initialize() {
    }

    @Override
    public boolean canOverrideExistingModule() {
        return false;
    }

    @Override
    public void onCatalystInstanceDestroy() {
    }
}
