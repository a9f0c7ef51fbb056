// Stand-in for React Native's com.facebook.react.uimanager.ReactShadowNode: the layout-side twin of
// a native view, found by the view's react tag.
package com.facebook.react.uimanager;

public interface ReactShadowNode<T extends ReactShadowNode> {
    int getReactTag();

    void setReactTag(int reactTag);
}
