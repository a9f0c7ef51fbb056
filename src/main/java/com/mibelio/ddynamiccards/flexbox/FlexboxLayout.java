package com.mibelio.ddynamiccards.flexbox;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The card library's flexbox container: the served flexbox layout (com.google.android.flexbox),
 * whose int values are the same as this package's AlignContent, AlignItems, AlignSelf,
 * FlexDirection, FlexWrap and JustifyContent.
 */
public class FlexboxLayout extends com.google.android.flexbox.FlexboxLayout {

    public FlexboxLayout(Context context) {
        super(context);
    }

    public FlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static class LayoutParams extends com.google.android.flexbox.FlexboxLayout.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
