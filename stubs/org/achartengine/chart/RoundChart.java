// Stand-in for AChartEngine's org.achartengine.chart.RoundChart (the chart library is not served):
// the base of the round charts, holding their data, renderer and centre.
package org.achartengine.chart;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.Point;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.DefaultRenderer;

public abstract class RoundChart extends AbstractChart {
    protected CategorySeries mDataset;
    protected DefaultRenderer mRenderer;
    /** Integer.MAX_VALUE until a chart places its centre. */
    protected int mCenterX = Integer.MAX_VALUE;
    protected int mCenterY = Integer.MAX_VALUE;

    public RoundChart(CategorySeries dataset, DefaultRenderer renderer) {
        mDataset = dataset;
        mRenderer = renderer;
    }

    /**
     * The slice under the screen point, or null.
     */
    public abstract SeriesSelection getSeriesAndPointForScreenCoordinate(Point screenPoint);
}
