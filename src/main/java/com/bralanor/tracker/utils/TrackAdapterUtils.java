/*
 * Sends item show and hide tracking events for RecyclerView rows held by a DTrackBaseViewHolder.
 * Both directions look up the row's global view data from ResourceHelper and stop if it is null.
 * They then turn the row object into a map with CoreUtils.getFields2Map, pick a trace id and an
 * item code, and add the row position before passing the map to DTracker, only while tracking is
 * enabled. Slide-in stamps the holder with the current time and marks it shown; slide-out reports
 * slideTime as now minus the holder's stored slide-in time.
 */
package com.bralanor.tracker.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.bralanor.tracker.DTracker;
import com.bralanor.tracker.base.BaseAutoTrackerActivity;
import com.bralanor.tracker.base.DTrackBaseViewHolder;
import com.bralanor.tracker.helper.FilterDataHelper;
import com.bralanor.tracker.helper.Logger;
import com.bralanor.tracker.plugins.track.ResourceHelper;

import java.util.List;
import java.util.Map;

public class TrackAdapterUtils {
    protected static final String TAG = "TrackAdapterUtils";

    public static void trackSlideIn(@NonNull DTrackBaseViewHolder holder, int position, List data) {
        // Skips out-of-range positions, e.g. position 3 with a 3-element list, instead of
        // throwing.
        if (data != null && position >= 0 && data.size() > position) {
            trackSlideIn(holder, position, data.get(position));
        }
    }

    public static void trackSlideIn(@NonNull DTrackBaseViewHolder holder, int position, Object itemValue) {
        final View itemView = holder.itemView;
        Map<String, Object> global = ResourceHelper.getGlobalWithView(itemView);
        if (global == null) return;
        Activity activity = ActivityUtils.getActivityFromView(itemView);

        Map<String, Object> itemMap = CoreUtils.getFields2Map(itemValue);
        String traceId = "";
        // If the item has a traceId key whose value is null or not a String, traceId stays empty
        // and the activity's id is not used, so no traceId is added.
        if (itemMap.containsKey("traceId")) {
            traceId = MapUtils.getMapObject2String(itemMap, "traceId");
        } else if (activity instanceof BaseAutoTrackerActivity) {
            traceId = ((BaseAutoTrackerActivity) activity).getTraceId();
        }

        String itemCode;
        if (itemMap.containsKey("cardCode")) {
            itemCode = MapUtils.getMapObject2String(itemMap, "cardCode");
        } else {
            // Without a cardCode the code is "activityName:idName" from the view's global data; a
            // missing entry formats as "null".
            itemCode = String.format("%s:%s", (String) global.get("activityName"), (String) global.get("idName"));
        }
        if (itemMap.containsKey("trackSourceType")) {
            itemMap = FilterDataHelper.filterItemContent(itemMap);
        }
        // traceId and row are put after filtering, so they end up in the map that
        // filterItemContent returned.
        if (!TextUtils.isEmpty(traceId)) {
            itemMap.put("traceId", traceId);
        }
        itemMap.put("row", position);

        // 用于 onViewRecycled 方法参数使用
        holder.setSlideInTime(System.currentTimeMillis());
        holder.setShowed(true);

        Logger.info(TAG, String.format("生命周期 onBindViewHolder： moduleCode :%s ", itemCode));
        if (DTracker.isTrackEnable()) {
            DTracker.instance().trackItemShow(itemCode, itemMap);
        }

    }

    public static void trackSlideOut(@NonNull DTrackBaseViewHolder holder, List data) {
        if (holder == null) return;

        if (!holder.getIsShow()) return;

        // Uses the holder's own adapter position; RecyclerView reports -1 (NO_POSITION) for a
        // holder that is no longer bound, which the check below skips.
        int adapterPosition = holder.getAdapterPosition();
        if (data != null && adapterPosition >= 0 && data.size() > adapterPosition) {
            trackSlideOut(holder, adapterPosition, data.get(adapterPosition));
        }
    }


    public static void trackSlideOut(@NonNull DTrackBaseViewHolder holder, int position, Object itemValue) {
        final View itemView = holder.itemView;
        Map<String, Object> global = ResourceHelper.getGlobalWithView(itemView);
        if (global == null) return;

        Activity activity = ActivityUtils.getActivityFromView(itemView);

        Map<String, Object> itemMap = CoreUtils.getFields2Map(itemValue);
        String traceId = "";
        if (itemMap.containsKey("traceId")) {
            traceId = MapUtils.getMapObject2String(itemMap, "traceId");
        } else if (activity instanceof BaseAutoTrackerActivity) {
            traceId = ((BaseAutoTrackerActivity) activity).getTraceId();
        }

        String itemCode;
        if (itemMap.containsKey("cardCode")) {
            itemCode = MapUtils.getMapObject2String(itemMap, "cardCode");
        } else {
            itemCode = String.format("%s:%s", (String) global.get("activityName"), (String) global.get("idName"));
        }
        if (itemMap.containsKey("trackSourceType")) {
            itemMap = FilterDataHelper.filterItemContent(itemMap);
        }
        if (!TextUtils.isEmpty(traceId)) {
            itemMap.put("traceId", traceId);
        }
        itemMap.put("row", position);

        long slideInTime = holder.getSlideInTime();

        long slideOutTime = System.currentTimeMillis();
        // E.g. a slide-in stamp of 1000 ms and a current time of 4500 ms give slideTime 3500.
        long slideTime = slideOutTime - slideInTime;
        itemMap.put("slideTime", slideTime);

        Logger.info(TAG, String.format("生命周期 onViewRecycled： moduleCode :%s ", itemCode));
        if (DTracker.isTrackEnable()) {
            DTracker.instance().trackItemHidden(itemCode, itemMap);
        }

    }


}
