// Stand-in for React Native's com.facebook.react.modules.core.DeviceEventManagerModule: holds the
// JavaScript module that receives device events. Its emit calls are recorded by the
// CatalystInstance (see ReactContext.getJSModule).
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
