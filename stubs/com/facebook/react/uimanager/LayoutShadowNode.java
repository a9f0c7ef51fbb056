// Stand-in for React Native's com.facebook.react.uimanager.LayoutShadowNode: a shadow node over a
// Yoga node. No Yoga layout runs here: marking the node dirty measures it again through its
// measure function (see YogaNode.dirty).
package com.facebook.react.uimanager;

import com.facebook.yoga.YogaMeasureFunction;
import com.facebook.yoga.YogaNode;

public class LayoutShadowNode implements ReactShadowNode<LayoutShadowNode> {
    private final YogaNode mYogaNode = new YogaNode();
    private int mReactTag;

    public LayoutShadowNode() {
    }

    @Override
    public int getReactTag() {
        return mReactTag;
    }

    @Override
    public void setReactTag(int reactTag) {
        mReactTag = reactTag;
    }

    public void setMeasureFunction(YogaMeasureFunction measureFunction) {
        mYogaNode.setMeasureFunction(measureFunction);
    }

    public void dirty() {
        mYogaNode.dirty();
    }

    public float getLayoutWidth() {
        return mYogaNode.getLayoutWidth();
    }

    public float getLayoutHeight() {
        return mYogaNode.getLayoutHeight();
    }
}
