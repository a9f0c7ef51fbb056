/*
 * Returns a map with a single tabName entry for the tab whose view is picked inside a TabLayout.
 * It uses two ViewHelper.findTouchTarget steps: first it picks the strip container, then the tab
 * view inside that container. The tab view's index in the container selects the TabLayout.Tab.
 */
package com.bralanor.tracker.plugins.strategy;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Preconditions;

import com.bralanor.tracker.plugins.track.ViewHelper;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：获取控件自定义字段
 */
public class TabLayoutStrategy extends DataStrategy {

    @Override
    public Object fetchTargetData(View view) {
        Preconditions.checkNotNull(view);

        TabLayout tabLayout = (TabLayout) view;

        View tabStrip = ViewHelper.findTouchTarget(tabLayout);
        if (tabStrip == null) {
            return null;
        }

        // The first pick must be a ViewGroup other than the TabLayout itself, because its children
        // are looked up next.
        if (!(tabStrip instanceof ViewGroup)) {
            return null;
        }

        if (tabStrip == tabLayout) {
            return null;
        }

        ViewGroup tabStripLayout = (ViewGroup) tabStrip;
        View touchTarget = ViewHelper.findTouchTarget(tabStripLayout);
        if (touchTarget == null) {
            return null;
        }

        if (touchTarget == tabStripLayout) {
            return null;
        }

        int index = tabStripLayout.indexOfChild(touchTarget);
        if (index < 0) {
            return null;
        }

        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab == null) {
            return null;
        }

        CharSequence tabText = tab.getText();
        String tabTitle = tabText == null ? null : tabText.toString();
        View customView = tab.getCustomView();
        // A tab with no text but with a custom view is named by the custom view's content
        // description, which may itself be null; this branch skips the empty-string fallback
        // below.
        if (tabTitle == null && customView != null) {
            CharSequence description = customView.getContentDescription();
            String contentDescription = description == null ? null : description.toString();
            Map<String, String> data = new HashMap<>();
            data.put("tabName", contentDescription);
            return data;
        }
        // A title that is null or empty becomes an empty string.
        if (TextUtils.isEmpty(tabTitle)) {
            tabTitle = "";
        }
        Map<String, String> data = new HashMap<>();
        data.put("tabName", tabTitle);
        return data;
    }
}
