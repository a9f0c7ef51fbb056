// Stand-in for React Native's com.facebook.react.uimanager.UIBlock: work queued on the UI thread
// with access to the native views (UIManagerModule.addUIBlock).
package com.facebook.react.uimanager;

public interface UIBlock {
    void execute(NativeViewHierarchyManager nativeViewHierarchyManager);
}
