// Stand-in for the ScrollableLayout library ru.noties.scrollable, which no served package
// provides: hears of each change of the layout's scroll.
package ru.noties.scrollable;

public interface OnScrollChangedListener {
    void onScrollChanged(int y, int oldY, int maxY);
}
