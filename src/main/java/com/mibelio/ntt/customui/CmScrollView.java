/*
 * A ScrollView that passes each scroll change to one optional listener and can cap its measured
 * height. onScrollChanged calls the listener after the ScrollView's own handling. onMeasure trims
 * the height only when a cap is set; otherwise it behaves like a plain ScrollView.
 */
package com.mibelio.ntt.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CmScrollView extends ScrollView {
    private ScrollViewListener mScrollViewListener = null;

    // 最大高度
    private int mMaxHeight = -1;

    public CmScrollView(Context context) {
        super(context);
    }

    public CmScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CmScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollViewListener(ScrollViewListener scrollViewListener) {
        // Replaces any earlier listener, and passing null stops the notifications.
        this.mScrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldY) {
        super.onScrollChanged(x, y, oldx, oldY);

        // Runs after super.onScrollChanged, so the listener sees the ScrollView already at offset
        // x, y.
        if (null != this.mScrollViewListener) {
            this.mScrollViewListener.onScrollViewListener(x, y, oldx, oldY);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // -1 turns the cap off. Example: with a 500 px cap, a measured 800 px height becomes 500
        // px, while 300 px stays 300 px; the width is never changed.
        if (-1 != mMaxHeight && this.getMeasuredHeight() > mMaxHeight) {
            this.setMeasuredDimension(this.getMeasuredWidth(), mMaxHeight);
        }
    }

    public int getMaxHeight() {
        return mMaxHeight;
    }

    /**
     * Does not request a layout itself, so the new cap applies on the next measure pass.
     */
    public void setMaxHeight(int mMaxHeight) {
        this.mMaxHeight = mMaxHeight;
    }

    public interface ScrollViewListener {
        void onScrollViewListener(int x, int y, int oldx, int oldy);
    }
}
