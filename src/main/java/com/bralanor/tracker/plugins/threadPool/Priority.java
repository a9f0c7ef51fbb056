package com.bralanor.tracker.plugins.threadPool;

/**
 * Priority for priority task executor
 */

public enum Priority {
    /**
     * Ranking uses ordinal(), so declaration order sets precedence and later entries run first.
     */
    LOW,
    MEDIUM,
    HIGH,
    /**
     * Top priority task
     */
    IMMEDIATE
}
