/*
 * Maps a view to the strategy that reads its item data by testing the view's class against five
 * widget kinds in a fixed order. The result is one of five shared strategy objects, or null, so
 * callers must check for null before using it.
 */
package com.bralanor.tracker.plugins.strategy;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * 描述：按控件类型选取数据获取策略
 */
public class DataStrategyResolver {

    /**
     * Each strategy is built once when the class loads, and every view of the same kind gets that
     * same instance.
     */
    private static final DataStrategy RECYCLER_VIEW = new RecyclerViewStrategy();
    private static final DataStrategy EXPANDABLE_LIST_VIEW = new ExpandableListViewStrategy();
    private static final DataStrategy ADAPTER_VIEW = new AdapterViewStrategy();
    private static final DataStrategy VIEW_PAGER = new ViewPagerStrategy();
    private static final DataStrategy TAB_LAYOUT = new TabLayoutStrategy();

    /**
     * The strategy that reads item data from this kind of view, or null for any other view.
     * ExpandableListView is checked before the AdapterView it extends.
     */
    public static DataStrategy resolveDataStrategy(View view) {
        if (view instanceof RecyclerView) {
            return RECYCLER_VIEW;
        } else if (view instanceof ExpandableListView) {
            return EXPANDABLE_LIST_VIEW;
        } else if (view instanceof AdapterView) {
            return ADAPTER_VIEW;
        } else if (view instanceof ViewPager) {
            return VIEW_PAGER;
        } else if (view instanceof TabLayout) {
            return TAB_LAYOUT;
        }
        // Plain views and any other containers fall through to here.
        return null;
    }
}
