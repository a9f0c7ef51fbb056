/*
 * Runs download tasks on one shared thread pool of fixed size. The private constructor builds the
 * executor once, sized from the processor count. execute and remove pass work to it and ignore
 * null runnables. Tasks beyond the running threads wait in an unbounded queue.
 */
package com.mibelio.ntt.util.download;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadThreadPoolManager {

    private static DownloadThreadPoolManager mDownloadThreadManager;

    private ThreadPoolExecutor mThreadPoolExecutor;

    private int mCorePoolSize = 4;
    private int mMaximumPoolSize = 4;
    private long mKeepAliveTime = 3000;


    private DownloadThreadPoolManager() {
        initThreadProxy();
    }

    public static DownloadThreadPoolManager getInstance() {
        if (mDownloadThreadManager == null) {
            synchronized (DownloadThreadPoolManager.class) {
                if (mDownloadThreadManager == null) {
                    mDownloadThreadManager = new DownloadThreadPoolManager();
                }
            }
        }
        return mDownloadThreadManager;
    }

    private void initThreadProxy() {
        if (mThreadPoolExecutor == null) {
            // Example: with 4 processors this gives 4 * 2 + 1 = 9 threads. Because core and
            // maximum sizes are equal, the pool stays at that count.
            mCorePoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
            mMaximumPoolSize = mCorePoolSize;

            // The 3000 ms keep-alive applies only to threads above the core size, and none can
            // exist here because both sizes match.
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            // Being unbounded, this queue holds extra tasks instead of growing the pool, so in
            // normal use the AbortPolicy handler does not reject work.
            BlockingQueue<Runnable> stringBlockingQueue = new LinkedBlockingQueue<>();
            ThreadFactory threadFactory = Executors.defaultThreadFactory();
            RejectedExecutionHandler rejectedExecutionHandler = new ThreadPoolExecutor.AbortPolicy();
            mThreadPoolExecutor = new ThreadPoolExecutor(mCorePoolSize, mMaximumPoolSize,
                    mKeepAliveTime, timeUnit, stringBlockingQueue, threadFactory, rejectedExecutionHandler);
        }
    }

    public void execute(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (mThreadPoolExecutor != null) {
            mThreadPoolExecutor.execute(runnable);
        }
    }

    /**
     * ThreadPoolExecutor.remove takes the task out only while it is still waiting in the queue; a
     * task that has already started keeps running.
     */
    public void remove(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (mThreadPoolExecutor != null) {
            mThreadPoolExecutor.remove(runnable);
        }
    }

    /**
     * Only updates the field; the executor reads these fields once, when initThreadProxy builds it
     * in the constructor.
     */
    public void setCorePoolSize(int mCorePoolSize) {
        this.mCorePoolSize = mCorePoolSize;
    }

    public void setMaximunPoolSize(int maximunPoolSize) {
        this.mMaximumPoolSize = maximunPoolSize;
    }

    public void setKeepAliveTime(long mKeepAliveTime) {
        this.mKeepAliveTime = mKeepAliveTime;
    }
}
