/*
 * Observes every activity through lifecycle callbacks to emit page and app-state tracking events
 * and to keep a stack of activity class names. Starting an activity cancels a 20-second countdown
 * and stops any recursive upload, and pausing one restarts the countdown, so uploading begins only
 * after no activity has started for 20 seconds. Starts and stops are reported as foreground and
 * background events around an app switch, and as page loads and unloads otherwise. The last
 * resumed activity becomes the referring page for the next load.
 */
package com.bralanor.tracker.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import com.bralanor.tracker.DTracker;
import com.bralanor.tracker.helper.DeviceInfoHelper;
import com.bralanor.tracker.helper.Logger;
import com.bralanor.tracker.plugins.threadPool.DTrackThreadPoolManager;
import com.bralanor.tracker.plugins.threadPool.Priority;
import com.bralanor.tracker.plugins.threadPool.PriorityRunnable;
import com.bralanor.tracker.utils.ActivityUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DTrackerDataPrivate {

    public static final String TAG = "DTrackerDataPrivate";

    // 倒计时 20秒，结束后递归上传本地数据
    private static final int COUNT_TIME = 20 * 1000;

    /**
     * Set when a stop leaves the app out of the foreground and cleared by the next start that
     * finds it in the foreground again; it decides between app-state events and plain load and
     * unload events.
     */
    private static boolean isAppBackground;

    private static CountDownTimer mCountDownTimer;

    /**
     * Simple name of the last resumed activity, read as the referring page in trackActivityLoad.
     */
    private static String mPrePageActivityName;
    /**
     * 注册监听App前后台状态及Activity打入的埋点
     */
    public static void registerActivityLifecycleCallbacks(final Application application) {
        // With no application nothing is registered and the timer stays null, so
        // startCountDownTimer does nothing.
        if (application == null) {
            return;
        }

        initCountDownTimer();

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Runs on every start, including moves between activities: pausing A starts the
                // countdown and starting B cancels it before it can finish.
                stopCountDownTimer();

                // Returning from background emits a foreground event instead of a page load for
                // this activity.
                if (isAppBackground && DeviceInfoHelper.isAppOnForeground(application.getApplicationContext())) {
                    isAppBackground = false;

                    Log.d(TAG, "App回到前台");

                    trackActivityFrontground(activity);
                } else {
                    trackActivityLoad(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // A new activity starts before it resumes, so its load still sees the previous
                // page here. For example: A resumes, B starts with refer A, then B resumes.
                setCurrentPageActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                startCountDownTimer();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Foreground is checked after the stop, so when the last visible activity stops,
                // the result is a background event rather than an unload.
                if (!DeviceInfoHelper.isAppOnForeground(application.getApplicationContext())) {
                    isAppBackground = true;
                    Log.d(TAG, "App后台挂起");

                    trackActivityBackground(activity);
                } else {
                    trackActivityUnload(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                removeActivity(activity);
            }
        });
    }

    private static void initCountDownTimer() {
        // Runs 20 seconds with a 10-second tick; only onFinish acts, so each tick does nothing.
        mCountDownTimer = new CountDownTimer(COUNT_TIME, 10 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                Logger.debug(TAG, "后台开始递归上传数据");

                // The push runs on the background pool at high priority, and only if tracking is
                // still enabled when it executes.
                DTrackThreadPoolManager.getInstance().forBackgroundTask().submit(new PriorityRunnable(Priority.HIGH) {
                    @Override
                    public void run() {
                        if (DTracker.isTrackEnable()) {
                            DTracker.instance().recursivePushData();
                        }
                    }
                });
            }
        };
    }

    /**
     * 启动一次CountDownTimer
     */
    private static void startCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.start();
        }
    }

    /**
     * 应用在前台时候，取消定时任务 停止上传
     */
    private static void stopCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        //如果此时上传队列正在执行，则停止上传任务
        if (DTracker.isTrackEnable()) {
            // Clears the recursive push flag even when the timer was never created, stopping an
            // upload that is already running.
            DTracker.instance().setRecursivePushDataEnable(false);
        }
    }

    /**
     * 缓存已经启动的Activity栈
     */
    private static List<String> mActivities = new LinkedList<String>();

    private static void addActivity(Activity activity) {

        if (activity == null) {
            return;
        }

        final String _activity = activity.getClass().getSimpleName();

        // Names are appended in creation order and repeat when several instances of one class are
        // open.
        mActivities.add(_activity);
    }

    private static void removeActivity(Activity activity) {
        if(activity == null)return;

        final String _activity = activity.getClass().getSimpleName();

        if (mActivities.contains(_activity)) {
            // List.remove drops the first matching name, so with duplicates the earliest entry
            // goes, not necessarily this instance's.
            mActivities.remove(_activity);
        }

    }

    /**
     * 根据一个activity找到其在任务栈中的位置
     * @return idx
     */
    private static int activityIdx(Activity activity) {
        if (activity == null) return -1;
        if (mActivities.size() <= 0) return -1;

        String name = activity.getClass().getSimpleName();
        int idx = -1;
        // Finds the first position whose name equals this class's simple name, or -1 when it is
        // absent.
        for (int i = 0; i < mActivities.size(); i++) {
            if (mActivities.get(i).contentEquals(name)) {
                idx = i;
                break;
            }
        }
        return idx;
    }
    /**
     * 根据index获取缓存的该位置的ActivityName
     */
    private static String getActivityNameAt(int idx) {
        String page = "";
        if (mActivities != null && !mActivities.isEmpty()) {
            // Callers must pass an index within range; only an empty list is guarded.
            page = mActivities.get(idx);
        }
        return page;
    }

    /**
     * 根据指定的Activity获取上级Activity
     */
    private static String getParentActivityName(Activity activity) {
        int idx = activityIdx(activity);
        String parent = "";
        // An index of 0 or not found gives an empty parent; for example, stack [Main, Detail]
        // gives Main for Detail and an empty string for Main.
        if (idx <= 0) {
            parent = "";
        } else {
            parent = getActivityNameAt(idx - 1);
        }
        return parent;
    }

    /**
     * 埋点 - Activity 启动
     */
    private static void trackActivityLoad(Activity activity) {

        if (activity == null) return;
        if (ActivityUtils.isFilterActivityName(activity, "ReactMainActivity")) return;

        String currentPageName = ActivityUtils.wrapperActivityName(activity.getClass().getSimpleName());

        // 获取来源Activity
        String referPageName = ActivityUtils.wrapperActivityName(mPrePageActivityName);

        // The page id is the class object's hash code, so every instance of one activity class
        // shares it and unloads pair with loads by class.
        String page_Id = String.valueOf(activity.getClass().hashCode());
        Map<String,Object> map = new HashMap<>();
        if(activity instanceof  BaseAutoTrackerActivity) {
            map.put("traceId",((BaseAutoTrackerActivity)activity).getTraceId());
        }

        // Two pages attach an id from their intent: albumId only when non-empty, and an edifyId of
        // 0 is treated as absent.
        if (currentPageName.equalsIgnoreCase("FindMainVoiceActivity")) {
            String albumId = activity.getIntent().getStringExtra("albumId");
            if (!TextUtils.isEmpty(albumId)){
                map.put("albumId", albumId);
            }
        } else if (currentPageName.equalsIgnoreCase("EdifyDetailActivity")) {
            int edifyId = activity.getIntent().getIntExtra("edifyId",0);
            if (edifyId != 0){
                map.put("edifyId", edifyId);
            }
        }

        if (DTracker.isTrackEnable()) {
            DTracker.instance().trackLoad(page_Id,currentPageName,referPageName,map);
        }
    }

    /**
     * 埋点 - Activity 销毁或者暂停
     */
    private static void trackActivityUnload(Activity activity) {

        if (activity == null) return;
        if (ActivityUtils.isFilterActivityName(activity, "ReactMainActivity")) return;

        // Uses the same class-based page id as trackActivityLoad, so a matching load and unload
        // carry equal ids.
        String page_Id = String.valueOf(activity.getClass().hashCode());
        Map<String,Object> map = new HashMap<>();
        if(activity instanceof  BaseAutoTrackerActivity) {
            map.put("traceId",((BaseAutoTrackerActivity)activity).getTraceId());
        }
        if (DTracker.isTrackEnable()) {
            DTracker.instance().trackUnload(page_Id,map);
        }
    }

    /**
     * 埋点 - App 回到前台
     */
    private static void trackActivityFrontground(Activity activity) {

        if (activity == null) {
            return;
        }
        Map<String,Object> map = new HashMap<>();
        if(activity instanceof  BaseAutoTrackerActivity) {
            map.put("traceId",((BaseAutoTrackerActivity)activity).getTraceId());
        }
        if (DTracker.isTrackEnable()) {
            DTracker.instance().trackFrontground(map);
        }
    }

    /**
     * 埋点 - App 进入后台
     */
    private static void trackActivityBackground(Activity activity) {

        if (activity == null) {
            return;
        }
        Map<String,Object> map = new HashMap<>();
        if(activity instanceof  BaseAutoTrackerActivity) {
            map.put("traceId",((BaseAutoTrackerActivity)activity).getTraceId());

        }
        if (DTracker.isTrackEnable()) {
            DTracker.instance().trackBackground(map);
        }
    }

    /**
     * 设置上一页面name
     */
    private static void setCurrentPageActivity(Activity activity) {

        if (activity == null)
        {
            return;
        }

        mPrePageActivityName = activity.getClass().getSimpleName();
    }

    /**
     * 获取上级名
     */
    private static String getPrePageActivity() {

        return  mPrePageActivityName;
    }

    /**
     * 获取栈顶（当前）Activity
     */
    public static String getCurrentActivity() {

        String page = "";

        if (mActivities != null && !mActivities.isEmpty()) {

            // The most recently created activity that is still alive is the last entry; an empty
            // stack yields an empty string.
            page = mActivities.get(mActivities.size() - 1);
        }

        return  page;
    }

    /**
     * 获取上一个Activity
     */
    public static String getPreActivity(){

        String page = "";

        if (mActivities != null && mActivities.size() > 1 ) {

            // Takes the second-to-last entry; for example, [Main, List, Detail] gives List, and
            // fewer than two entries give an empty string.
            page = mActivities.get(mActivities.size() - 2);
        }

        return page;
    }
}
