// Stand-in for AChartEngine's org.achartengine.renderer.XYSeriesRenderer (the chart library is not
// served): a line's width and the areas filled beside it.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
    private float lineWidth = 1;
    private final List<FillOutsideLine> fillOutsideLines = new ArrayList<>();

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void addFillOutsideLine(FillOutsideLine fill) {
        fillOutsideLines.add(fill);
    }

    public List<FillOutsideLine> getFillOutsideLines() {
        return fillOutsideLines;
    }

    public static class FillOutsideLine {
        /**
         * Only BELOW exists here; the library's enum also has NONE, BOUNDS_ALL, BOUNDS_BELOW,
         * BOUNDS_ABOVE and ABOVE.
         */
        public enum Type {
            BELOW
        }

        private final Type type;
        private int color;

        public FillOutsideLine(Type type) {
            this.type = type;
        }

        public Type getType() {
            return type;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }
}
