// Stand-in for AChartEngine's org.achartengine.renderer.DefaultRenderer (the chart library is not
// served): colours, text and the series renderers of a chart. Settings for legends, zooming and
// panning are kept; the stand-in charts draw no legend and don't zoom or pan.
package org.achartengine.renderer;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {
    private final List<SimpleSeriesRenderer> seriesRenderers = new ArrayList<>();
    private DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
    private String chartTitle = "";
    private float chartTitleTextSize = 15;
    private int backgroundColor = Color.WHITE;
    private boolean applyBackgroundColor;
    private int axesColor = Color.GRAY;
    private int labelsColor = Color.DKGRAY;
    private float labelsTextSize = 12;
    private float legendTextSize = 12;
    private boolean showLabels = true;
    private boolean showLegend = true;
    private boolean fitLegend;
    private boolean zoomButtonsVisible;
    private boolean zoomEnabled = true;
    private boolean panEnabled = true;
    private int[] margins = new int[]{20, 30, 10, 20};

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return seriesRenderers.get(index);
    }

    public DisplayMetrics getDisplayMetrics() {
        return displayMetrics;
    }

    public void setDisplayMetrics(DisplayMetrics displayMetrics) {
        this.displayMetrics = displayMetrics;
    }

    /**
     * Always true in this stub; the library keeps a flag that setAntialiasing changes.
     */
    public boolean isAntialiasing() {
        return true;
    }

    /**
     * A fixed Typeface.DEFAULT in this stub; in the library setTextTypeface chooses the typeface,
     * and this stub has no such setter.
     */
    public Typeface getTextTypeface() {
        return Typeface.DEFAULT;
    }

    public void setChartTitle(String chartTitle) {
        this.chartTitle = chartTitle;
    }

    public void setChartTitleTextSize(float chartTitleTextSize) {
        this.chartTitleTextSize = chartTitleTextSize;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public boolean isApplyBackgroundColor() {
        return applyBackgroundColor;
    }

    public void setApplyBackgroundColor(boolean applyBackgroundColor) {
        this.applyBackgroundColor = applyBackgroundColor;
    }

    public int getAxesColor() {
        return axesColor;
    }

    public void setAxesColor(int axesColor) {
        this.axesColor = axesColor;
    }

    public int getLabelsColor() {
        return labelsColor;
    }

    public void setLabelsColor(int labelsColor) {
        this.labelsColor = labelsColor;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public void setLabelsTextSize(float labelsTextSize) {
        this.labelsTextSize = labelsTextSize;
    }

    public void setLegendTextSize(float legendTextSize) {
        this.legendTextSize = legendTextSize;
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    public void setFitLegend(boolean fitLegend) {
        this.fitLegend = fitLegend;
    }

    public void setZoomButtonsVisible(boolean zoomButtonsVisible) {
        this.zoomButtonsVisible = zoomButtonsVisible;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public void setPanEnabled(boolean panEnabled) {
        this.panEnabled = panEnabled;
    }

    /**
     * The array is stored as given, but no getter reads it here, unlike the library, whose
     * getMargins gives the chart its margins.
     */
    public void setMargins(int[] margins) {
        this.margins = margins;
    }
}
