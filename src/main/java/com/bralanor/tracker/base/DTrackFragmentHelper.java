/*
 * Static helper that fragments call when their visibility changes. It stores the fragment name
 * globally and, when tracking is enabled, sends either a load event with the hosting activity and
 * referring page or an unload event.
 */
package com.bralanor.tracker.base;

import android.text.TextUtils;

import com.bralanor.tracker.DTracker;

import java.util.HashMap;

public class DTrackFragmentHelper {

    /**
     * Returned by getCurrentFragmentName until the first visibility call.
     */
    private static String mCurrentFragmentName = "FindMainFragment";
    /**
     * 记录当前Fragment，并根据是否对用户可见打入页面进入或离开的埋点
     */
    public static void setUserPageVisibleHint(boolean isVisibleToUser, String fragmentName)
    {
        // The referring page is the previous activity name, falling back to the current one when
        // there is none.
        String referPage = TextUtils.isEmpty(DTracker.getPreActivityName()) ? DTracker.getCurrentActivityName() : DTracker.getPreActivityName();
        mCurrentFragmentName = fragmentName;

        if (isVisibleToUser)
        {
            String currentActivity = DTracker.getCurrentActivityName(); //当前PageName
            HashMap<String,Object> map = new HashMap<>();
            if (DTracker.isTrackEnable()) {
                DTracker.instance().trackLoad(fragmentName, currentActivity, referPage, map);
            }
        }else
        {
            if (DTracker.isTrackEnable()) {
                HashMap<String,Object> map = new HashMap<>();
                DTracker.instance().trackUnload(fragmentName, map);
            }

        }
    }

    public static String getCurrentFragmentName(){
        return mCurrentFragmentName;
    }
}
