/*
 * Tracks whether the app is in the foreground by hearing every activity's lifecycle once
 * registered through init or get(Application). A resume marks it foreground at once. A pause
 * instead schedules a check after CHECK_DELAY, and only if no resume cancels it does the app
 * become background. Listeners, held weakly, hear each change. The same callbacks also keep the
 * current started activity and a list of simple names of activities created but not yet destroyed,
 * and on every resume they may ask RechargeHelper to check a pay order. get() with no argument
 * throws until one of the two Application overloads has run.
 */
package com.mibelio.ntt;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.mibelio.ntt.recharge.RechargeHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

/**
 * app前后台状态监听
 * 未做多进城处理
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = Foreground.class.getName();
    /**
     * Grace period in milliseconds. If activity A pauses and B resumes 300 ms later, the pending
     * check is removed and no background event fires.
     */
    private static final long CHECK_DELAY = 2000;

    public interface Listener {

        void onBecameForeground();

        void onBecameBackground();

    }

    private boolean foreground;
    private Runnable check;

    private static Foreground instance;

    private Activity mCurrentActivity;
    private Listeners listeners = new Listeners();
    /**
     * A no-argument Handler binds to the looper of the thread that builds the instance, so init
     * must run on a thread with a Looper; the delayed checks then run on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Holds simple class names, not instances, so two open instances of one class give two equal
     * entries and each destroy removes one of them.
     */
    private List<String> mActivities = new ArrayList<String>();

    private Foreground() {
    }

    /**
     * Registers with the Application only when the singleton is first made, so repeated calls
     * never add duplicate callbacks.
     */
    public static Foreground init(Application app) {
        if (instance == null) {
            instance = new Foreground();
            app.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static Foreground get(Application app) {
        if (instance == null) {
            init(app);
        }
        return instance;
    }

    public static Foreground get() {
        if (instance == null) {
            throw new IllegalStateException("Foreground is not initialised - first invocation must use parameterised init/get");
        }
        return instance;
    }

    public boolean isForeground() {
        return foreground;
    }

    public boolean isBackground() {
        return !foreground;
    }

    /**
     * Package-private, and the Binding that add returns is discarded, so callers cannot detach a
     * listener through this method.
     */
    void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Cancels any background check left by a pause; this is what lets moving between
        // activities keep the app in the foreground.
        if (check != null) {
            handler.removeCallbacks(check);
        }

        // A resume caused by a configuration change, such as rotation, does not count as coming to
        // the foreground.
        if (!foreground && activity != null && !activity.isChangingConfigurations()) {
            foreground = true;
            Log.w(TAG, "became foreground");
            listeners.each(becameForeground);
        } else {
            Log.i(TAG, "still foreground");
        }

        // Runs on every resume, even when the state did not change, whenever RechargeHelper
        // reports status 1.
        if (RechargeHelper.getInstance().checkThirdPayStatus() == 1) {
            RechargeHelper.getInstance().doCheckPayOrder();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Nothing is scheduled for a configuration-change pause or when the app is already in the
        // background.
        if (activity != null && !activity.isChangingConfigurations() && foreground) {
            check = () -> onActivityCeased();
            handler.postDelayed(check, CHECK_DELAY);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        Timber.d("activity onStart");
        // The current activity follows onStart, not onResume, and is cleared only when that same
        // activity is destroyed.
        if (mCurrentActivity != activity) {
            mCurrentActivity = activity;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Timber.d("activity onCreate******************************>" + activity);
        addActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Timber.d("activity onDestroy*****************************>" + activity);
        removeActivity(activity);
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }

    /**
     * Runs on the handler after CHECK_DELAY, and only when no resume removed it first.
     */
    private void onActivityCeased() {
        foreground = false;
        listeners.each(becameBackground);
    }

    private void addActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        String mActivityName = activity.getClass().getSimpleName();
        mActivities.add(mActivityName);
    }

    private void removeActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        String mActivityName = activity.getClass().getSimpleName();
        // remove(Object) drops only the first equal name, so one destroy undoes one create.
        if (mActivities.contains(mActivityName)) {
            mActivities.remove(mActivityName);
        }
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public boolean isActivityInStack(Class<?> clazz) {
        if (clazz == null || mActivities == null) {
            return false;
        }
        return mActivities.contains(clazz.getSimpleName());
    }

    /**
     * Compares simple names only, so classes with the same simple name in different packages count
     * as a match.
     */
    public boolean isActivityInStackTop(Class<?> clazz) {
        if (clazz == null || mCurrentActivity == null) {
            return false;
        }
        return mCurrentActivity.getClass().getSimpleName().equals(clazz.getSimpleName());
    }

    /**
     * Empties the name list and the current activity without touching the foreground flag or the
     * listeners.
     */
    public void clearActivities() {
        if (mActivities != null) {
            mActivities.clear();
        }
        mCurrentActivity = null;
    }

    private interface Callback {

        void invoke(Listener listener);

    }

    /**
     * Shared static callbacks, so each notify pass only has to say which Listener method to call.
     */
    private static Callback becameForeground = Listener::onBecameForeground;

    private static Callback becameBackground = Listener::onBecameBackground;

    private static class Listeners {

        /**
         * Listeners are held through weak references, so registering does not keep them reachable.
         * The copy-on-write list lets each iterate over a snapshot while add or unbind changes the
         * list.
         */
        private List<WeakReference<Listener>> listeners = new CopyOnWriteArrayList<>();

        public Binding add(final Listener listener) {
            final WeakReference<Listener> wrl = new WeakReference<>(listener);
            listeners.add(wrl);

            // The returned Binding removes exactly this reference, even if the same listener was
            // added more than once.
            return () -> listeners.remove(wrl);
        }

        public void each(Callback callback) {
            for (Iterator<WeakReference<Listener>> i = listeners.iterator(); i.hasNext(); ) {
                // An exception from one listener is logged and the loop goes on to the remaining
                // ones.
                try {
                    WeakReference<Listener> wlr = i.next();
                    Listener listener = wlr.get();
                    if (listener != null) {
                        callback.invoke(listener);
                    } else {
                        i.remove();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Listener threw exception!", e);
                }
            }
        }

    }

    public interface Binding {

        void unbind();
    }
}
