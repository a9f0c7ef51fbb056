/*
 * Wraps a window's callback to turn taps into tracking events. dispatchTouchEvent records where a
 * touch went down, and when it lifts within a small distance analyzeMotionEvent walks down from
 * the content view through the touched views to pick the innermost target and its data. That data
 * comes from a strategy resolved for a view, from the map filled through configTrackLayoutData, or
 * from a view implementing DataAdapter. parseTrackClickAction or parseTrackSlipAction then
 * combines it with view metadata into a module code and parameter map for DTracker. The decor view
 * is held weakly, and the touch-down position is kept between events, so a DOWN must precede its
 * UP for the distance to mean anything.
 */
package com.bralanor.tracker.plugins.track;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.util.Preconditions;
import androidx.recyclerview.widget.RecyclerView;

import com.bralanor.tracker.DTracker;
import com.bralanor.tracker.R;
import com.bralanor.tracker.base.BaseAutoTrackerActivity;
import com.bralanor.tracker.helper.FilterDataHelper;
import com.bralanor.tracker.helper.Logger;
import com.bralanor.tracker.plugins.strategy.DataStrategy;
import com.bralanor.tracker.plugins.strategy.DataStrategyResolver;
import com.bralanor.tracker.utils.ActivityUtils;
import com.bralanor.tracker.utils.CoreUtils;
import com.bralanor.tracker.utils.MapUtils;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 功能描述: 包装Window.Callback,感应事件分发
 */
public class WindowCallbackWrapper extends SimpleWindowCallback implements TrackDataConfigureImp {

    /**
     * Action kinds handed to analyzeMotionEvent; dispatchTouchEvent passes MOTIONEVENT_CLICK,
     * while MOTIONEVENT_MOVE selects the slide path.
     */
    private static final int MOTIONEVENT_MOVE = 1;
    private static final int MOTIONEVENT_CLICK = 2;

    public static final String TAG = "DTracker";

    /**
     * Held weakly so this wrapper does not keep the window's decor view alive; analyzeMotionEvent
     * stops with a warning once it is cleared.
     */
    private WeakReference<View> mViewRef;

    /**
     * Data attached by configTrackLayoutData, keyed by a view's id as a string or by its
     * id_track_data_item_tag tag; a repeated key replaces the earlier data.
     */
    private Map<String, Object> mDataLayout = new LinkedHashMap<>();

    private float touchDownX;
    private float touchDownY;


    public WindowCallbackWrapper(View decorView, Window.Callback callback) {
        super(callback);
        this.mViewRef = new WeakReference<>(decorView);
    }

    @Override
    public TrackDataConfigureImp configTrackLayoutData(String key, Object data) {
        // Null data throws here, so a matched key in findActionTargets maps to real data; the key
        // itself is not checked.
        Preconditions.checkNotNull(data);
        mDataLayout.put(key, data);
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With tracking off, events pass straight through and the stored down position is not
        // updated.
        if (!DTracker.isTrackEnable()) {
            return super.dispatchTouchEvent(ev);
        }
        int action = ev.getAction();
        if (MotionEvent.ACTION_DOWN == action) {
            touchDownX = ev.getX();
            touchDownY = ev.getY();
        } else if (MotionEvent.ACTION_UP == action) {
            // The distance between down and up decides a tap: down at (100, 200) and up at (105,
            // 208) gives offsets 5 and 8, both under 10, so a click is analysed; up at (112, 200)
            // gives 12 and nothing is tracked.
            float offX = Math.abs(touchDownX - ev.getX());
            float offY = Math.abs(touchDownY - ev.getY());
            //控制点击事件的范围
            if (offX < 10 && offY < 10) {
                analyzeMotionEvent(MOTIONEVENT_CLICK);
            }
        }
        // Analysis runs before the event reaches the wrapped callback, which still receives the
        // event afterwards.
        return super.dispatchTouchEvent(ev);
    }

    private void analyzeMotionEvent(final int actionType) {
        if (mViewRef == null || mViewRef.get() == null) {
            Logger.warn(TAG, "初始化页面window为null");
            return;
        }
        // The search starts from android.R.id.content when it exists, falling back to the decor
        // view itself, which is assumed to be a ViewGroup.
        ViewGroup decorView = (ViewGroup) mViewRef.get();
        ViewGroup content = decorView.findViewById(android.R.id.content);
        Pair<View, Object> actionTargets = findActionTargets(content != null ? content : decorView);
        if (actionTargets == null) {
            Logger.warn(TAG, "has no action targets!!!");
            return;
        }
        if (actionType == MOTIONEVENT_MOVE) {
            parseTrackSlipAction(actionTargets.first, actionTargets.second);
        } else if (actionType == MOTIONEVENT_CLICK) {
            parseTrackClickAction(actionTargets.first, actionTargets.second);
        }
    }


    /**
     * 查找action出发的view，并对应的数据.
     * 注意：策略优先级,策略 -- 直接配置数据 -- 适配器数据
     */
    private Pair<View, Object> findActionTargets(ViewGroup decorView) {
        Pair<View, Object> pair = null;
        View strategyTarget = null;
        View dataTarget = null;
        DataAdapter adapterTarget = null;

        String dataTargetTag = "";
        DataStrategy dataStrategy = null;
        // Each pass asks ViewHelper.findTouchTarget for a child of the current group and then
        // descends into that child; a null result means there is no target, and the method returns
        // null.
        while (true) {
            View childTarget = ViewHelper.findTouchTarget(decorView);
            if (null == childTarget) {
                return null;
            }
            String tagWith = String.valueOf(childTarget.getId());
            String dataTag = (String) childTarget.getTag(R.id.id_track_data_item_tag);
            if (!TextUtils.isEmpty(dataTag)) {
                tagWith = dataTag;
            }
            // A view whose tag, or id string, is a key in mDataLayout becomes the data source and
            // clears any source found higher up, so the deepest configured view wins.
            if (mDataLayout.containsKey(tagWith)) {
                dataTargetTag = tagWith;
                dataTarget = childTarget;
                if (strategyTarget != null) {
                    strategyTarget = null;
                    dataStrategy = null;
                }
                if (adapterTarget != null) {
                    adapterTarget = null;
                }
            }
            // This check runs after the mDataLayout match, so on the same view an adapter
            // overrides configured data, and the strategy check below overrides both; each branch
            // clears the others, leaving at most one source set.
            if (childTarget instanceof DataAdapter) {
                adapterTarget = (DataAdapter) childTarget;
                if (strategyTarget != null) {
                    strategyTarget = null;
                    dataStrategy = null;
                }
                if (dataTarget != null) {
                    dataTarget = null;
                    dataTargetTag = "";
                }
            }
            DataStrategy strategy = DataStrategyResolver.resolveDataStrategy(childTarget);
            if (null != strategy) {
                strategyTarget = childTarget;
                dataStrategy = strategy;
                if (dataTarget != null) {
                    dataTarget = null;
                    dataTargetTag = "";
                }
                if (adapterTarget != null) {
                    adapterTarget = null;
                }
            }
            // The walk ends at a leaf, at a TabLayout (which is not entered), or when
            // findTouchTarget returns the group itself. The returned view is this final view,
            // while the data comes from whichever source survived, possibly an ancestor.
            if (childTarget == decorView || !(childTarget instanceof ViewGroup) || childTarget instanceof TabLayout) {
                if (strategyTarget != null) {
                    pair = Pair.create(childTarget, dataStrategy.fetchTargetData(strategyTarget));
                } else {
                    if (dataTarget != null && !TextUtils.isEmpty(dataTargetTag)) {
                        pair = Pair.create(childTarget, mDataLayout.get(dataTargetTag));
                    } else if (adapterTarget != null) {
                        pair = Pair.create(childTarget, adapterTarget.getData());
                    } else {
                        // With no source found, the pair still carries the view with null data, so
                        // the click or slide path runs anyway.
                        pair = Pair.create(childTarget, null);
                    }
                }
                return pair;
            }
            // Only groups reach here, since non-ViewGroup views returned above.
            decorView = (ViewGroup) childTarget;
        }
    }

    /**
     * 处理页面点击事件
     */
    private void parseTrackClickAction(View targetView, Object object) {
        Preconditions.checkNotNull(targetView);
        // RecyclerView targets produce no click event.
        if (targetView instanceof RecyclerView) {
            return;
        }
        // ResourceHelper supplies idName, fragmentLayoutName and activityName for the view;
        // without that map nothing is tracked.
        Map<String, Object> viewParams = ResourceHelper.getGlobalWithView(targetView);
        if (viewParams == null) {
            return;
        }
        try {
            // Any exception inside this block, including this cast when the view's activity is not
            // a BaseAutoTrackerActivity, ends the method with no event and no log.
            BaseAutoTrackerActivity activity = (BaseAutoTrackerActivity) ActivityUtils.getActivityFromView(targetView);
            String buttonCode = (String) viewParams.get("idName");
            String layoutFatherName = (String) viewParams.get("fragmentLayoutName");
            String traceId = "";
            Map<String, Object> params = CoreUtils.getFields2Map(object);
            // Data carrying a true isAbandon field opts this click out of tracking.
            boolean isAbandon = MapUtils.getMapObjectBoolen(params, "isAbandon");
            if (isAbandon) return;
            // A traceId in the data takes precedence over the activity's trace id.
            if (params.containsKey("traceId")) {
                traceId = MapUtils.getMapObject2String(params, "traceId");
            } else {
                traceId = activity.getTraceId();
            }
            String moduleCode = "";
            // A cardCode in the data becomes the module code directly. Otherwise the code is built
            // from view metadata: activityName MainActivity, fragmentLayoutName fragment_home and
            // idName btn_buy give MainActivity:fragment_home:btn_buy, or MainActivity:btn_buy when
            // there is no fragment layout.
            if (params.containsKey("cardCode")) {
                moduleCode = MapUtils.getMapObject2String(params, "cardCode");
            } else {
                String activityName = (String) viewParams.get("activityName");
                if (TextUtils.isEmpty(layoutFatherName)) {  //如果为空则是 activity中的控件ID
                    moduleCode = String.format("%s:%s", activityName, buttonCode);
                } else {
                    moduleCode = String.format("%s:%s:%s", activityName, layoutFatherName, buttonCode);
                }
            }
            Logger.info(TAG, String.format("点击采集：moduleCode :%s , layoutFatherName :%s, buttonCode: %s", moduleCode, layoutFatherName, buttonCode));
            // Data marked with trackSourceType is replaced by FilterDataHelper's filtered map
            // before the trace id is added, so the trace id is present whatever the filter keeps.
            if (params.containsKey("trackSourceType")) {
                params = FilterDataHelper.filterItemContent(params);
            }
            if (!TextUtils.isEmpty(traceId)) {
                params.put("traceId", traceId);
            }
            if (DTracker.isTrackEnable()) {
                DTracker.instance().trackClick(moduleCode, buttonCode, params);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 解析滑动事件
     */
    private void parseTrackSlipAction(View targetView, Object object) {
        // Follows the click path with these differences: RecyclerView targets are allowed,
        // isAbandon is not consulted, an activity that is not a BaseAutoTrackerActivity just
        // leaves traceId empty, the module code falls back to activityName:idName with no fragment
        // part, and exceptions are printed rather than dropped.
        Preconditions.checkNotNull(targetView);
        Map<String, Object> viewParams = ResourceHelper.getGlobalWithView(targetView);
        if (viewParams == null) {
            return;
        }
        try {
            Activity activity = ActivityUtils.getActivityFromView(targetView);
            String traceId = "";
            if (activity instanceof BaseAutoTrackerActivity) {
                traceId = ((BaseAutoTrackerActivity) activity).getTraceId();
            }
            Map<String, Object> params = CoreUtils.getFields2Map(object);
            String moduleCode = "";
            if (params.containsKey("cardCode")) {
                moduleCode = MapUtils.getMapObject2String(params, "cardCode");
            } else {
                String activityName = (String) viewParams.get("activityName");
                String idName = (String) viewParams.get("idName");
                moduleCode = String.format("%s:%s", activityName, idName);
            }
            Logger.info(TAG, String.format("滑动采集： moduleCode :%s ", moduleCode));
            if (params.containsKey("trackSourceType")) {
                params = FilterDataHelper.filterItemContent(params);
            }
            if (!TextUtils.isEmpty(traceId)) {
                params.put("traceId", traceId);
            }
            if (DTracker.isTrackEnable()) {
                DTracker.instance().trackListSlip(moduleCode, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
