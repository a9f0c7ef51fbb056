// Stand-in for AChartEngine's org.achartengine.chart.AbstractChart (the chart library is not
// served): a chart that draws itself into a rectangle of a canvas.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class AbstractChart {

    public abstract void draw(Canvas canvas, int left, int top, int width, int height, Paint paint);
}
