// Stand-in for AChartEngine's org.achartengine.renderer.SimpleSeriesRenderer (the chart library is
// not served): how one series or slice is drawn.
package org.achartengine.renderer;

import android.graphics.Color;

public class SimpleSeriesRenderer {
    private int color = Color.BLUE;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
