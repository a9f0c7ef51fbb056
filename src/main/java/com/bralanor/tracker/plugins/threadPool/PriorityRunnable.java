package com.bralanor.tracker.plugins.threadPool;

/**
 * Task with a priority, the only kind PriorityThreadPoolExecutor.submit accepts. Subclasses give
 * run().
 */
public abstract class PriorityRunnable implements Runnable {

    private final Priority priority;

    public PriorityRunnable(Priority priority) {
        this.priority = priority;
    }

    public Priority getPriority() {
        return priority;
    }
}
