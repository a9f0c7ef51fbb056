/*
 * RecyclerView that sends one list-slip tracking event each time scrolling comes to rest. The
 * event's module code is "activityName:idName" from the view's ResourceHelper global data. Its
 * only field is the trace id of the hosting BaseAutoTrackerActivity, and any exception while
 * building the event is swallowed.
 */
package com.bralanor.tracker.widges.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.bralanor.tracker.DTracker;
import com.bralanor.tracker.base.BaseAutoTrackerActivity;
import com.bralanor.tracker.helper.Logger;
import com.bralanor.tracker.plugins.track.ResourceHelper;

import java.util.HashMap;
import java.util.Map;

public class DDRecyclerView extends RecyclerView {

    public DDRecyclerView(Context context) {
        super(context);
    }

    public DDRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DDRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);

        Log.d("", "onScrollStateChanged state = " + state);

        // Dragging and settling states return here, so a fling produces one event when it stops
        // rather than one per frame.
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // 发送滑动屏事件
        trackSlip();

    }

    private void trackSlip() {

        Map<String, Object> global = ResourceHelper.getGlobalWithView(this);

        // 采集滑动事件，页面不是 BaseAutoTrackerActivity 或无全局数据时忽略
        try {
            String pageId = ((BaseAutoTrackerActivity) getContext()).getTraceId();
            String activityName = (String) global.get("activityName");
            String idEntryName = (String) global.get("idName");
            Map<String, Object> fields = new HashMap<>();
            // A missing activityName or idName entry formats as "null", e.g. "null:null".
            String moduleCode = String.format("%s:%s", activityName, idEntryName);
            Logger.info("", String.format("滑动采集： moduleCode :%s ", moduleCode));

            fields.put("traceId", pageId);

            // The event is built and logged even when tracking is disabled; only the send is
            // gated.
            if (DTracker.isTrackEnable()) {
                DTracker.instance().trackListSlip(moduleCode, fields);
            }

        } catch (Exception ex) {
        }
    }

}
