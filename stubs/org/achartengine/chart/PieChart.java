// Stand-in for AChartEngine's org.achartengine.chart.PieChart (the chart library is not served), as
// ChartFactory.getPieChartView shows it: one slice per value, in its series renderer's colour.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.Point;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.DefaultRenderer;

public class PieChart extends RoundChart {
    private final PieMapper mPieMapper = new PieMapper();

    public PieChart(CategorySeries dataset, DefaultRenderer renderer) {
        super(dataset, renderer);
    }

    @Override
    public void draw(Canvas canvas, int left, int top, int width, int height, Paint paint) {
        paint.setAntiAlias(mRenderer.isAntialiasing());
        paint.setStyle(Paint.Style.FILL);
        double total = 0;
        for (int i = 0; i < mDataset.getItemCount(); i++) {
            total += mDataset.getValue(i);
        }
        int radius = (int) (Math.min(width, height) * 0.4);
        int centerX = mCenterX == Integer.MAX_VALUE ? left + width / 2 : mCenterX;
        int centerY = mCenterY == Integer.MAX_VALUE ? top + height / 2 : mCenterY;
        RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        mPieMapper.setDimensions(centerX, centerY, radius);
        mPieMapper.clearPieSegments();
        float start = 0;
        for (int i = 0; i < mDataset.getItemCount() && total > 0; i++) {
            float angle = (float) (mDataset.getValue(i) / total * 360);
            paint.setColor(mRenderer.getSeriesRendererAt(i).getColor());
            canvas.drawArc(oval, start, angle, true, paint);
            mPieMapper.addPieSegment(i, mDataset.getValue(i), start, angle);
            start += angle;
        }
    }

    @Override
    public SeriesSelection getSeriesAndPointForScreenCoordinate(Point screenPoint) {
        return mPieMapper.getSeriesAndPointForScreenCoordinate(screenPoint);
    }
}
