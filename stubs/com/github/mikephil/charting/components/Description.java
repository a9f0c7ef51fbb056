// Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart), which no served
// package provides: the chart's description, which only can be switched off.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
