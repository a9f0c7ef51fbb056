/*
 * Creates pool threads that set a fixed Android thread priority on themselves before running their
 * task.
 */
package com.bralanor.tracker.plugins.threadPool;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * Thread factory for regular thread with specified priority
 */

public class PriorityThreadFactory implements ThreadFactory {
    private final int mThreadPriority;

    public PriorityThreadFactory(int threadPriority) {
        mThreadPriority = threadPriority;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        Runnable wrapperRunnable = new Runnable() {
            @Override
            public void run() {
                // The priority is set from inside the new thread because
                // Process.setThreadPriority(int) applies to the calling thread; a failure is
                // ignored so the task still runs.
                try {
                    Process.setThreadPriority(mThreadPriority);
                } catch (Throwable t) {
                }
                runnable.run();
            }
        };
        return new Thread(wrapperRunnable);
    }
}
