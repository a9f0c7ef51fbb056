/*
 * Translates a flex container's CSS-style keywords into the integer constants of the Google
 * flexbox library. Each getter switches on the stored string with exact, case-sensitive matching.
 * When the string is null or unrecognised, it returns the CSS initial value: row, nowrap,
 * flex-start for justify-content and align-content, and stretch for align-items. The null case and
 * the unknown case return the same value, so the keyword for the default itself, such as "row",
 * needs no case of its own.
 */
package com.mibelio.ddynamiccards.model.style;

import com.google.android.flexbox.AlignContent;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.JustifyContent;

public class FlexBoxViewStyle extends BaseStyle {

    private String flexDirection;
    private String flexWrap;
    private String justifyContent;
    private String alignItems;
    private String alignContent;

    /**
     * "column" gives COLUMN, while "Column" or "col" give ROW.
     */
    public int getFlexDirection() {
        if (flexDirection == null) {
            return FlexDirection.ROW;
        }
        switch (flexDirection) {
            case "row-reverse":
                return FlexDirection.ROW_REVERSE;
            case "column":
                return FlexDirection.COLUMN;
            case "column-reverse":
                return FlexDirection.COLUMN_REVERSE;
        }
        return FlexDirection.ROW;
    }

    public int getFlexWrap() {
        if (flexWrap == null) {
            return FlexWrap.NOWRAP;
        }
        switch (flexWrap) {
            case "wrap":
                return FlexWrap.WRAP;
            case "wrap-reverse":
                return FlexWrap.WRAP_REVERSE;
        }
        return FlexWrap.NOWRAP;
    }

    public int getJustifyContent() {
        if (justifyContent == null) {
            return JustifyContent.FLEX_START;
        }
        switch (justifyContent) {
            case "flex-end":
                return JustifyContent.FLEX_END;
            case "center":
                return JustifyContent.CENTER;
            case "space-between":
                return JustifyContent.SPACE_BETWEEN;
            case "space-around":
                return JustifyContent.SPACE_AROUND;
        }
        return JustifyContent.FLEX_START;
    }

    /**
     * The default here is STRETCH rather than FLEX_START, so children fill the cross axis unless a
     * keyword says otherwise.
     */
    public int getAlignItems() {
        if (alignItems == null) {
            return AlignItems.STRETCH;
        }
        switch (alignItems) {
            case "flex-start":
                return AlignItems.FLEX_START;
            case "flex-end":
                return AlignItems.FLEX_END;
            case "center":
                return AlignItems.CENTER;
            case "baseline":
                return AlignItems.BASELINE;
        }
        return AlignItems.STRETCH;
    }

    /**
     * "stretch" needs an explicit case because this getter's fallback is FLEX_START, not STRETCH.
     */
    public int getAlignContent() {
        if (alignContent == null) {
            return AlignContent.FLEX_START;
        }
        switch (alignContent) {
            case "flex-end":
                return AlignContent.FLEX_END;
            case "center":
                return AlignContent.CENTER;
            case "space-between":
                return AlignContent.SPACE_BETWEEN;
            case "space-around":
                return AlignContent.SPACE_AROUND;
            case "stretch":
                return AlignContent.STRETCH;
        }
        return AlignContent.FLEX_START;
    }
}
