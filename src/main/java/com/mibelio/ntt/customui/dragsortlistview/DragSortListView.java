/*
 * Touch handling runs in two modes switched by mFromPosition. Outside a drag, both touch hooks
 * time the long press through the posted mLongPress runnable and otherwise behave as ListView.
 * Once startDragAtDown runs, the list intercepts every event. It hides the real row and draws a
 * bitmap snapshot of it at mDragTop in dispatchDraw. cancelDrag is the reset path used when
 * dragging is disabled, when the adapter changes and when a drag ends through finishDrag.
 */
package com.mibelio.ntt.customui.dragsortlistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A list whose rows can be dragged to a new place while dragging is enabled. A drag starts with
 * a long press on a row; the row follows the finger, drawn over the list, and the list scrolls
 * near its edges; on release the drop listener gets the row's old and new positions (counted
 * without header rows).
 */
public class DragSortListView extends ListView {

    /**
     * Told where a dragged row was dropped; the adapter's data is moved by the listener.
     */
    public interface DropListener {
        void drop(int from, int to);
    }

    private DropListener mDropListener;
    private boolean mDragEnabled = true;

    /**
     * The dragged row's list position, headers included.
     */
    private int mFromPosition = INVALID_POSITION;
    /**
     * The real row, made invisible while its snapshot moves; cancelDrag shows it again.
     */
    private View mHiddenRow;
    private Bitmap mDragBitmap;
    private float mDragTop;
    /**
     * The finger's distance below the row top at the press, so the snapshot keeps the same grip
     * while moving.
     */
    private float mTouchOffsetY;
    private float mLastY;
    private float mDownX;
    private float mDownY;
    /**
     * True from a down until its up or cancel. The delayed long press checks it so that a press
     * already released starts no drag.
     */
    private boolean mTouchDown;
    private final Paint mDragPaint = new Paint();
    private final int mTouchSlop;
    private final Runnable mLongPress = this::startDragAtDown;

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public DragSortListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Alpha 200 of 255 draws the snapshot slightly see-through.
        mDragPaint.setAlpha(200);
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
        if (!enabled) {
            cancelDrag();
        }
    }

    private boolean isDragging() {
        return mFromPosition != INVALID_POSITION;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mDragEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mTouchDown = true;
            // Each down posts the long press; moving past the slop or lifting removes it.
            postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(ev.getX() - mDownX, ev.getY() - mDownY) > mTouchSlop) {
            // A move beyond the touch slop from the down point is a scroll or swipe, not a long
            // press.
            removeCallbacks(mLongPress);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            mTouchDown = false;
            removeCallbacks(mLongPress);
        }
        // Once dragging, every later event is taken from the children and comes to onTouchEvent.
        return isDragging() || super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The long-press bookkeeping also runs here, for gestures the list handles itself after
        // intercepting them, such as a scroll.
        if (!isDragging()) {
            if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                mTouchDown = false;
                removeCallbacks(mLongPress);
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                    && Math.hypot(ev.getX() - mDownX, ev.getY() - mDownY) > mTouchSlop) {
                removeCallbacks(mLongPress);
            }
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mLastY = ev.getY();
                // A press 30 px below the row top with the finger now at 400 draws the snapshot at
                // 370.
                mDragTop = mLastY - mTouchOffsetY;
                scrollNearEdges();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                mLastY = ev.getY();
                finishDrag(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                finishDrag(false);
                break;
            default:
                break;
        }
        return true;
    }

    private void startDragAtDown() {
        // The runnable can fire after the press ended or after dragging was turned off, so it
        // checks again.
        if (!mDragEnabled || !mTouchDown || isDragging()) {
            return;
        }
        int position = pointToPosition((int) mDownX, (int) mDownY);
        // Header and footer rows can't be dragged.
        if (position == INVALID_POSITION || position < getHeaderViewsCount()
                || position >= getCount() - getFooterViewsCount()) {
            return;
        }
        // Child indices count from the first visible position.
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null || row.getWidth() == 0 || row.getHeight() == 0) {
            return;
        }
        mDragBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(mDragBitmap));
        mFromPosition = position;
        mTouchOffsetY = mDownY - row.getTop();
        mDragTop = row.getTop();
        mLastY = mDownY;
        mHiddenRow = row;
        row.setVisibility(INVISIBLE);
        getParent().requestDisallowInterceptTouchEvent(true);
        // A synthetic cancel ends ListView's own handling of the press before the drag takes over.
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        super.onTouchEvent(cancel);
        cancel.recycle();
        invalidate();
    }

    private void scrollNearEdges() {
        // The top and bottom sixths are scroll zones, and speed grows with depth into them. On a
        // 1200 px list the zone is 200 px, so a finger at y 40 scrolls by -(200 - 40) / 4 = -40 px
        // per move, and always by at least 1.
        int edge = getHeight() / 6;
        int step = 0;
        if (mLastY < edge) {
            step = -Math.max(1, (int) ((edge - mLastY) / 4));
        } else if (mLastY > getHeight() - edge) {
            step = Math.max(1, (int) ((mLastY - (getHeight() - edge)) / 4));
        }
        if (step != 0) {
            smoothScrollBy(step, 0);
        }
    }

    private void finishDrag(boolean drop) {
        int from = mFromPosition;
        // The target is the row under the list's horizontal centre at the finger's height.
        int to = pointToPosition(getWidth() / 2, (int) mLastY);
        if (to == INVALID_POSITION) {
            // Off the rows, the first visible position is used above the top and the last one
            // otherwise.
            to = mLastY < 0 ? getFirstVisiblePosition() : getLastVisiblePosition();
        }
        // Clamped to data rows, so a drop on a header or footer lands on the nearest data row.
        to = Math.max(getHeaderViewsCount(), Math.min(to, getCount() - getFooterViewsCount() - 1));
        // Cleared first, so the hidden row is visible again and drag mode is over when the
        // listener runs.
        cancelDrag();
        mTouchDown = false;
        if (drop && mDropListener != null && from != INVALID_POSITION) {
            // With one header, positions 3 and 5 are reported as 2 and 4.
            mDropListener.drop(from - getHeaderViewsCount(), to - getHeaderViewsCount());
        }
    }

    private void cancelDrag() {
        removeCallbacks(mLongPress);
        if (mHiddenRow != null) {
            mHiddenRow.setVisibility(VISIBLE);
            mHiddenRow = null;
        }
        mFromPosition = INVALID_POSITION;
        mDragBitmap = null;
        invalidate();
    }

    @Override
    public void setAdapter(android.widget.ListAdapter adapter) {
        // A new adapter can recycle the hidden row, so the drag is dropped first.
        cancelDrag();
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDragBitmap != null) {
            // Drawn after the children so the snapshot sits above them, at the left edge.
            canvas.drawBitmap(mDragBitmap, 0, mDragTop, mDragPaint);
        }
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // No item click for a press that became a drag.
        return !isDragging() && super.performItemClick(view, position, id);
    }
}
