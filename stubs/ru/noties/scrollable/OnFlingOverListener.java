// Stand-in for the ScrollableLayout library ru.noties.scrollable, which no served package
// provides: hears of the part of a fling that the layout could not use itself.
package ru.noties.scrollable;

public interface OnFlingOverListener {
    /** {@code y} is the distance in pixels left over, {@code duration} the time in ms to cover it. */
    void onFlingOver(int y, long duration);
}
