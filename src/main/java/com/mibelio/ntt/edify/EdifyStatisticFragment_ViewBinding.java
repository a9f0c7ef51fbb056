/*
 * Connects EdifyStatisticFragment to its inflated view, assigning the chart and RecyclerView
 * fields by id and type. unbind clears both fields and throws IllegalStateException if called a
 * second time.
 */
package com.mibelio.ntt.edify;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibelio.ntt.R;
import com.github.mikephil.charting.charts.LineChart;

public class EdifyStatisticFragment_ViewBinding implements Unbinder {
    private EdifyStatisticFragment target;

    public EdifyStatisticFragment_ViewBinding(EdifyStatisticFragment target, View source) {
        this.target = target;

        // Throws if either id is missing from the fragment's view or has another type.
        target.mEdifyContentChart = Utils.findRequiredViewAsType(source, R.id.edify_content_chart, "field 'mEdifyContentChart'", LineChart.class);
        target.mEdifyContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.edify_content_recycler_view, "field 'mEdifyContentRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EdifyStatisticFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdifyContentChart = null;
        target.mEdifyContentRecyclerView = null;
    }
}
