/*
 * Inflates the arc_menu layout into this RelativeLayout and keeps the CmArcLayout found under
 * item_layout. When XML attributes are present, it resets that layout's arc to the defaults and
 * sets its child size from index 0 of the ActionBarLayout styleable. The current child size is the
 * fallback when that attribute is absent.
 */
package com.mibelio.ntt.customui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.mibelio.ntt.R;

public class CmArcMenu extends RelativeLayout {

    private CmArcLayout mCmArcLayout;

    public CmArcMenu(Context context) {
        super(context);
        init(context);
    }

    public CmArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        applyAttrs(attrs);
    }

    private void init(final Context context) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated views here, so findViewById can reach
        // item_layout.
        inflater.inflate(R.layout.arc_menu, this);

        mCmArcLayout = findViewById(R.id.item_layout);
    }

    private void applyAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ActionBarLayout, 0, 0);

            mCmArcLayout.setArc(CmArcLayout.DEFAULT_FROM_DEGREES, CmArcLayout.DEFAULT_TO_DEGREES);

            // If the attribute is missing, the current size is passed back and setChildSize treats
            // it as unchanged.
            int childSize = a.getDimensionPixelSize(0, mCmArcLayout.getChildSize());

            mCmArcLayout.setChildSize(childSize);
            a.recycle();
        }
    }
}
