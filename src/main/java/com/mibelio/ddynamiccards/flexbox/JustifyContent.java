/*
 * Codes 0 to 5 for distributing free main-axis space among the items in a line.
 */
package com.mibelio.ddynamiccards.flexbox;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface JustifyContent {
    int FLEX_START = 0x0;
    int FLEX_END = 0x1;
    int CENTER = 0x2;
    int SPACE_BETWEEN = 0x3;
    int SPACE_AROUND = 0x4;
    int SPACE_EVENLY = 0x5;
}
