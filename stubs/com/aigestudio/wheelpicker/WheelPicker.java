// Stand-in for the wheel picker library com.aigestudio.wheelpicker (WheelPicker), which no served
// package provides. A plain view that holds its items, draws those around the centre, lets the
// user drag the wheel and reports the item it settles on.
package com.aigestudio.wheelpicker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private List mData = new ArrayList();
    private OnItemSelectedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mItemTextColor = Color.GRAY;
    private int mSelectedItemTextColor = Color.BLACK;
    private int mVisibleItemCount = 7;
    private boolean mCyclic;
    private int mSelectedPosition;
    /** Wheel position in items: 2.5 means halfway between items 2 and 3 (unbounded when cyclic). */
    private float mPosition;
    private float mLastY;
    private VelocityTracker mVelocityTracker;
    private ValueAnimator mSettle;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    public void setData(List data) {
        mData = data == null ? new ArrayList() : data;
        stopSettling();
        mSelectedPosition = mData.isEmpty() ? 0 : Math.max(0, Math.min(mSelectedPosition, mData.size() - 1));
        mPosition = mSelectedPosition;
        requestLayout();
        invalidate();
    }

    public List getData() {
        return mData;
    }

    public void setSelectedItemPosition(int position) {
        if (position < 0 || position >= mData.size()) return;
        stopSettling();
        mSelectedPosition = position;
        mPosition = position;
        invalidate();
    }

    public int getSelectedItemPosition() {
        return mSelectedPosition;
    }

    /** The item now at the centre of the wheel. */
    public int getCurrentItemPosition() {
        return indexOf(Math.round(mPosition));
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void setItemTextColor(int color) {
        mItemTextColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        mSelectedItemTextColor = color;
        invalidate();
    }

    public void setItemTextSize(int size) {
        mPaint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public void setVisibleItemCount(int count) {
        mVisibleItemCount = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private int indexOf(int slot) {
        int n = mData.size();
        if (n == 0) return 0;
        return mCyclic ? ((slot % n) + n) % n : Math.max(0, Math.min(slot, n - 1));
    }

    private float itemHeight() {
        return mPaint.getFontSpacing() * 1.6f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (Object item : mData) widest = Math.max(widest, mPaint.measureText(String.valueOf(item)));
        int w = (int) widest + getPaddingLeft() + getPaddingRight();
        int h = (int) (itemHeight() * mVisibleItemCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = mData.size();
        if (n == 0) return;
        float h = itemHeight();
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        int centre = Math.round(mPosition);
        int half = mVisibleItemCount / 2 + 1;
        for (int slot = centre - half; slot <= centre + half; slot++) {
            if (!mCyclic && (slot < 0 || slot >= n)) continue;
            float y = cy + (slot - mPosition) * h;
            mPaint.setColor(slot == centre ? mSelectedItemTextColor : mItemTextColor);
            canvas.drawText(String.valueOf(mData.get(indexOf(slot))), cx, y - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mData.isEmpty()) return false;
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopSettling();
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mPosition += (mLastY - event.getY()) / itemHeight();
                if (!mCyclic) mPosition = Math.max(0, Math.min(mPosition, mData.size() - 1));
                mLastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                // Carries on for a fifth of a second at the release speed, then snaps to an item.
                float target = Math.round(mPosition - mVelocityTracker.getYVelocity() * 0.2f / itemHeight());
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                settleTo(mCyclic ? target : Math.max(0, Math.min(target, mData.size() - 1)));
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void settleTo(float target) {
        mSettle = ValueAnimator.ofFloat(mPosition, target);
        mSettle.setDuration(200);
        mSettle.addUpdateListener(a -> {
            mPosition = (float) a.getAnimatedValue();
            invalidate();
        });
        mSettle.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (mCancelled) return;
                mSelectedPosition = indexOf(Math.round(target));
                mPosition = mCyclic ? Math.round(target) : mSelectedPosition;
                invalidate();
                if (mListener != null && !mData.isEmpty()) {
                    mListener.onItemSelected(WheelPicker.this, mData.get(mSelectedPosition), mSelectedPosition);
                }
            }
        });
        mSettle.start();
    }

    private void stopSettling() {
        if (mSettle != null) {
            mSettle.cancel();
            mSettle = null;
        }
    }
}
