// Stand-in for the ScrollableLayout library ru.noties.scrollable, which no served package
// provides. A vertical layout whose first child is a header: an upward drag first scrolls the
// header away (up to its height), then the inner content takes over; a downward drag brings the
// header back once the delegate says the content is at its top. The last child is given the
// layout's full height, so it fills the layout once the header is gone.
package ru.noties.scrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ScrollableLayout extends LinearLayout {

    private static final long FLING_OVER_DURATION = 250;

    private final List<OnScrollChangedListener> mScrollListeners = new ArrayList<>();
    private CanScrollVerticallyDelegate mDelegate;
    private OnFlingOverListener mFlingOverListener;
    private boolean mAutoMaxScroll = true;
    private final int mTouchSlop;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private VelocityTracker mVelocityTracker;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** When set, the header (the first child) can be scrolled away by its whole height. */
    public void setAutoMaxScroll(boolean autoMaxScroll) {
        mAutoMaxScroll = autoMaxScroll;
        scrollTo(0, Math.min(getScrollY(), getMaxScrollY()));
    }

    public void setCanScrollVerticallyDelegate(CanScrollVerticallyDelegate delegate) {
        mDelegate = delegate;
    }

    public void setOnFlingOverListener(OnFlingOverListener listener) {
        mFlingOverListener = listener;
    }

    public void addOnScrollChangedListener(OnScrollChangedListener listener) {
        mScrollListeners.add(listener);
    }

    private int getMaxScrollY() {
        return mAutoMaxScroll && getChildCount() > 1 ? getChildAt(0).getMeasuredHeight() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        if (count < 2) return;
        // The last child gets the height left beside the children between header and it.
        int rest = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 1; i < count - 1; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) rest -= child.getMeasuredHeight();
        }
        View last = getChildAt(count - 1);
        last.measure(MeasureSpec.makeMeasureSpec(last.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, rest), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int max = getMaxScrollY();
        for (OnScrollChangedListener listener : new ArrayList<>(mScrollListeners)) {
            listener.onScrollChanged(t, oldt, max);
        }
    }

    /** Whether a drag of {@code dy} pixels (positive when the finger moves up) belongs to this layout. */
    private boolean takesDrag(float dy) {
        if (dy > 0) return getScrollY() < getMaxScrollY();
        return getScrollY() > 0 && (mDelegate == null || !mDelegate.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = mDownY - ev.getY();
                if (!mDragging && Math.abs(dy) > mTouchSlop && takesDrag(dy)) {
                    mDragging = true;
                    mLastY = ev.getY();
                }
                break;
            default:
                mDragging = false;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (mLastY - ev.getY());
                mLastY = ev.getY();
                scrollTo(0, Math.max(0, Math.min(getScrollY() + dy, getMaxScrollY())));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                flingBy((int) (-mVelocityTracker.getYVelocity() * FLING_OVER_DURATION / 1000));
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mDragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Moves the header by a fling's distance; what an upward fling has left is handed on. */
    private void flingBy(int distance) {
        int max = getMaxScrollY();
        int target = getScrollY() + distance;
        scrollTo(0, Math.max(0, Math.min(target, max)));
        if (target > max && mFlingOverListener != null) {
            mFlingOverListener.onFlingOver(target - max, FLING_OVER_DURATION);
        }
    }
}
