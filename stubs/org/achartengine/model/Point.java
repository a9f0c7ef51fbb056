// Stand-in for AChartEngine's org.achartengine.model.Point (the chart library is not served): a
// point on the screen.
package org.achartengine.model;

public class Point {
    private final float x;
    private final float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
