/*
 * Builds a padded horizontal row in code: a title taken from the XML android:text on the left, and
 * a "›" glyph at the right end. It has only the XML constructor, so it is created from layouts.
 */
package com.hyphenate.easeim.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: its title (android:text) and an arrow.
 */
public class ArrowItemView extends LinearLayout {
    public ArrowItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        TextView tvTitle = new TextView(context);
        TextView arrow = new TextView(context);
        arrow.setText("›");
        // Asks for android:text alone, so index 0 is that attribute; the array is recycled right
        // after that single read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        tvTitle.setText(a.getText(0));
        a.recycle();
        // Zero width with weight 1 lets the title take all the space the arrow leaves, which
        // pushes the arrow to the end.
        addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(arrow);
    }
}
