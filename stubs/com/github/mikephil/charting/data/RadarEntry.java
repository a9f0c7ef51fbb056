// Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart), which no served
// package provides: one value of a radar data set (its spoke is its place in the set).
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {

    public RadarEntry(float value) {
        super(0f, value);
    }

    public float getValue() {
        return getY();
    }
}
