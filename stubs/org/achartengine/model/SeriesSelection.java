// Stand-in for AChartEngine's org.achartengine.model.SeriesSelection (the chart library is not
// served): the data point found under a screen point.
package org.achartengine.model;

public class SeriesSelection {
    public final int seriesIndex;
    public final int pointIndex;
    public final double value;

    public SeriesSelection(int seriesIndex, int pointIndex, double value) {
        this.seriesIndex = seriesIndex;
        this.pointIndex = pointIndex;
        this.value = value;
    }
}
