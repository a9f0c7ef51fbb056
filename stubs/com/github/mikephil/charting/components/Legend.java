// Stand-in for the chart library com.github.mikephil.charting (MPAndroidChart), which no served
// package provides: the legend, one label (after a square of the set's colour unless the form is NONE) per data set.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendForm {
        SQUARE, NONE
    }

    private LegendForm mForm = LegendForm.SQUARE;

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public LegendForm getForm() {
        return mForm;
    }
}
