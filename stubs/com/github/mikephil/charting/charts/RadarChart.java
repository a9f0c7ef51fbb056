// Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart), which no served
// package provides: the radar chart. It draws the web (one spoke a value and
// inner rings), each set as a closed polygon with an optional fill, the spoke labels from the x
// axis and, if wanted, the values and the ring labels of the y axis.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.ArrayList;
import java.util.List;

public class RadarChart extends Chart<RadarData> {

    /**
     * Five rings are always drawn here, while the library's RadarChart draws one ring per y axis
     * label entry, so the ring count follows the y axis label count there.
     */
    private static final int RING_COUNT = 5;

    private final YAxis mYAxis = new YAxis();
    private boolean mRotationEnabled = true;
    private float mWebLineWidth = 2.5f;
    private float mWebLineWidthInner = 1.5f;
    private int mWebColor = Color.rgb(122, 122, 122);
    private int mWebColorInner = Color.rgb(122, 122, 122);
    private int mWebAlpha = 150;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    /** Kept for the turning gesture, which these charts do not offer. */
    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    /** Width in dp of the spokes. */
    public void setWebLineWidth(float width) {
        mWebLineWidth = width;
    }

    public void setWebColor(int color) {
        mWebColor = color;
    }

    /** Width in dp of the inner rings. */
    public void setWebLineWidthInner(float width) {
        mWebLineWidthInner = width;
    }

    public void setWebColorInner(int color) {
        mWebColorInner = color;
    }

    /** Alpha (0-255) of the whole web. */
    public void setWebAlpha(int alpha) {
        mWebAlpha = alpha;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSets().isEmpty()) return;
        int spokes = 0;
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (IRadarDataSet set : mData.getDataSets()) {
            spokes = Math.max(spokes, set.getValues().size());
            if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                labels.add(set.getLabel());
                colors.add(set.getColor());
            }
        }
        if (spokes == 0) return;
        float legend = drawLegend(canvas, labels, colors);
        float min = mYAxis.getAxisMinimum(Math.min(0f, mData.getYMin()));
        float max = mYAxis.getAxisMaximum(mData.getYMax());
        if (max <= min) max = min + 1;

        mPaint.setTextSize(dp(mXAxis.getTextSize()));
        float labelRoom = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? mPaint.getFontSpacing() * 2 : dp(5);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - legend) / 2f;
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom() - legend) / 2f - labelRoom;
        if (radius <= 0) return;

        // The web: spokes, then rings.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(mWebLineWidth));
        mPaint.setColor(mWebColor);
        mPaint.setAlpha(mWebAlpha);
        for (int i = 0; i < spokes; i++) {
            canvas.drawLine(cx, cy, pointX(cx, radius, i, spokes), pointY(cy, radius, i, spokes), mPaint);
        }
        mPaint.setStrokeWidth(dp(mWebLineWidthInner));
        mPaint.setColor(mWebColorInner);
        mPaint.setAlpha(mWebAlpha);
        for (int ring = 1; ring <= RING_COUNT; ring++) {
            canvas.drawPath(polygon(cx, cy, radius * ring / RING_COUNT, spokes, null, 0, 0), mPaint);
        }

        for (IRadarDataSet set : mData.getDataSets()) {
            Path shape = polygon(cx, cy, radius, spokes, set.getValues(), min, max);
            if (set.isDrawFilledEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(shape, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor());
            canvas.drawPath(shape, mPaint);
            if (mData.isDrawValuesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setTextAlign(Paint.Align.CENTER);
                for (int i = 0; i < set.getValues().size(); i++) {
                    float r = valueRadius(set.getValues().get(i), radius, min, max);
                    // Values are written with the y axis formatter here, whereas the library
                    // formats radar values with each data set's own value formatter.
                    canvas.drawText(mYAxis.getFormattedLabel(set.getValues().get(i).getValue()),
                            pointX(cx, r, i, spokes), pointY(cy, r, i, spokes) - dp(3), mPaint);
                }
            }
        }

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mPaint.setTextSize(dp(mXAxis.getTextSize()));
            mPaint.setColor(mXAxis.getTextColor());
            float r = radius + mPaint.getFontSpacing() * 0.8f;
            for (int i = 0; i < spokes; i++) {
                canvas.drawText(mXAxis.getFormattedLabel(i), pointX(cx, r, i, spokes) + dp(mXAxis.getXOffset()),
                        pointY(cy, r, i, spokes) - (mPaint.ascent() + mPaint.descent()) / 2 + dp(mXAxis.getYOffset()), mPaint);
            }
        }
        if (mYAxis.isEnabled() && mYAxis.isDrawLabelsEnabled()) {
            mPaint.setTextSize(dp(mYAxis.getTextSize()));
            mPaint.setColor(mYAxis.getTextColor());
            for (int ring = 0; ring <= RING_COUNT; ring++) {
                canvas.drawText(mYAxis.getFormattedLabel(min + (max - min) * ring / RING_COUNT), cx,
                        cy - radius * ring / RING_COUNT, mPaint);
            }
        }
        mPaint.setTextAlign(Paint.Align.LEFT);
    }

    /** The first spoke points straight up; the others follow clockwise. */
    private static float pointX(float cx, float r, int i, int n) {
        return cx + (float) (r * Math.sin(2 * Math.PI * i / n));
    }

    private static float pointY(float cy, float r, int i, int n) {
        return cy - (float) (r * Math.cos(2 * Math.PI * i / n));
    }

    private float valueRadius(RadarEntry e, float radius, float min, float max) {
        // The fraction is clamped to 0..1 here, so out-of-range values stop at the centre or the
        // outer ring; the library does not clamp, and such points can fall outside the web.
        float fraction = Math.max(0f, Math.min(1f, (e.getValue() - min) / (max - min)));
        return radius * fraction * mPhaseY;
    }

    /** A closed polygon: a ring of {@code radius} when {@code values} is null, else the values' shape. */
    private Path polygon(float cx, float cy, float radius, int n, List<RadarEntry> values, float min, float max) {
        Path path = new Path();
        int count = values == null ? n : values.size();
        for (int i = 0; i < count; i++) {
            float r = values == null ? radius : valueRadius(values.get(i), radius, min, max);
            if (i == 0) path.moveTo(pointX(cx, r, i, n), pointY(cy, r, i, n));
            else path.lineTo(pointX(cx, r, i, n), pointY(cy, r, i, n));
        }
        path.close();
        return path;
    }
}
