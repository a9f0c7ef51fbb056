/*
 * Runs submitted tasks in Priority order by backing a ThreadPoolExecutor with a
 * PriorityBlockingQueue and wrapping each submitted runnable in a comparable future task. Ordering
 * affects only tasks waiting in the queue, not ones already running.
 */
package com.bralanor.tracker.plugins.threadPool;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Executor which supports submit method for regular thread task with priority
 */

public class PriorityThreadPoolExecutor extends ThreadPoolExecutor {

    public PriorityThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, new PriorityBlockingQueue<Runnable>(), threadFactory);
    }

    @Override
    public Future<?> submit(Runnable runnable) {
        // The cast requires submit to receive a PriorityRunnable; the wrapper, not the runnable,
        // is what the queue compares.
        PriorityFutureTask newTask = new PriorityFutureTask((PriorityRunnable) runnable);
        execute(newTask);
        return newTask;
    }

    private static final class PriorityFutureTask extends FutureTask<PriorityRunnable> implements Comparable<PriorityFutureTask> {
        private final PriorityRunnable priorityRunnable;

        public PriorityFutureTask(PriorityRunnable priorityRunnable) {
            super(priorityRunnable, null);
            this.priorityRunnable = priorityRunnable;
        }

        @Override
        public int compareTo(PriorityFutureTask another) {
            Priority me = priorityRunnable.getPriority();
            Priority other = another.priorityRunnable.getPriority();
            // Higher ordinals sort first: for IMMEDIATE (3) against LOW (0) the result is 0-3=-3,
            // so the queue, which takes its least element, hands out IMMEDIATE first.
            return other.ordinal() - me.ordinal();
        }
    }
}
