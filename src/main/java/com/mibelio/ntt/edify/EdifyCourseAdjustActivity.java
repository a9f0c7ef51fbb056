/*
 * Lets the user move a course's progress back to an earlier day. The course id, the current day
 * index and an interface type arrive as intent extras. A non-negative id starts a syllabus fetch
 * through mObserver, and a successful fetch shows days 0 through the current day with the current
 * day preselected. Tapping a row stores it in mSelectDay and updates the hint text. Confirming
 * submits the new progress only when the selection differs from the current day; on success it
 * returns RESULT_OK, posts update events and closes.
 */
package com.mibelio.ntt.edify;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterSyllabus;
import com.mibelio.ntt.adapter.content.RecycleAdapterContentMultipleItem;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.model.DeviceEdifyParam;
import com.mibelio.ntt.model.Done;
import com.mibelio.ntt.model.PlanSyllabuList;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.Syllabu;
import com.mibelio.ntt.model.content.MultiItemContent;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class EdifyCourseAdjustActivity extends BaseActivity {

    @BindView(R.id.edify_course_adjust_des)
    TextView mEdifyCourseAdjustDes;
    @BindView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.tv_confirm_btn)
    TextView tvConfirmBtn;
    /**
     * Set in setupViews and used to build the confirmation dialog.
     */
    private Context mContext;
    /**
     * Zero-based index of the course's current day, read from the "day" extra (0 if absent); it
     * also caps how many syllabus rows are shown.
     */
    private int mCurrentDay;
    /**
     * Zero-based selected day; it starts equal to mCurrentDay and changes on row taps, and any
     * difference from mCurrentDay means there is a change to submit.
     */
    private int mSelectDay;
    private int mEdifyId;
    private RecycleAdapterSyllabus mRecycleAdapterSyllabus;
    /**
     * A value of 1 routes requests to the device endpoints; any other value, including the default
     * 0, uses the plain edify endpoints.
     */
    private int mInterfaceType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edify_course_adjust;
    }

    @Override
    protected void loadView() {
        setupViews();
    }

    @Override
    protected void onRefreshData() {
        getCourseScheduleList();
    }

    private void setupViews() {
        mContext = this;
        setBaseActionBarView("进度调整");
        hideActionBarDivider();

        new GradientDrawableWidget().setupActiveStatus(tvConfirmBtn);
        mCurrentDay = getIntent().getIntExtra("day", 0);
        mEdifyId = getIntent().getIntExtra("edifyId", -1);
        mInterfaceType = getIntent().getIntExtra(AppData.EDIFY_INTERFACE_TYPE, 0);

        // With a negative id (the default when the extra is missing) no request is made and
        // mSelectDay keeps its default of 0.
        if (mEdifyId >= 0) {
            mSelectDay = mCurrentDay;
            getCourseScheduleList();
        }
    }

    private void getCourseScheduleList() {
        setBaseViewState(VIEW_STATE_LOADING);
        if (mInterfaceType == 1) {
            BenewApi.getInstance().getDeviceEdifySyllabusList(mEdifyId, mObserver);
        } else {
            BenewApi.getInstance().getEdifySyllabusList(mEdifyId, mObserver);
        }
    }

    /**
     * Keeps only the days up to and including the current one, so the user can only pick the
     * current day or an earlier one. For example, 10 syllabus entries with mCurrentDay 3 give
     * indices 0..3, four rows.
     */
    private List<Syllabu> formatCourseList(List<Syllabu> listSyllabu) {
        List<Syllabu> listDatas = new ArrayList<>();

        // The size must exceed mCurrentDay so that get(mCurrentDay) is in range; otherwise the
        // result is empty and the caller shows a status row instead.
        if (listSyllabu.size() > mCurrentDay) {
            for (int i = 0; i <= mCurrentDay; i++) {
                listDatas.add(listSyllabu.get(i));
            }
        }

        return listDatas;
    }

    private void loadLayoutViews(PlanSyllabuList course) {
        if (course != null && course.getSyllabus() != null && course.getSyllabus().size() > 0) {
            final List<Syllabu> listdate = formatCourseList(course.getSyllabus());
            // An empty trimmed list means the current day lies beyond the fetched schedule; the
            // status row is placed inside the same RecyclerView, and the base state is still set
            // to normal.
            if (listdate.size() > 0) {
                // A new adapter is built on every successful load, so a refresh replaces the old
                // rows and resets the selection to mSelectDay.
                mRecycleAdapterSyllabus = new RecycleAdapterSyllabus(R.layout.edify_course_list_item_new, listdate, mEdifyId, mInterfaceType, true, "SuperEbbinghaus");
                mRecycleAdapterSyllabus.setSelectDay(mSelectDay);
                mRecycleAdapterSyllabus.setDefaultSelectDay(mSelectDay);
                mRecycleView.setAdapter(mRecycleAdapterSyllabus);
                mRecycleAdapterSyllabus.setOnItemChildClickListener(onItemChildClickListener);
                // mCurrentDay is the last row of the trimmed list, so this scrolls the current day
                // into view.
                mRecycleView.scrollToPosition(mCurrentDay);
            } else {
                setUnusualView(R.drawable.icon_app_status_2, getString(R.string.app_status_string_3), "");
            }
            setBaseViewState(VIEW_STATE_NORMAL);
        } else {
            setBaseViewState(VIEW_STATE_EMPTY_DATA);
        }
    }

    /**
     * 设置异常类型View数据
     *
     * @param resId     图标id
     * @param errorTips 提示文字
     * @param btnTips   按钮文字
     */
    private void setUnusualView(int resId, String errorTips, String btnTips) {
        List<MultiItemContent> multiItemContents = MultiItemContent.getUnusualTypeData(resId, errorTips, btnTips);
        RecycleAdapterContentMultipleItem adapterContentMultipleItem = new RecycleAdapterContentMultipleItem(multiItemContents);
        mRecycleView.setAdapter(adapterContentMultipleItem);
    }

    /**
     * One observer serves both endpoints; the isDestroyed checks drop responses that arrive after
     * the activity is gone, so views are not touched on a dead screen.
     */
    private BaseObserver<PlanSyllabuList> mObserver = new BaseObserver<PlanSyllabuList>() {
        @Override
        public void onSuccess(PlanSyllabuList data) {
            if (isDestroyed()) {
                return;
            }
            loadLayoutViews(data);
        }

        @Override
        public void onFailure(ResponseError error) {
            if (isDestroyed()) {
                return;
            }
            setBaseViewState(VIEW_STATE_ERROR);
        }
    };

    /**
     * The adapter position is the day index, because the trimmed list starts at day 0.
     */
    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if (mRecycleAdapterSyllabus != null) {
                mRecycleAdapterSyllabus.setSelectDay(position);
                mRecycleAdapterSyllabus.notifyDataSetChanged();
                mSelectDay = position;

                // Only a strictly earlier day produces the roll-back hint; re-selecting the
                // current day restores the default text. For example, position 2 with mCurrentDay
                // 5 shows day 3.
                if (mCurrentDay > position) {
                    String des = "课程将退回到第" + (position + 1) + "天熏陶";
                    mEdifyCourseAdjustDes.setText(des);
                } else {
                    mEdifyCourseAdjustDes.setText(getString(R.string.activity_edify_course_adjust_string_1));
                }
            }
        }
    };

    /**
     * isExit decides whether declining the dialog also closes the screen; the confirm button
     * passes false, so declining only dismisses it.
     */
    private void showSaveDataDialog(boolean isExit) {
        if (mSelectDay != mCurrentDay) {
            // The stored day is zero-based, so 1 is added for display: index 2 is shown as day 3.
            int currentDay = (mSelectDay + 1);
            String message = "确定将当前课程退回到第" + currentDay + "天熏陶吗？";
            new CmAlertDialog(mContext).getInstance()
                    .setTitle("温馨提示")
                    .setMessage(message)
                    .setPositiveButton("取消", (dialog, which) -> {
                        dialog.dismiss();
                        if (isExit) {
                            finish();
                        }
                    })
                    .setNegativeButton("确定", (dialog, which) -> {
                        dialog.dismiss();
                        patchDeviceEdifyParams();
                    })
                    .create().show();
        } else {
            // With no change there is nothing to submit, so the screen just closes.
            finish();
        }
    }

    private void patchDeviceEdifyParams() {
        showLoadingDialog("正在提交...", false);
        DeviceEdifyParam deviceEdifyParam = new DeviceEdifyParam();
        // Progress is sent zero-based, while postEventEdifyAdjust below receives the one-based
        // day.
        deviceEdifyParam.setProgress(mSelectDay);
        BenewApi.getInstance().patchDeviceEdifyParams(mEdifyId, deviceEdifyParam, new BaseObserver<Done>() {
            @Override
            public void onSuccess(Done data) {
                Intent intent = new Intent();
                intent.putExtra(AppData.ACTON_COURSE_CONTENT_ADJUST, true);
                setResult(RESULT_OK, intent);
                EventController.postEventDataUpdateMessage("更新课表", 1);
                dismissLoadingDialog();
                EventController.postEventEdifyAdjust(mSelectDay + 1);
                finish();
            }

            @Override
            public void onFailure(ResponseError error) {
                // On failure only the loading dialog is closed; the screen and the selection stay,
                // so the user can confirm again.
                dismissLoadingDialog();
            }
        });
    }

    @OnClick(R.id.tv_confirm_btn)
    public void onViewClicked() {
        showSaveDataDialog(false);
    }
}
