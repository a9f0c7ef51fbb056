/*
 * Sets up a one-line scrolling (marquee) text at construction and always reports itself focused,
 * so the scroll runs whether or not the view has real focus.
 */
package com.mibelio.ntt.customui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text that scrolls when too long, without needing focus.
 */
public class CmMarqueeTextView extends AppCompatTextView {

    public CmMarqueeTextView(Context context) {
        this(context, null);
    }

    public CmMarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CmMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the scroll without end.
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    @Override
    public boolean isFocused() {
        // Always reporting focus keeps the marquee running when another view holds the real focus.
        return true;
    }
}
