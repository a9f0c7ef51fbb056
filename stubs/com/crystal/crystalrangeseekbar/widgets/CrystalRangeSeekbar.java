// Stand-in for the range seek bar library com.crystal.crystalrangeseekbar (CrystalRangeSeekbar),
// which no served package provides. A plain view with a bar and two thumbs: it holds a range, the
// two selected values inside it (never closer than the gap), lets the user drag the nearer thumb
// and reports both values when the thumb is let go.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

public class CrystalRangeSeekbar extends View {

    private float mMinValue = 0f;
    private float mMaxValue = 100f;
    private float mSelectedMin = 0f;
    private float mSelectedMax = 100f;
    private float mMinStartValue = 0f;
    private float mMaxStartValue = 100f;
    /** The least distance, in values, kept between the two thumbs. */
    private float mGap = 0f;
    private OnRangeSeekbarFinalValueListener mFinalValueListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius;
    /** -1 none, 0 the min thumb, 1 the max thumb. */
    private int mDragged = -1;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    /**
     * The attrs go only to View. None of the library's own XML attributes (min_value, max_value,
     * gap, bar and thumb colours) is read here, unlike the library, so such values take effect
     * only through the setters.
     */
    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbRadius = 10 * getResources().getDisplayMetrics().density;
    }

    public CrystalRangeSeekbar setMinValue(float minValue) {
        mMinValue = minValue;
        clampSelection();
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        mMaxValue = maxValue;
        clampSelection();
        return this;
    }

    /** Staged until {@link #apply()}. */
    public CrystalRangeSeekbar setMinStartValue(float minStartValue) {
        mMinStartValue = minStartValue;
        return this;
    }

    /** Staged until {@link #apply()}. */
    public CrystalRangeSeekbar setMaxStartValue(float maxStartValue) {
        mMaxStartValue = maxStartValue;
        return this;
    }

    /** Moves the thumbs to the staged start values. */
    public void apply() {
        mSelectedMin = mMinStartValue;
        mSelectedMax = mMaxStartValue;
        clampSelection();
    }

    public CrystalRangeSeekbar setGap(float gap) {
        mGap = gap;
        clampSelection();
        return this;
    }

    /**
     * Only the final-value listener exists here. The library also has a change listener that is
     * called while a thumb moves, and this view has no such listener.
     */
    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        mFinalValueListener = listener;
    }

    public Number getSelectedMinValue() {
        return mSelectedMin;
    }

    public Number getSelectedMaxValue() {
        return mSelectedMax;
    }

    private void clampSelection() {
        mSelectedMax = Math.max(mMinValue, Math.min(mSelectedMax, mMaxValue));
        mSelectedMin = Math.max(mMinValue, Math.min(mSelectedMin, mSelectedMax - mGap));
        mSelectedMax = Math.min(mMaxValue, Math.max(mSelectedMax, mSelectedMin + mGap));
        invalidate();
    }

    private float toX(float value) {
        float span = mMaxValue - mMinValue;
        float fraction = span <= 0 ? 0 : (value - mMinValue) / span;
        return getPaddingLeft() + mThumbRadius + fraction * barWidth();
    }

    private float toValue(float x) {
        float fraction = barWidth() <= 0 ? 0 : (x - getPaddingLeft() - mThumbRadius) / barWidth();
        return mMinValue + Math.max(0, Math.min(1, fraction)) * (mMaxValue - mMinValue);
    }

    private float barWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight() - 2 * mThumbRadius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (2 * mThumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        mPaint.setStrokeWidth(mThumbRadius / 2);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(toX(mMinValue), cy, toX(mMaxValue), cy, mPaint);
        mPaint.setColor(Color.rgb(0xFF, 0xA5, 0x00));
        canvas.drawLine(toX(mSelectedMin), cy, toX(mSelectedMax), cy, mPaint);
        canvas.drawCircle(toX(mSelectedMin), cy, mThumbRadius, mPaint);
        canvas.drawCircle(toX(mSelectedMax), cy, mThumbRadius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float value = toValue(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragged = Math.abs(value - mSelectedMin) <= Math.abs(value - mSelectedMax) ? 0 : 1;
                if (mSelectedMin == mSelectedMax && value > mSelectedMax) mDragged = 1;
                getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragged >= 0) {
                    moveThumb(value);
                    mDragged = -1;
                    if (mFinalValueListener != null) mFinalValueListener.finalValue(mSelectedMin, mSelectedMax);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveThumb(float value) {
        if (mDragged == 0) {
            mSelectedMin = Math.max(mMinValue, Math.min(value, mSelectedMax - mGap));
        } else if (mDragged == 1) {
            mSelectedMax = Math.min(mMaxValue, Math.max(value, mSelectedMin + mGap));
        }
        invalidate();
    }
}
