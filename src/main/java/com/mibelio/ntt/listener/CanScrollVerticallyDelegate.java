package com.mibelio.ntt.listener;

/**
 * Lets a container ask a child whether it can still scroll vertically in the given direction.
 */
public interface CanScrollVerticallyDelegate {
    /**
     * Check whether it is possible to scroll vertically in the given direction.
     *
     * @param direction scroll direction
     */
    boolean canScrollVertically(int direction);
}
