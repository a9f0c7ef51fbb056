// Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart), which no served
// package provides: the line chart. It draws x grid lines, limit lines, each set as a
// line (straight or smoothed) with an optional fill, circles and value labels, and the axis labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends Chart<LineData> {

    private static final int Y_LABEL_COUNT = 6;

    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;
    private final RectF mContent = new RectF();
    private float mXMin;
    private float mXMax;
    private float mYMin;
    private float mYMax;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** Dragging moves a zoomed chart; with scaling off it never is zoomed. */
    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        // The three gesture flags are only stored: this chart has no drag, scale or pinch-zoom
        // handling, unlike MPAndroidChart's LineChart.
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    private float toX(float x) {
        return mXMax == mXMin ? mContent.centerX() : mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width();
    }

    private float toY(float y) {
        return mYMax == mYMin ? mContent.centerY() : mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSetCount() == 0) return;
        mXMin = mXAxis.getAxisMinimum(mData.getXMin());
        mXMax = mXAxis.getAxisMaximum(mData.getXMax());
        // One axis bounds all sets: the left if enabled, else the right, and both axes label that
        // one range, whereas MPAndroidChart gives each axis its own range from the sets that
        // depend on it.
        YAxis y = mAxisLeft.isEnabled() ? mAxisLeft : mAxisRight;
        mYMin = y.getAxisMinimum(mData.getYMin());
        mYMax = y.getAxisMaximum(mData.getYMax());

        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                labels.add(set.getLabel());
                colors.add(set.getColor());
            }
        }
        float legend = drawLegend(canvas, labels, colors);

        mPaint.setTextSize(dp(mXAxis.getTextSize()));
        float xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? mPaint.getFontSpacing() + dp(mXAxis.getYOffset()) : 0;
        float margin = dp(10);
        mContent.set(getPaddingLeft() + margin, getPaddingTop() + margin,
                getWidth() - getPaddingRight() - margin, getHeight() - getPaddingBottom() - margin - legend);
        if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) mContent.bottom -= xLabels; else mContent.top += xLabels;
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) mContent.left += yLabelWidth(mAxisLeft);
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled()) mContent.right -= yLabelWidth(mAxisRight);
        if (mContent.width() <= 0 || mContent.height() <= 0) return;

        drawXAxis(canvas);
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        if (y.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas, y);
        canvas.save();
        // While animating along x only the part up to the phase is drawn.
        canvas.clipRect(0, 0, mContent.left + (mContent.width() + margin) * mPhaseX, getHeight());
        for (ILineDataSet set : mData.getDataSets()) drawDataSet(canvas, set);
        canvas.restore();
        if (!y.isDrawLimitLinesBehindDataEnabled()) drawLimitLines(canvas, y);
    }

    private float yLabelWidth(YAxis axis) {
        mPaint.setTextSize(dp(axis.getTextSize()));
        return Math.max(mPaint.measureText(axis.getFormattedLabel(mYMin)), mPaint.measureText(axis.getFormattedLabel(mYMax)))
                + dp(axis.getXOffset());
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) return;
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float axisY = bottom ? mContent.bottom : mContent.top;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1));
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(mContent.left, axisY, mContent.right, axisY, mPaint);
        }
        // Grid lines and labels fall on whole x values, not on MPAndroidChart's computed interval:
        // a range from 0.5 to 3.2 gives lines at 1, 2 and 3.
        mPaint.setTextSize(dp(mXAxis.getTextSize()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        // One grid line and label at each whole x value in the range.
        for (float x = (float) Math.ceil(mXMin); x <= mXMax; x++) {
            float px = toX(x);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(mXAxis.getGridColor());
                mPaint.setPathEffect(mXAxis.getGridDashPathEffect());
                canvas.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
                mPaint.setPathEffect(null);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mXAxis.getTextColor());
                float baseline = bottom ? axisY + dp(mXAxis.getYOffset()) - mPaint.ascent() : axisY - dp(mXAxis.getYOffset()) - mPaint.descent();
                canvas.drawText(mXAxis.getFormattedLabel(x), px, baseline, mPaint);
            }
        }
        mPaint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) return;
        float axisX = left ? mContent.left : mContent.right;
        mPaint.setStrokeWidth(dp(1));
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(axisX, mContent.top, axisX, mContent.bottom, mPaint);
        }
        if (axis.isDrawZeroLineEnabled() && mYMin <= 0 && mYMax >= 0) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(mContent.left, toY(0), mContent.right, toY(0), mPaint);
        }
        mPaint.setTextSize(dp(axis.getTextSize()));
        mPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        // The six values are spread evenly between the bounds, not rounded as MPAndroidChart does:
        // a range from 0 to 7 gives 0, 1.4, 2.8, 4.2, 5.6 and 7.
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            float value = mYMin + (mYMax - mYMin) * i / (Y_LABEL_COUNT - 1);
            float py = toY(value);
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(axis.getGridColor());
                mPaint.setPathEffect(axis.getGridDashPathEffect());
                canvas.drawLine(mContent.left, py, mContent.right, py, mPaint);
                mPaint.setPathEffect(null);
            }
            if (axis.isDrawLabelsEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(axis.getTextColor());
                float offset = dp(axis.getXOffset());
                canvas.drawText(axis.getFormattedLabel(value), left ? axisX - offset : axisX + offset,
                        py - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
            }
        }
        mPaint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawLimitLines(Canvas canvas, YAxis axis) {
        for (LimitLine line : axis.getLimitLines()) {
            float py = toY(line.getLimit());
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(line.getLineWidth()));
            mPaint.setColor(line.getLineColor());
            mPaint.setPathEffect(line.getDashPathEffect());
            Path path = new Path();
            path.moveTo(mContent.left, py);
            path.lineTo(mContent.right, py);
            canvas.drawPath(path, mPaint);
            mPaint.setPathEffect(null);
            if (line.getLabel() != null && !line.getLabel().isEmpty()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(line.getTextColor());
                mPaint.setTextSize(dp(line.getTextSize()));
                mPaint.setTextAlign(Paint.Align.RIGHT);
                float gap = dp(line.getYOffset()) + mPaint.getStrokeWidth();
                // Any position but RIGHT_TOP puts the label under the line at the right;
                // MPAndroidChart also has positions on the left.
                float baseline = line.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP
                        ? py - gap : py + gap - mPaint.ascent();
                canvas.drawText(line.getLabel(), mContent.right - dp(line.getXOffset()), baseline, mPaint);
                mPaint.setTextAlign(Paint.Align.LEFT);
            }
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        List<Entry> values = set.getValues();
        if (values.isEmpty()) return;
        Path line = new Path();
        float prevX = 0, prevY = 0;
        for (int i = 0; i < values.size(); i++) {
            float px = toX(values.get(i).getX());
            float py = toY(mYMin + (values.get(i).getY() - mYMin) * mPhaseY);
            if (i == 0) {
                line.moveTo(px, py);
            } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                // Each curve's control points sit at the midpoint x, level with its two ends, not
                // where MPAndroidChart's cubic intensity puts them.
                float midX = (prevX + px) / 2;
                line.cubicTo(midX, prevY, midX, py, px, py);
            } else {
                line.lineTo(px, py);
            }
            prevX = px;
            prevY = py;
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(prevX, mContent.bottom);
            fill.lineTo(toX(values.get(0).getX()), mContent.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) mContent.left, (int) mContent.top, (int) mContent.right, (int) mContent.bottom);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, mPaint);
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        mPaint.setColor(set.getColor());
        canvas.drawPath(line, mPaint);

        mPaint.setTextSize(dp(set.getValueTextSize()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        float radius = dp(set.getCircleRadius());
        // Circles and value labels are drawn for every entry, and the values use the left axis's
        // formatter; MPAndroidChart lets a set turn either off and format its own values.
        for (Entry e : values) {
            float px = toX(e.getX());
            float py = toY(mYMin + (e.getY() - mYMin) * mPhaseY);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getCircleColor());
            canvas.drawCircle(px, py, radius, mPaint);
            if (set.isDrawCircleHoleEnabled()) {
                mPaint.setColor(Color.WHITE);
                canvas.drawCircle(px, py, radius / 2, mPaint);
            }
            mPaint.setColor(set.getColor());
            canvas.drawText(mAxisLeft.getFormattedLabel(e.getY()), px, py - radius - dp(2), mPaint);
        }
        mPaint.setTextAlign(Paint.Align.LEFT);
    }
}
