/*
 * Sits between an AbsListView and the page's own scroll listener. Each scroll call goes to the
 * page's listener first, then a change to the idle state triggers one tracking event. The event
 * names the list by its page and id and carries the host activity's trace id.
 */
package com.bralanor.tracker.widges.view;

import android.widget.AbsListView;

import com.bralanor.tracker.DTracker;
import com.bralanor.tracker.base.BaseAutoTrackerActivity;
import com.bralanor.tracker.helper.Logger;
import com.bralanor.tracker.plugins.track.ResourceHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The scroll listener of the tracking list views: it passes every call on to the listener the
 * page set, and sends one list-slip event each time scrolling comes to rest, as DDRecyclerView does.
 */
class ListSlipTracker implements AbsListView.OnScrollListener {

    /**
     * Null until the page sets one; only the tracking runs then.
     */
    private AbsListView.OnScrollListener mOnScrollListener;

    void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
        // Only the change to idle counts, so a fling that settles gives one event, not one per
        // frame.
        if (scrollState == SCROLL_STATE_IDLE) {
            trackSlip(view);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private static void trackSlip(AbsListView listView) {
        Map<String, Object> global = ResourceHelper.getGlobalWithView(listView);
        // 页面不是 BaseAutoTrackerActivity 或无全局数据时忽略
        try {
            String pageId = ((BaseAutoTrackerActivity) listView.getContext()).getTraceId();
            // For example, page "OrderActivity" and id "lv_orders" give "OrderActivity:lv_orders";
            // a list without an id gives "OrderActivity:".
            String moduleCode = String.format("%s:%s", (String) global.get("activityName"), (String) global.get("idName"));
            Logger.info("", String.format("滑动采集： moduleCode :%s ", moduleCode));
            Map<String, Object> fields = new HashMap<>();
            fields.put("traceId", pageId);
            // The event is built even when tracking is off, but it is sent only while tracking is
            // on.
            if (DTracker.isTrackEnable()) {
                DTracker.instance().trackListSlip(moduleCode, fields);
            }
        } catch (Exception ex) {
        }
    }
}
