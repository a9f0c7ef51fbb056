// Stand-in for React Native's com.facebook.react.modules.appregistry.AppRegistry: the JavaScript
// module that starts and stops a component in a root view. Its calls are recorded by the
// CatalystInstance (see ReactContext.getJSModule).
package com.facebook.react.modules.appregistry;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.WritableMap;

public interface AppRegistry extends JavaScriptModule {
    void runApplication(String appKey, WritableMap appParameters);

    void unmountApplicationComponentAtRootTag(int rootNodeTag);
}
