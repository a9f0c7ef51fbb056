package com.bralanor.tracker.widges.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that sends one list-slip event each time scrolling comes to rest.
 */
public class DDExpandableListView extends ExpandableListView {

    private final ListSlipTracker mSlipTracker = new ListSlipTracker();

    public DDExpandableListView(Context context, AttributeSet attrs) {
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
