// Stand-in for AChartEngine's org.achartengine.chart.CubicLineChart (the chart library is not
// served), as ChartFactory.getCubeLineChartView shows it. Plain: the points are joined by straight
// lines inside the renderer's axis ranges, over its background and grid, with the area below a line
// filled where its renderer asks for it.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class CubicLineChart extends AbstractChart {
    private final XYMultipleSeriesDataset mDataset;
    private final XYMultipleSeriesRenderer mRenderer;

    public CubicLineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        mDataset = dataset;
        mRenderer = renderer;
    }

    @Override
    public void draw(Canvas canvas, int left, int top, int width, int height, Paint paint) {
        paint.setAntiAlias(mRenderer.isAntialiasing());
        canvas.save();
        canvas.clipRect(left, top, left + width, top + height);
        if (mRenderer.isApplyBackgroundColor()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(mRenderer.getBackgroundColor());
            canvas.drawRect(left, top, left + width, top + height, paint);
        }
        if (mRenderer.isShowGrid()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);
            paint.setColor(mRenderer.getAxesColor());
            for (int i = 0; i <= mRenderer.getXLabels(); i++) {
                float x = left + (float) width * i / Math.max(1, mRenderer.getXLabels());
                canvas.drawLine(x, top, x, top + height, paint);
            }
            for (int i = 0; i <= mRenderer.getYLabels(); i++) {
                float y = top + (float) height * i / Math.max(1, mRenderer.getYLabels());
                canvas.drawLine(left, y, left + width, y, paint);
            }
        }
        double xSpan = mRenderer.getXAxisMax() - mRenderer.getXAxisMin();
        double ySpan = mRenderer.getYAxisMax() - mRenderer.getYAxisMin();
        for (int s = 0; s < mDataset.getSeriesCount(); s++) {
            XYSeries series = mDataset.getSeriesAt(s);
            XYSeriesRenderer renderer = (XYSeriesRenderer) mRenderer.getSeriesRendererAt(s);
            Path line = new Path();
            float firstX = 0;
            float lastX = 0;
            for (int i = 0; i < series.getItemCount(); i++) {
                float x = (float) (left + (series.getX(i) - mRenderer.getXAxisMin()) / xSpan * width);
                float y = (float) (top + height - (series.getY(i) - mRenderer.getYAxisMin()) / ySpan * height);
                if (i == 0) {
                    line.moveTo(x, y);
                    firstX = x;
                } else {
                    line.lineTo(x, y);
                }
                lastX = x;
            }
            if (series.getItemCount() == 0) {
                continue;
            }
            for (XYSeriesRenderer.FillOutsideLine fill : renderer.getFillOutsideLines()) {
                Path area = new Path(line);
                area.lineTo(lastX, top + height);
                area.lineTo(firstX, top + height);
                area.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(fill.getColor());
                canvas.drawPath(area, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(renderer.getLineWidth());
            paint.setColor(renderer.getColor());
            canvas.drawPath(line, paint);
        }
        canvas.restore();
    }
}
