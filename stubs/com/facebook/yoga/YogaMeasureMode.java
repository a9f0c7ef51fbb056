// Stand-in for Yoga's com.facebook.yoga.YogaMeasureMode: how a size given to a measure function
// binds it.
package com.facebook.yoga;

public enum YogaMeasureMode {
    UNDEFINED,
    EXACTLY,
    AT_MOST
}
