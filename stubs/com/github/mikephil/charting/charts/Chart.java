// Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart), which no served
// package provides: what both charts share: data, description, legend, x axis, animation phases and the
// drawing of the legend. Each chart draws its data as plain lines and polygons.
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;

import java.util.List;

public abstract class Chart<T> extends ViewGroup {

    protected T mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    protected final XAxis mXAxis = new XAxis();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mTouchEnabled = true;
    /** How much of the data is shown along x and along y, from 0 to 1, while animating. */
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Redraws after the data changed. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    /** Kept for the touch gestures; these charts offer none beyond a plain view's. */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /** Draws the data in from left to right over {@code durationMillis}. */
    public void animateX(int durationMillis) {
        animatePhase(durationMillis, null, v -> mPhaseX = v);
    }

    /** Draws the data in along x and grows it along y, each over its own time and easing. */
    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingOption easingX, Easing.EasingOption easingY) {
        animatePhase(durationMillisX, easingX, v -> mPhaseX = v);
        animatePhase(durationMillisY, easingY, v -> mPhaseY = v);
    }

    private interface Phase {
        void set(float value);
    }

    private void animatePhase(int duration, TimeInterpolator easing, Phase phase) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        if (easing != null) animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            phase.set((float) a.getAnimatedValue());
            invalidate();
        });
        phase.set(0f);
        animator.start();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /**
     * Writes the legend along the bottom: each set's label after a square of its colour (no square
     * for the form NONE). Returns the height it takes.
     */
    protected float drawLegend(Canvas canvas, List<String> labels, List<Integer> colors) {
        if (!mLegend.isEnabled() || labels.isEmpty()) return 0f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(dp(mLegend.getTextSize()));
        float size = mPaint.getTextSize();
        float x = getPaddingLeft() + dp(mLegend.getXOffset());
        float baseline = getHeight() - getPaddingBottom() - dp(mLegend.getYOffset());
        for (int i = 0; i < labels.size(); i++) {
            if (mLegend.getForm() != Legend.LegendForm.NONE) {
                mPaint.setColor(colors.get(i));
                canvas.drawRect(x, baseline - size, x + size, baseline, mPaint);
                x += size * 1.5f;
            }
            mPaint.setColor(mLegend.getTextColor());
            canvas.drawText(labels.get(i), x, baseline, mPaint);
            x += mPaint.measureText(labels.get(i)) + size;
        }
        return size + dp(mLegend.getYOffset()) * 2;
    }
}
