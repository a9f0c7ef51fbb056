/*
 * mExpanded is the only state. The click listener and setExpanded both change it, so the line
 * limit and isExpanded stay in step.
 */
package com.mibelio.ntt.customui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text shown in COLLAPSED_LINES lines ending in an ellipsis; a tap shows it whole, another tap
 * folds it again.
 */
public class CmExpandableTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 3;

    private boolean mExpanded;

    public CmExpandableTextView(Context context) {
        this(context, null);
    }

    public CmExpandableTextView(Context context, AttributeSet attrs) {
        // Passing textViewStyle keeps the theme's usual text view look.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CmExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_LINES);
        // Setting a listener makes the view clickable. A listener that a caller sets later
        // replaces this toggle.
        setOnClickListener(v -> setExpanded(!mExpanded));
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
        // Integer.MAX_VALUE lifts the line limit.
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }

    public boolean isExpanded() {
        return mExpanded;
    }
}
