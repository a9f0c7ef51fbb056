package com.bralanor.tracker.plugins.track;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import com.bralanor.tracker.R;
import com.bralanor.tracker.utils.ActivityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Names a tracked view by its resources: its page, its id name and the fragment layout it sits in.
 */
public class ResourceHelper {

    /**
     * The entry name of a resource id, for example "btn_buy", or "" when the id has none.
     */
    public static String getResourceEntryName(Context context, int resId) {
        if (context == null || resId == View.NO_ID) {
            return "";
        }
        try {
            return context.getResources().getResourceEntryName(resId);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The names that make a view's codes: "activityName" (the page name of its activity),
     * "idName" (its id's entry name, "" without one) and "fragmentLayoutName" (the nearest
     * fragment name tag or fragment layout above it, "" when it sits in the activity's own
     * layout). Null when the view is not in an activity.
     */
    public static Map<String, Object> getGlobalWithView(View view) {
        Activity activity = ActivityUtils.getActivityFromView(view);
        if (activity == null) {
            return null;
        }
        Map<String, Object> global = new HashMap<>();
        global.put("activityName", ActivityUtils.wrapperActivityName(activity.getClass().getSimpleName()));
        global.put("idName", getResourceEntryName(activity, view.getId()));
        global.put("fragmentLayoutName", getFragmentLayoutName(view));
        return global;
    }

    /**
     * Walks up from the view: a fragment name tag wins; otherwise the first layout namespace tag
     * that is not the activity's content layout (the child of android.R.id.content).
     */
    private static String getFragmentLayoutName(View view) {
        String layoutName = "";
        View current = view;
        while (current != null && current.getId() != android.R.id.content) {
            Object fragmentName = current.getTag(R.id.id_fragment_name_tag);
            if (fragmentName instanceof String && !TextUtils.isEmpty((String) fragmentName)) {
                return (String) fragmentName;
            }
            Object namespace = current.getTag(R.id.id_namespace_tag);
            ViewParent parent = current.getParent();
            boolean isContentLayout = parent instanceof View && ((View) parent).getId() == android.R.id.content;
            if (TextUtils.isEmpty(layoutName) && namespace instanceof String && !isContentLayout) {
                layoutName = (String) namespace;
            }
            current = parent instanceof View ? (View) parent : null;
        }
        return layoutName;
    }
}
