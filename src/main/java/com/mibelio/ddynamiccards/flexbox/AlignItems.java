/*
 * Codes 0 to 4 for the default cross-axis alignment of items within a flex line.
 */
package com.mibelio.ddynamiccards.flexbox;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AlignItems {
    int FLEX_START = 0x0;
    int FLEX_END = 0x1;
    int CENTER = 0x2;
    int BASELINE = 0x3;
    int STRETCH = 0x4;
}
