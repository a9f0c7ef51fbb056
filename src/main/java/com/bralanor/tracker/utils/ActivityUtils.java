package com.bralanor.tracker.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;

/**
 * Page names for the tracking data, and the activity a view belongs to.
 */
public class ActivityUtils {

    /**
     * The activity that hosts the React Native pages; its page name is the current RN page.
     */
    private static final String RN_HOST_ACTIVITY = "ReactMainActivity";

    /**
     * The page name for an activity's simple name. The RN host activity reports the current RN
     * page, for example "HomeController", while one is set. A null name gives "".
     */
    public static String wrapperActivityName(String activityName) {
        if (TextUtils.isEmpty(activityName)) {
            return "";
        }
        if (RN_HOST_ACTIVITY.equals(activityName)) {
            String rnPageName = RNControllerAgent.getRnPageName();
            if (!TextUtils.isEmpty(rnPageName)) {
                return rnPageName;
            }
        }
        return activityName;
    }

    /**
     * True when the activity's simple name is the given name.
     */
    public static boolean isFilterActivityName(Activity activity, String activityName) {
        if (activity == null || activityName == null) {
            return false;
        }
        return activityName.equals(activity.getClass().getSimpleName());
    }

    /**
     * The activity whose context the view was made with, unwrapping context wrappers, or null.
     */
    public static Activity getActivityFromView(View view) {
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
