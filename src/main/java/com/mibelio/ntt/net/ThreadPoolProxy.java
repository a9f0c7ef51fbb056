/*
 * Runs Runnable tasks on a lazily built pool and lets tasks that have not started be withdrawn.
 * Execute goes through initExecutor, which builds the pool under the object's lock and replaces it
 * with a fresh one if the old one was shut down. remove does nothing before the first Execute.
 */
package com.mibelio.ntt.net;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Wraps one ThreadPoolExecutor, created on the first Execute. Idle threads above the core size
 * end after keepAliveTime milliseconds.
 */
public class ThreadPoolProxy {

    private ThreadPoolExecutor mExecutor;
    private final int mCorePoolSize;
    private final int mMaximumPoolSize;
    private final long mKeepAliveTime;

    public ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
        mCorePoolSize = corePoolSize;
        mMaximumPoolSize = maximumPoolSize;
        mKeepAliveTime = keepAliveTime;
    }

    private synchronized ThreadPoolExecutor initExecutor() {
        // The queue has no bound, so once corePoolSize threads are busy, new tasks wait in it and
        // no threads beyond the core size are started.
        if (mExecutor == null || mExecutor.isShutdown()) {
            mExecutor = new ThreadPoolExecutor(mCorePoolSize, mMaximumPoolSize, mKeepAliveTime,
                    TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
        }
        return mExecutor;
    }

    /**
     * 执行任务
     */
    public void Execute(Runnable task) {
        // A null task is dropped quietly and does not create the pool.
        if (task == null) return;
        initExecutor().execute(task);
    }

    /**
     * 移除未执行的任务
     */
    public void remove(Runnable task) {
        if (mExecutor != null) {
            mExecutor.remove(task);
        }
    }
}
