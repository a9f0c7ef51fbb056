package com.bralanor.tracker.widges.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that sends one list-slip event each time scrolling comes to rest.
 */
public class DDListView extends ListView {

    private final ListSlipTracker mSlipTracker = new ListSlipTracker();

    public DDListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(mSlipTracker);
    }

    /**
     * The page's listener is called through the slip tracker.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mSlipTracker.setOnScrollListener(l);
    }
}
