/*
 * Finds the adapter item behind the child view that ViewHelper.findTouchTarget picks inside an
 * AdapterView, and returns null when no distinct child is found.
 */
package com.bralanor.tracker.plugins.strategy;

import android.view.View;
import android.widget.AdapterView;

import androidx.core.util.Preconditions;

import com.bralanor.tracker.plugins.track.ViewHelper;

/**
 * 描述：AdapterView数据获取策略
 */
public class AdapterViewStrategy extends DataStrategy {
    private static final String TAG = "DTracker";

    @Override
    public Object fetchTargetData(View view) {
        Preconditions.checkNotNull(view);

        AdapterView adapterView = (AdapterView) view;

        View touchTarget = ViewHelper.findTouchTarget(adapterView);
        if (touchTarget == null) {
            return null;
        }

        if (touchTarget == adapterView) {
            return null;
        }

        int firstVisiblePosition = adapterView.getFirstVisiblePosition();
        int index = adapterView.indexOfChild(touchTarget);
        if (index == -1) {
            return null;
        }
        // Child indexes count only the rows that are laid out, so the first visible position is
        // added: first visible position 10 and child index 2 give adapter item 12.
        int position = firstVisiblePosition + index;
        return adapterView.getAdapter().getItem(position);
    }
}
