/*
 * Shows a list of past questionnaire results under a header that presents one selected result:
 * expert comments, a radar chart of per-dimension scores and the current baby's avatar. Data comes
 * in through the newInstance arguments or through executeRefreshData. The views are built only
 * after loadView has run with an attached activity, while the fragment is visible to the user and
 * while a one-shot load flag is still set. setupViews fills the header from the first result and
 * attaches the adapter. Tapping a list item refills the same header from that item and scrolls
 * back to the top.
 */
package com.mibelio.ntt.my.evaluation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.BaseFragment;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterHistoryQuestion;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.model.QuestionnaireHistorys;
import com.mibelio.ntt.model.QuestionnaireResult;
import com.mibelio.ntt.model.Result;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.util.UtFontSizeHelper;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.siyamed.shapeimageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class EvaluationReportFragment extends BaseFragment {
        @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;
    private static final String PARAM_1 = "param1";
    private View mHeadView;
    private QuestionnaireHistorys mReportHistoryList;
    /**
     * One-shot guard: it is cleared when the views are built and set again by executeRefreshData,
     * so each refresh rebuilds the list once.
     */
    private boolean mIsLoadDataEnable = true;
    /**
     * Stays false until loadView runs with an activity attached, which keeps setupViews from
     * touching mCmRecycleView before the view exists.
     */
    private boolean mPrepareLoadEnable = false;
    /**
     * Set in onAttach and cleared in onDetach; it serves as the Context for inflation, colours and
     * image loading.
     */
    private EvaluationActivity mEvaluationActivity;

    public static EvaluationReportFragment newInstance(QuestionnaireHistorys param1) {
        EvaluationReportFragment fragment = new EvaluationReportFragment();
        // The list is stored both directly and as a parcelable argument, and onCreate reads it
        // back from the arguments when they are present.
        fragment.mReportHistoryList = param1;
        Bundle args = new Bundle();
        args.putParcelable(PARAM_1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public EvaluationReportFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mReportHistoryList = getArguments().getParcelable(PARAM_1);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not an EvaluationActivity.
        if (mEvaluationActivity == null)
            mEvaluationActivity = (EvaluationActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mEvaluationActivity = null;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycle_view;
    }

    @Override
    protected void loadView() {
        // With no activity attached, the prepare flag stays false, so later visibility changes
        // will not load either.
        if (mEvaluationActivity != null) {
            mPrepareLoadEnable = true;
            loadData();
        }
    }

    @Override
    protected void setBaseViewTag(View baseView) {
        baseView.setTag(R.id.id_fragment_name_tag, this.getClass().getSimpleName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before or after loadView, and loadData's flags make sure whichever
        // comes second triggers the build.
        if (isVisibleToUser) {
            loadData();
        }
    }

    /**
     * All three conditions must hold. For example, if visibility arrives first, the prepare flag
     * is still false and nothing happens; loadView then sets it and builds. The flag is cleared
     * before setupViews, so repeated visibility hints do not rebuild the views.
     */
    private void loadData() {
        if ((getUserVisibleHint()) && (mPrepareLoadEnable) && (mIsLoadDataEnable)) {
            mIsLoadDataEnable = false;
            setupViews();
        }
    }

    /**
     * If the fragment is not visible or not prepared, the rebuild waits until the next loadData
     * call that passes the checks.
     */
    public void executeRefreshData(QuestionnaireHistorys info) {
        mReportHistoryList = info;
        mIsLoadDataEnable = true;
        loadData();
    }


    private void setupViews() {
        // A null or empty history shows the empty view and returns, leaving any earlier adapter in
        // place.
        if (mReportHistoryList != null && mReportHistoryList.getHistories() != null && mReportHistoryList.getHistories().size() > 0) {
            mBaseStatusView.showSuccessView();
        } else {
            mBaseStatusView.showEmptyView();
            return;
        }
        // The header is inflated without a parent, so each rebuild creates a new header and a new
        // adapter replaces the old one.
        mHeadView = LayoutInflater.from(mEvaluationActivity).inflate(R.layout.layout_report_head_view, null);
        // The header first shows the result at index 0.
        initHeadView(0);
        LinearLayoutManager ms = new LinearLayoutManager(mEvaluationActivity);
        mCmRecycleView.setLayoutManager(ms);
        RecycleAdapterHistoryQuestion rd = new RecycleAdapterHistoryQuestion(R.layout.adapter_report_history_item_view, mReportHistoryList.getHistories());
        mCmRecycleView.setAdapter(rd);
        rd.addHeaderView(mHeadView);
        rd.setOnItemClickListener(onItemClickListener);
    }

    private void initHeadView(int position) {
        // Out-of-range positions are ignored. With 3 histories, position 3 returns and the header
        // keeps its current content.
        if (mHeadView == null || mReportHistoryList == null || mReportHistoryList.getHistories() == null || mReportHistoryList.getHistories().size() <= position) {
            return;
        }
        QuestionnaireResult questionnaireResult = mReportHistoryList.getHistories().get(position);
        if (questionnaireResult == null) return;
        viewInitComment(questionnaireResult);
        viewInitRadar(questionnaireResult.getScores());
        viewUserCover();
    }

    /**
     * 用户头像
     */
    private void viewUserCover() {
        AccountBaby baby = AccountManager.getInstance().getCurrentBaby();
        // With no baby or a blank URL, the avatar view keeps whatever the layout already shows.
        if (baby == null || UtStringHelper.isBlank(baby.getAvatarUrl())) {
            return;
        }

        CircularImageView mUserCover = mHeadView.findViewById(R.id.report_user_cover);
        UtImageLoader.displayImage(mEvaluationActivity, baby.getAvatarUrl(), mUserCover);
    }

    private void viewInitComment(QuestionnaireResult questionnaireResult) {
        ((TextView) mHeadView.findViewById(R.id.report_remark_title)).setText(UtFontSizeHelper.formatFontStyleBold("专家评语", 14));
        TextView prefaceTextView = mHeadView.findViewById(R.id.report_remark_des);
        prefaceTextView.setText(questionnaireResult.getPreface());
        TextView summaryTextView = mHeadView.findViewById(R.id.report_summary_des);
        summaryTextView.setText(questionnaireResult.getSummary());
        LinearLayout layout = mHeadView.findViewById(R.id.report_comment_layout);
        // Cleared first so that switching to another result replaces the comment lines instead of
        // adding to them.
        layout.removeAllViews();
        int count = questionnaireResult.getScores().size();
        for (int i = 0; i < count; i++) {
            // Each score gives one line: the info, a newline, then the comment. For example, info
            // "A" with no comment becomes "A\n\n", and a score with both parts empty is skipped.
            String label = "";
            Result result = questionnaireResult.getScores().get(i);
            if (result.getInfo() != null && result.getInfo().length() > 0) {
                label += result.getInfo();
                label += "\n";
            }
            if (result.getComment() != null && result.getComment().length() > 0) {
                label += result.getComment();
            }
            if (label.length() == 0) {
                continue;
            }
            // The trailing newline leaves a blank gap between the entries.
            label += "\n";
            TextView tempText = new TextView(mEvaluationActivity);
            tempText.setTextColor(ContextCompat.getColor(mEvaluationActivity.getApplicationContext(), R.color.black_type_15));
            tempText.setTextSize(12);
            // Adds 2dp of extra spacing between lines, with the spacing multiplier left at 1.
            tempText.setLineSpacing(UtUIHelper.dipToPx(mEvaluationActivity.getApplicationContext(), 2), 1);
            tempText.setText(label);
            layout.addView(tempText);
        }

        ((TextView) mHeadView.findViewById(R.id.report_history_des)).setText(UtFontSizeHelper.formatFontStyleBold("历史记录", 14, " (建议每半年测试一次)", 10));
    }

    private void viewInitRadar(List<Result> list) {

        RadarChart mRadarChart = mHeadView.findViewById(R.id.report_radar_chat);
        mRadarChart.removeAllViews();
        mRadarChart.setRotationEnabled(false);
        mRadarChart.getDescription().setEnabled(false);

        mRadarChart.setWebLineWidth(1f);
        mRadarChart.setWebColor(ContextCompat.getColor(mEvaluationActivity.getApplicationContext(), R.color.black_type_2));
        mRadarChart.setWebLineWidthInner(1f);
        mRadarChart.setWebColorInner(ContextCompat.getColor(mEvaluationActivity.getApplicationContext(), R.color.black_type_2));
        mRadarChart.setWebAlpha(100);

        //下面 标注
        final List<String> labels = new ArrayList<>();
        ArrayList<RadarEntry> dataValues1 = new ArrayList<>();
        for (int nIndex = 0; nIndex < list.size(); nIndex++) {
            Result res = list.get(nIndex);
            // Maps the average onto the chart scale. An average of 2.5 gives (int) 35.0 + 30 = 65.
            // Any average below 1/14 gives 30, which is then forced to 0 so the point sits at the
            // centre. An average of about 4.3 gives 90, the chart's maximum.
            int nVal = (int) (res.getAverage() * 14) + 30;
            if (nVal == 30) {
                nVal = 0;
            }
            dataValues1.add(new RadarEntry(nVal));
            // The label shows the mapped value, not the raw average.
            labels.add(res.getName() + "(" + nVal + "分)");
        }

        mRadarChart.animateXY(1500, 1500, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);

        XAxis xAxis = mRadarChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        // Turns the axis index into the matching dimension label, and the modulo keeps the index
        // within the labels list.
        xAxis.setValueFormatter((value, axis) -> labels.get((int) value % labels.size()));
        xAxis.setTextColor(ContextCompat.getColor(mEvaluationActivity.getApplicationContext(), R.color.black_type_1));

        //隐藏最下方描述
        mRadarChart.getLegend().setEnabled(false);
        //隐藏数字
        YAxis yAxis = mRadarChart.getYAxis();
        yAxis.setAxisMinimum(0f);
        // The axis is fixed at 0 to 90, so the scale does not change with the data and results can
        // be compared by sight.
        yAxis.setAxisMaximum(90f);
        yAxis.setDrawLabels(false);


        // There is one data set with an empty label, because the legend is hidden.
        RadarDataSet set = new RadarDataSet(dataValues1, "");
        set.setColor(ContextCompat.getColor(mEvaluationActivity.getApplicationContext(), R.color.yellow_type_1));
        set.setFillColor(ContextCompat.getColor(mEvaluationActivity.getApplicationContext(), R.color.yellow_type_8));
        set.setDrawFilled(true);
        set.setFillAlpha(180);
        set.setLineWidth(1.0f);
        set.setHighlightCircleFillColor(ContextCompat.getColor(mEvaluationActivity.getApplicationContext(), R.color.yellow_type_1));
        set.setDrawHighlightCircleEnabled(false);
        set.setDrawHighlightIndicators(false);
        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set);

        RadarData data = new RadarData(sets);
        data.setDrawValues(false); //隐藏数字
        mRadarChart.setData(data);
        // Forces a redraw with the new data.
        mRadarChart.invalidate();

    }

    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Refills the header from the tapped result, then scrolls to the top so the updated
            // header is in view.
            initHeadView(position);
            mCmRecycleView.scrollToPosition(0);
        }
    };
}
