// Stand-in for Yoga's com.facebook.yoga.YogaNode: a node of the layout tree. No Yoga layout runs
// here; a node carries the measure function of its shadow node and the size it last measured.
package com.facebook.yoga;

public class YogaNode {
    private YogaMeasureFunction mMeasureFunction;
    private float mLayoutWidth;
    private float mLayoutHeight;

    public void setMeasureFunction(YogaMeasureFunction measureFunction) {
        mMeasureFunction = measureFunction;
    }

    /** Measures the node with no bounds given, as Yoga does for a dirty leaf. */
    public void dirty() {
        if (mMeasureFunction != null) {
            long output = mMeasureFunction.measure(this, Float.NaN, YogaMeasureMode.UNDEFINED,
                    Float.NaN, YogaMeasureMode.UNDEFINED);
            mLayoutWidth = YogaMeasureOutput.getWidth(output);
            mLayoutHeight = YogaMeasureOutput.getHeight(output);
        }
    }

    public float getLayoutWidth() {
        return mLayoutWidth;
    }

    public float getLayoutHeight() {
        return mLayoutHeight;
    }
}
