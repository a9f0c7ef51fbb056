// Stand-in for Yoga's com.facebook.yoga.YogaMeasureFunction: measures a leaf node; the result is
// packed by YogaMeasureOutput.make.
package com.facebook.yoga;

public interface YogaMeasureFunction {
    long measure(YogaNode node, float width, YogaMeasureMode widthMode, float height, YogaMeasureMode heightMode);
}
