/*
 * Codes 0 to 3 for the main axis direction: rows or columns, normal or reversed.
 */
package com.mibelio.ddynamiccards.flexbox;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FlexDirection {
    int ROW = 0x0;
    int ROW_REVERSE = 0x1;
    int COLUMN = 0x2;
    int COLUMN_REVERSE = 0x3;
}
