/*
 * Per-item cross-axis override: AUTO is -1, outside the AlignItems range of 0 to 4, and the other
 * values reuse AlignItems codes so they match directly.
 */
package com.mibelio.ddynamiccards.flexbox;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AlignSelf {
    int AUTO = -1;

    int FLEX_START = AlignItems.FLEX_START;
    int FLEX_END = AlignItems.FLEX_END;
    int CENTER = AlignItems.CENTER;
    int BASELINE = AlignItems.BASELINE;
    int STRETCH = AlignItems.STRETCH;
}
