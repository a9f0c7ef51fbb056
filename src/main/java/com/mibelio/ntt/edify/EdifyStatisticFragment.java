/*
 * Provides one pager page: a line chart of seven points with a dashed reference line, shown above
 * a bound RecyclerView. The host activity is stored on attach and cleared on detach, and
 * setupViews reads colors through it, so chart setup must run while the fragment is attached.
 * loadView, called from BasePagerFragment, starts setupViews, which styles the axes and then fills
 * the chart through setData. For the host's scrolling, the page always reports that it cannot
 * scroll vertically, and it does nothing on a fling.
 */
package com.mibelio.ntt.edify;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.BasePagerFragment;
import com.mibelio.ntt.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;

public class EdifyStatisticFragment extends BasePagerFragment {
    private EdifyStatisticActivity mActivity;
    //控件
    @BindView(R.id.edify_content_chart)
    LineChart mEdifyContentChart;
    @BindView(R.id.edify_content_recycler_view)
    RecyclerView mEdifyContentRecyclerView;

    /**
     * Returns a fresh page each time; the host activity constructs its pages directly with new.
     */
    public static EdifyStatisticFragment getInstance() {
        return new EdifyStatisticFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edify_statistic;
    }

    @Override
    protected void loadView() {
        setupViews();
    }

    @Override
    protected void setBaseViewTag(View baseView) {
        // Tags the page's root view with the simple class name, "EdifyStatisticFragment".
        baseView.setTag(R.id.id_fragment_name_tag, this.getClass().getSimpleName());
    }

    @Override
    public void onFlingOver(int y, long duration) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mActivity == null) {
            // The cast assumes the fragment is only hosted by EdifyStatisticActivity; any other
            // host throws ClassCastException. The field is set only when empty.
            mActivity = (EdifyStatisticActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached page no longer refers to the activity; any later chart setup
        // would hit a null here.
        mActivity = null;
    }

    private void setupViews() {

        mEdifyContentChart.getDescription().setEnabled(false);

        mEdifyContentChart.setTouchEnabled(true);

        mEdifyContentChart.setDragEnabled(true);
        mEdifyContentChart.setScaleEnabled(false);
        mEdifyContentChart.setPinchZoom(false);

        // This limit line is configured but never added to an axis, so it does not appear on the
        // chart.
        LimitLine llXAxis = new LimitLine(10f, "Index 10");
        llXAxis.setLineWidth(4f);
        llXAxis.enableDashedLine(10f, 10f, 0f);
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        llXAxis.setTextSize(10f);

        XAxis xAxis = mEdifyContentChart.getXAxis();
        xAxis.enableGridDashedLine(10f, 0f, 0f);
        xAxis.setGridColor(ContextCompat.getColor(mActivity.getApplication().getApplicationContext(), R.color.black_type_4));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(ContextCompat.getColor(mActivity.getApplication().getApplicationContext(), R.color.black_type_2));
        xAxis.setDrawAxisLine(false);

        // The reference line sits at y=10 on the left axis, drawn dashed with its label at the top
        // right.
        LimitLine ll1 = new LimitLine(10f, "平均值10h");
        ll1.setLineWidth(1f);
        ll1.enableDashedLine(5f, 5f, 0f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll1.setLineColor(ContextCompat.getColor(mActivity.getApplicationContext(), R.color.black_type_2));
        ll1.setTextColor(ContextCompat.getColor(mActivity.getApplicationContext(), R.color.black_type_1));
        ll1.setTextSize(8f);

        YAxis leftAxis = mEdifyContentChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(ll1);
        // Fixes the left axis to 0–30, so the random values below, which stay under 24, always fit
        // without rescaling.
        leftAxis.setAxisMaximum(30);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawZeroLine(false);

        leftAxis.setDrawLimitLinesBehindData(true);

        // The left axis keeps its limit line but shows no grid, labels or axis line, and the right
        // axis is hidden.
        mEdifyContentChart.getAxisLeft().setDrawGridLines(false);
        mEdifyContentChart.getAxisLeft().setDrawLabels(false);
        mEdifyContentChart.getAxisLeft().setDrawAxisLine(false);
        mEdifyContentChart.getAxisRight().setEnabled(false);

        mEdifyContentChart.getXAxis().setDrawAxisLine(false);

        mEdifyContentChart.setBackgroundColor(ContextCompat.getColor(mActivity.getApplicationContext(), R.color.yellow_type_5));

        // Seven points, one for each x from 0 to 6, each with a y drawn from [0, 24).
        setData(7, 24f * 1);

        // Reveals the line left to right over 2500 milliseconds.
        mEdifyContentChart.animateX(2500);

        Legend l = mEdifyContentChart.getLegend();

        // The legend form NONE hides the color marker beside the legend entry, whose label is
        // empty.
        l.setForm(Legend.LegendForm.NONE);
    }

    /**
     * Each x is the loop index; y is Math.random() times range, so it is at least 0 and below
     * range. When the count is 0 the list is empty.
     */
    private void setData(int count, float range) {

        ArrayList<Entry> values = new ArrayList<>();

        for (int i = 0; i < count; i++) {

            float val = (float) (Math.random() * range);
            values.add(new Entry(i, val));
        }

        LineDataSet set1;

        // If the chart already holds a data set, its first set is reused with the new values,
        // keeping its styling. Both notify calls are then needed so the data and the chart
        // recompute their bounds.
        if (mEdifyContentChart.getData() != null && mEdifyContentChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet)mEdifyContentChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mEdifyContentChart.getData().notifyDataChanged();
            mEdifyContentChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "");

            set1.setDrawIcons(false);

            set1.setColor(ContextCompat.getColor(mActivity.getApplicationContext(), R.color.yellow_type_4));
            set1.setCircleColor(ContextCompat.getColor(mActivity.getApplicationContext(), R.color.yellow_type_4));

            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setLineWidth(2f);
            set1.setCircleRadius(4f);

            set1.setDrawCircleHole(true);

            set1.setValueTextSize(9f);

            set1.setDrawFilled(true);

            // This Utils is the chart library's. From API 18 the area under the line is filled
            // with the gradient drawable; on older versions it falls back to a solid color.
            if (Utils.getSDKInt() >= 18) {
                set1.setFillDrawable(ContextCompat.getDrawable(mActivity.getApplicationContext(), R.drawable.fade_yellow));
            } else {
                set1.setFillColor(ContextCompat.getColor(mActivity.getApplicationContext(), R.color.yellow_type_4));
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets

            // create a data object with the data sets
            LineData data = new LineData(dataSets);
            mEdifyContentChart.setData(data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean canScrollVertically(int dy) {
        // Always false, so the host's delegate never reports this page as able to scroll.
        return false;
    }
}
