// Stand-in for the ScrollableLayout library ru.noties.scrollable, which no served package
// provides: asks the inner scrolling content whether it can still scroll.
package ru.noties.scrollable;

public interface CanScrollVerticallyDelegate {
    /** {@code direction} is negative for up, positive for down, as in View.canScrollVertically. */
    boolean canScrollVertically(int direction);
}
