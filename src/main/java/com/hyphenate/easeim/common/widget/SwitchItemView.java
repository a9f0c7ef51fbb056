/*
 * Builds a padded row in code: a title taken from the XML android:text fills the width, and a
 * switch sits at the right end.
 */
package com.hyphenate.easeim.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * A settings row: its title (android:text) and a switch.
 */
public class SwitchItemView extends LinearLayout {
    public SwitchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        // Only android:text is requested, so index 0 is that attribute; the array is recycled as
        // soon as it has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        title.setText(a.getText(0));
        a.recycle();
        Switch switchView = new Switch(context);
        // Width 0 with weight 1 gives the title all the space the switch does not take.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(switchView);
    }
}
