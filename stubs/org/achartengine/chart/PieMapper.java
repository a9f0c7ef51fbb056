// Stand-in for AChartEngine's org.achartengine.chart.PieMapper (the chart library is not served):
// remembers where a pie chart drew its slices and finds the slice under a screen point.
package org.achartengine.chart;

import org.achartengine.model.Point;
import org.achartengine.model.SeriesSelection;

import java.util.ArrayList;
import java.util.List;

public class PieMapper {
    private final List<double[]> segments = new ArrayList<>();
    private int centerX;
    private int centerY;
    private int radius;

    public void setDimensions(int centerX, int centerY, int radius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
    }

    public void clearPieSegments() {
        segments.clear();
    }

    /**
     * Angles in degrees, clockwise from 3 o'clock, as Canvas.drawArc takes them.
     */
    public void addPieSegment(int dataIndex, double value, float startAngle, float angle) {
        segments.add(new double[]{dataIndex, value, startAngle, startAngle + angle});
    }

    public SeriesSelection getSeriesAndPointForScreenCoordinate(Point screenPoint) {
        double dx = screenPoint.getX() - centerX;
        double dy = screenPoint.getY() - centerY;
        if (dx * dx + dy * dy > (double) radius * radius) {
            return null;
        }
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
        for (double[] segment : segments) {
            if (angle >= segment[2] && angle < segment[3]) {
                return new SeriesSelection(0, (int) segment[0], segment[1]);
            }
        }
        return null;
    }
}
