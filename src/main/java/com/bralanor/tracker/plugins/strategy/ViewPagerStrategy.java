/*
 * Returns the DDPagerAdapter item for the ViewPager's current page, provided
 * ViewHelper.findTouchTarget picks some view other than the pager; any other adapter type gives
 * null.
 */
package com.bralanor.tracker.plugins.strategy;

import android.view.View;

import androidx.core.util.Preconditions;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bralanor.tracker.plugins.track.ViewHelper;
import com.bralanor.tracker.widges.adapters.DDPagerAdapter;

public class ViewPagerStrategy extends DataStrategy {
    private static final String TAG = "DTracker";

    @Override
    public Object fetchTargetData(View view) {
        Preconditions.checkNotNull(view);

        ViewPager viewPager = (ViewPager) view;

        View touchTarget = ViewHelper.findTouchTarget(viewPager);
        if (touchTarget == null) {
            return null;
        }

        if (touchTarget == viewPager) {
            return null;
        }

        PagerAdapter adapter = viewPager.getAdapter();
        if (!(adapter instanceof DDPagerAdapter)) {
            return null;
        }
        DDPagerAdapter ddAdapter = (DDPagerAdapter) adapter;
        // The item comes from getCurrentItem, not from the picked view, so the picked view only
        // decides whether any result is returned.
        int current = viewPager.getCurrentItem();
        return ddAdapter.getItem(current);
    }
}
