/*
 * Holds one process-wide pair of executors: a priority-ordered pool whose threads run at Android
 * background priority, and an executor that posts work to the main looper. getInstance builds the
 * pair on first use, and callers reach each executor through its accessor.
 */
package com.bralanor.tracker.plugins.threadPool;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DTrackThreadPoolManager {
    private static DTrackThreadPoolManager sInstance;
    public static final int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();

    private final PriorityThreadPoolExecutor mForBackgroundTasks;
    private final Executor mMainThreadExecutor;

    /**
     * The null check is repeated inside the lock so two threads that both saw null create only one
     * instance.
     */
    public static DTrackThreadPoolManager getInstance() {
        if (sInstance == null) {
            synchronized (DTrackThreadPoolManager.class) {
                if (sInstance == null) {
                    sInstance = new DTrackThreadPoolManager();
                }
            }
        }
        return sInstance;
    }

    private DTrackThreadPoolManager() {
        PriorityThreadFactory threadFactory = new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND);
        // Core size is clamped to 2..4 from one less than the core count: 8 cores give min(7,4)=4,
        // and 2 cores give max(2,1)=2. The maximum is twice the core count, and idle extra threads
        // end after 60 seconds.
        mForBackgroundTasks = new PriorityThreadPoolExecutor(
                Math.max(2, Math.min(NUMBER_OF_CORES - 1, 4)),
                NUMBER_OF_CORES * 2,
                60L, TimeUnit.SECONDS, threadFactory);

        mMainThreadExecutor = new DefaultThreadExecutor();
    }

    public ThreadPoolExecutor forBackgroundTask() {
        return mForBackgroundTasks;
    }

    public Executor forMainThreadTasks() {
        return mMainThreadExecutor;
    }

    public class DefaultThreadExecutor implements Executor {
        private final Handler handler;


        public DefaultThreadExecutor() {
            this.handler = new Handler(Looper.getMainLooper());
        }

        /**
         * Posting queues the task on the main message loop even when called from the main thread,
         * so it never runs inline.
         */
        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }
}
