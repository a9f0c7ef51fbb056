/*
 * Draws a round progress ring. setProgress clamps the value and invalidates; onDraw fits a square
 * into the view, strokes a full grey track, then strokes a round-capped arc whose sweep is the
 * progress as a share of 100. Both paints use the same 2dp stroke, so the arc lies exactly on the
 * track.
 */
package com.mibelio.ntt.customui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mibelio.ntt.R;

/**
 * A ring with the played share of a track drawn over it as an arc, clockwise from the top.
 * Progress runs from 0 to 100.
 */
public class CmArcProgress extends View {

    private static final int MAX = 100;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private int mProgress;

    public CmArcProgress(Context context) {
        this(context, null);
    }

    public CmArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CmArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 2dp converted to pixels, e.g. 6px at density 3.
        float strokeWidth = 2 * getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(strokeWidth);
        mTrackPaint.setColor(ContextCompat.getColor(context, R.color.progress_gray));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(strokeWidth);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.main_text));
    }

    /**
     * Clamped to 0..100.
     */
    public void setProgress(int progress) {
        // For example, 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle is inset by half the stroke because the stroke is centred on its edge;
        // this keeps the whole ring inside the view.
        float inset = mTrackPaint.getStrokeWidth() / 2;
        // The ring uses the shorter side and is centred along the longer one. For a 200x100 view
        // with a 6px stroke: size 100, left 50+3=53, top 0+3=3, giving the rectangle 53,3 to
        // 147,97.
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + inset;
        float top = (getHeight() - size) / 2 + inset;
        mArcRect.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        canvas.drawArc(mArcRect, 0, 360, false, mTrackPaint);
        // A start angle of -90 degrees is the top. Progress 25 sweeps 360*25/100 = 90 degrees
        // clockwise, ending at the right side.
        canvas.drawArc(mArcRect, -90, 360f * mProgress / MAX, false, mProgressPaint);
    }
}
