// Stand-in for React Native's com.facebook.react.bridge.JavaScriptModule: an interface whose calls
// go to a JavaScript module (see ReactContext.getJSModule).
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
