package com.mibelio.ntt.listener;

/**
 * Callback fired on fling-over with the target view position and a sleep time factor.
 */
public interface OnFlingOverListener {
    /**
     * Fire if flingOver happened
     *
     * @param targetViewPosition target position
     */
    void onFlingOver(int targetViewPosition, long sleepTimeFactor);
}
