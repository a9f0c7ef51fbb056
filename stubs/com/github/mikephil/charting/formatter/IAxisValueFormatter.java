// Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart), which no served
// package provides: turns an axis value into its label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
