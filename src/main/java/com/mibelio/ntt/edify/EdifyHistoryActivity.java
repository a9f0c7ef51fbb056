/*
 * Shows a course history screen in one RecyclerView whose adapter holds finished courses and
 * carries two header views: the first holds a nested list of executing or paused courses plus a
 * pause/resume button, the second is the finished-courses title. Loading always fetches the
 * calendar status first (getCalendarList), then pages through the history with mOffset/mLimit in
 * getDeviceEdifyList, and responseSuccessData sorts each page into the two lists by status. The
 * header button either picks a pause length and patches status "paused" with a resume date, or
 * patches "executing"; the returned CalendarList replaces mCalendarList and redraws the header. A
 * detail or edit screen that returns the calendar update flag restarts paging at offset 0, which
 * rebuilds both lists.
 */
package com.mibelio.ntt.edify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterEdifyHistory;
import com.mibelio.ntt.calendar.CalendarEditCourseActivity;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.model.CalendarCourseInfo;
import com.mibelio.ntt.model.CalendarList;
import com.mibelio.ntt.model.CalendarStatusPatch;
import com.mibelio.ntt.model.DeviceEdifyList;
import com.mibelio.ntt.model.EdifyDetail;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtFontSizeHelper;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EdifyHistoryActivity extends BaseActivity {

    /**
     * Both request codes lead to the same reload in onActivityResult when the returned intent
     * carries the calendar update flag.
     */
    private static final int REQUEST_CODE_EDIFY_RESTART = 0;    // 重新开始课程跳转
    private static final int REQUEST_CODE_EDIFY_DETAIL = 1;     // 烧陶记录查看详情跳转

    @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;

    private Context mContext;
    private View mHeadView;
    private View mFinishHeadView;            // 头部文字描述View
    private TextView mPauseStatusBtn;       // 暂停状态按钮
    private TextView mPauseStatusDes;       // 暂停状态描述
    private DialogPlus mPauseDialog;                    // 用户点击暂停时，选择暂停时间对话框
    /**
     * Zero-based index picked on the pause wheel, so index 0 is the "1天" label and the pause
     * length in days is mPauseDay + 1; it is reset to 0 when the dialog opens, is cancelled or is
     * closed with the cancel button.
     */
    private int mPauseDay;

    /**
     * Offset of the page being requested: it grows by mLimit when the list end is reached and
     * shrinks back on failure. Setting it to 0 makes the next response clear and rebuild both
     * lists.
     */
    private int mOffset = 0;
    private int mLimit = 20;
    private LinearLayoutManager mLinearLayoutManager;
    private RecycleAdapterEdifyHistory mRecycleAdapterExecuteCourse   // RecycleView适配器 执行中的烧陶课
            ,mRecycleAdapterFinishCourse;    // RecycleView适配器 已完成的烧陶课
    private List<EdifyDetail> mExecuteCourseList = new ArrayList<>();               // 当前执行的烧陶课
    private List<EdifyDetail> mFinishCourseList = new ArrayList<>();                // 当前已完成的烧陶课
    /**
     * Set true after each non-empty first page and false once a page is null or shorter than
     * mLimit; only the scroll listener reads it.
     */
    private boolean mHasMoreData = false;      // 是否还有更多数据
    private boolean mIsLoading = false;        // 是否正在加载数据
    private CalendarList mCalendarList;         // 课表状态数据

    /**
     * Opens the detail screen with the course uid, its device id and action 2; the result returns
     * under REQUEST_CODE_EDIFY_DETAIL. It is attached to the nested executing-course list in the
     * first header.
     */
    private BaseQuickAdapter.OnItemClickListener onExecuteItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // 点击查看详情
            EdifyDetail data = (EdifyDetail) adapter.getData().get(position);
            if (data != null){
                Intent intent = new Intent(mContext, EdifyDetailActivity.class);
                intent.putExtra("edifyId", data.getUid());
                intent.putExtra("device_edify_id", data.getDeviceEdifyId());
                intent.putExtra(AppData.INTENT_CALENDAR_COURSE_ACTION, 2);
                startActivityForResult(intent, REQUEST_CODE_EDIFY_DETAIL);
            }
        }
    };

    /**
     * Same detail navigation as the executing list, attached to the main adapter of finished
     * courses.
     */
    private BaseQuickAdapter.OnItemClickListener onFinishItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // 点击查看详情
            EdifyDetail data = (EdifyDetail) adapter.getData().get(position);
            if (data != null){
                Intent intent = new Intent(mContext, EdifyDetailActivity.class);
                intent.putExtra("edifyId", data.getUid());
                intent.putExtra("device_edify_id", data.getDeviceEdifyId());
                intent.putExtra(AppData.INTENT_CALENDAR_COURSE_ACTION, 2);
                startActivityForResult(intent, REQUEST_CODE_EDIFY_DETAIL);
            }
        }
    };

    /**
     * Registered only on the finished-course adapter; a child view click there restarts that
     * course through handleChildItemClick.
     */
    private BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = (adapter, view, position) -> {
        EdifyDetail data = (EdifyDetail) adapter.getData().get(position);
        if (data != null){
             handleChildItemClick(data);
        }
    };

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Fires only when scrolling has stopped and the last adapter item is visible, so a
            // fling does not request pages midway.
            if(newState == RecyclerView.SCROLL_STATE_IDLE
                    && mLinearLayoutManager.findLastVisibleItemPosition() >= mLinearLayoutManager.getItemCount() - 1){
                // 滚动到最后
                if(mHasMoreData && !mIsLoading){
                    // The offset moves forward before the request; the failure callback in
                    // getDeviceEdifyList undoes this step.
                    mOffset += mLimit;
                    getDeviceEdifyList();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycle_view;
    }

    @Override
    protected void loadView() {
        setBaseActionBarView("课表历史记录");
        mContext = this;

        View headDesView1 = LayoutInflater.from(EdifyHistoryActivity.this).inflate(R.layout.layout_edify_history_head_view, null);
        mHeadView = headDesView1;
        TextView manyFeeDes1 = (TextView) mHeadView.findViewById(R.id.head_des_1);
        mPauseStatusBtn = mHeadView.findViewById(R.id.course_pause_all_btn);
        mPauseStatusDes = mHeadView.findViewById(R.id.head_des_2);

        // The pause/resume button is shown only when the user's privilege value is above 3.
        if (AccountManager.getInstance().getUserPrivilege() <= 3){
            mPauseStatusBtn.setVisibility(View.GONE);
        }
        else {
            mPauseStatusBtn.setVisibility(View.VISIBLE);
        }

        mPauseStatusBtn.setText("全部暂停");
        mPauseStatusBtn.setOnClickListener(onClickListener);

        manyFeeDes1.setText(UtFontSizeHelper.formatFontStyleBold("进行的课程", 16));

        mFinishHeadView = LayoutInflater.from(mContext).inflate(R.layout.layout_edify_history_head_view_1, null);
        TextView mManyFeeDes2 = (TextView) mFinishHeadView.findViewById(R.id.title);
        mManyFeeDes2.setText(UtFontSizeHelper.formatFontStyleBold("完成的课程", 16));

        // The executing courses live in their own RecyclerView inside the first header, so they
        // scroll together with the finished list rather than separately.
        RecyclerView headRecycleView = (RecyclerView) mHeadView.findViewById(R.id.head_recycle_view);
        headRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycleAdapterExecuteCourse = new RecycleAdapterEdifyHistory(R.layout.adapter_edify_history_item_view, mExecuteCourseList);
        headRecycleView.setAdapter(mRecycleAdapterExecuteCourse);
        mRecycleAdapterExecuteCourse.setOnItemClickListener(onExecuteItemClickListener);

        // 主体课程
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mCmRecycleView.setLayoutManager(mLinearLayoutManager);
        mRecycleAdapterFinishCourse = new RecycleAdapterEdifyHistory(R.layout.adapter_edify_history_item_view, mFinishCourseList);
        mCmRecycleView.setAdapter(mRecycleAdapterFinishCourse);
        mRecycleAdapterFinishCourse.setOnItemClickListener(onFinishItemClickListener);
        mRecycleAdapterFinishCourse.setOnItemChildClickListener(onItemChildClickListener);

        mCmRecycleView.addOnScrollListener(onScrollListener);


        // Both headers stay hidden until the first page shows which of the two lists has items.
        mHeadView.setVisibility(View.GONE);
        mFinishHeadView.setVisibility(View.GONE);

        // The finished title is inserted at index 1 so it sits below the executing-course header
        // and directly above the finished items.
        mRecycleAdapterFinishCourse.addHeaderView(mHeadView);
        mRecycleAdapterFinishCourse.addHeaderView(mFinishHeadView, 1);

        loadData();
    }

    @Override
    protected void onRefreshData() {
        loadData();
    }

    /**
     * 请求数据
     */
    private void loadData() {
        // 获取日历课表数据
        getCalendarList();
    }

    /**
     * 获取日历课表数据
     */
    private void getCalendarList() {
        // Only the calendar request drives the loading and error states; the history request
        // changes the view state only for the empty case.
        setBaseViewState(VIEW_STATE_LOADING);
        BenewApi.getInstance().getCalendarList(new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList calendarList) {
                // Skips UI work if the activity was destroyed while the request was running.
                if (isDestroyed()){
                    return;
                }
                setBaseViewState(VIEW_STATE_NORMAL);
                mCalendarList = calendarList;

                // 展示课表状态
                viewScheduleStatus();

                // 获取设备烧陶的历史记录
                getDeviceEdifyList();
            }

            @Override
            public void onFailure(ResponseError t) {
                if (isDestroyed()){
                    return;
                }
                setBaseViewState(VIEW_STATE_ERROR);
            }
        });
    }

    /**
     * 展示课表状态
     */
    private void viewScheduleStatus(){
        // Exits quietly until both header views exist and a calendar response has been stored.
        if(mPauseStatusDes == null || mPauseStatusBtn == null || mCalendarList == null){
            return;
        }
        // A null pause time means the schedule is running; any value means it is paused and the
        // button offers resume.
        if(mCalendarList.getPauseAt() == null){
            // 课表执行
            mPauseStatusDes.setVisibility(View.GONE);
            mPauseStatusBtn.setText("全部暂停");
            mPauseStatusBtn.setBackgroundResource(R.drawable.cm_button_ring_def);
        } else{
            // 课表暂停
            mPauseStatusDes.setVisibility(View.VISIBLE);
            // 恢复日期
            if(mCalendarList.getResumeAt() != null){
                String formatDate = UtStringHelper.formatDateYMD(mCalendarList.getResumeAt());
                mPauseStatusDes.setText("课表将于" + formatDate + "日恢复!");
            }
            mPauseStatusBtn.setText("恢复课程");
            mPauseStatusBtn.setBackgroundResource(R.drawable.cm_button_solid_selector);
        }
    }

    /**
     * 获取设备的课程历史记录
     */
    private void getDeviceEdifyList() {
        // Set before the call and cleared in both callbacks. On success it stays set if the
        // activity is finishing, which leaves further paging blocked.
        mIsLoading = true;
        BenewApi.getInstance().getDeviceEdifyList(mOffset, mLimit, new BaseObserver<DeviceEdifyList>() {
            @Override
            public void onSuccess(DeviceEdifyList deviceEdifyList) {
                if (isFinishing()){
                    return;
                }
                mIsLoading = false;
                // 获取成功，解析数据
                responseSuccessData(deviceEdifyList);

                // 执行新手引导图
                executeNewbieGuide();
            }

            @Override
            public void onFailure(ResponseError t) {
                mIsLoading = false;
                // Rolls back the advance made by the scroll listener so the same page is requested
                // again next time; a failed first page leaves the offset at 0.
                if (mOffset > 0){
                    mOffset -= mLimit;
                }
            }
        });
    }

    /**
     * 解析成功数据
     * @param deviceEdifyList 获取的设备课程历史记录
     */
    private void responseSuccessData(DeviceEdifyList deviceEdifyList) {
        if(deviceEdifyList == null){
            return;
        }

        // Offset 0 means a full reload. An empty or null first page shows the empty state and
        // returns before the old lists are cleared.
        if (mOffset == 0){
            if (deviceEdifyList.getDeviceEdifies() == null || deviceEdifyList.getDeviceEdifies().size() == 0){
                // 无数据
                setBaseViewState(VIEW_STATE_EMPTY_DATA, "呀！没有熏陶历史记录哦");
                return;
            }

            mExecuteCourseList.clear();
            mFinishCourseList.clear();

            for (int i = 0; i < deviceEdifyList.getDeviceEdifies().size(); i++){
                EdifyDetail edifyDetail = deviceEdifyList.getDeviceEdifies().get(i);
                // Status "executing" or "paused" goes to the header list; any other value, null
                // included, counts as finished.
                if("executing".equals(edifyDetail.getStatus()) ||
                        "paused".equals(edifyDetail.getStatus())){
                    // 课表执行课程
                    mExecuteCourseList.add(edifyDetail);
                } else{

                    mFinishCourseList.add(edifyDetail);
                }

            }

            // Each header is shown only if its list gained items on this reload, so a screen with
            // only finished courses hides the executing section.
            if(mExecuteCourseList.size() > 0){
                mHeadView.setVisibility(View.VISIBLE);
            } else{
                mHeadView.setVisibility(View.GONE);
            }

            if (mFinishCourseList.size() > 0){
                // 有完成的课程
                mFinishHeadView.setVisibility(View.VISIBLE);
            }
            else {
                mFinishHeadView.setVisibility(View.GONE);
            }

            if(mRecycleAdapterExecuteCourse != null){
                mRecycleAdapterExecuteCourse.notifyDataSetChanged();
            }

            if (mRecycleAdapterFinishCourse != null){
                mRecycleAdapterFinishCourse.notifyDataSetChanged();
            }

            // Assumed true here and corrected below when the first page is shorter than mLimit.
            mHasMoreData = true;
        }else{
            // A null page ends paging. A non-null empty page falls through to the size check and
            // also ends paging, because 0 < mLimit.
            if (deviceEdifyList.getDeviceEdifies() == null){
                mHasMoreData = false;
                return;
            }
            for (int i = 0; i < deviceEdifyList.getDeviceEdifies().size(); i++){
                EdifyDetail edifyDetail = deviceEdifyList.getDeviceEdifies().get(i);
                // Later pages go through the same status split as the first one, so an executing
                // course on page two still joins the header list.
                if("executing".equals(edifyDetail.getStatus()) ||
                        "paused".equals(edifyDetail.getStatus())){
                    // 课表执行课程
                    mExecuteCourseList.add(edifyDetail);
                } else{
                    mFinishCourseList.add(edifyDetail);
                }
            }

            if(mRecycleAdapterExecuteCourse != null){
                mRecycleAdapterExecuteCourse.notifyDataSetChanged();
            }

            if (mRecycleAdapterFinishCourse != null){
                mRecycleAdapterFinishCourse.notifyDataSetChanged();
            }
        }

        // Worked example with mLimit 20: a page of 20 keeps paging on, while a page of 7 ends it,
        // so the next scroll to the end sends no request.
        if (deviceEdifyList.getDeviceEdifies().size() < mLimit){
            mHasMoreData = false;
        }

    }

    /**
     * 子项点击处理烧制失败跳转
     */
    private void handleChildItemClick(EdifyDetail data){

        // When the account is already at its limit of concurrent courses, a toast shows that count
        // instead of opening the editor.
        if (AccountManager.getInstance().isJoinCalendarOverLimit()){
            // 同时只能开始多个该课表的课程
            UtToast.showToast("同时只能开始"+ AccountManager.getInstance().getEdifyCnt() +
                    "个课程，选择退出其他的熏陶课程才能开始新的课程！");
        }else {
            // 进入课程编辑页
            Intent editCourseIntent = new Intent(mContext, CalendarEditCourseActivity.class);
            CalendarCourseInfo courseInfo = new CalendarCourseInfo();
            courseInfo.setAlbumId(data.getAlbumId());
            courseInfo.setCourseName(data.getName());
            courseInfo.setCourseType(AppData.CALENDAR_COURSE_EDIFY);
            // Action 2 matches the value the detail intents send under
            // INTENT_CALENDAR_COURSE_ACTION.
            courseInfo.setCourseAction(2);
            courseInfo.setFailedCourse(true); // 该课表课程烧陶失败，需要设置该字段为true
            courseInfo.setDeviceEdifyId(data.getDeviceEdifyId());
            Bundle mBundle = new Bundle();
            mBundle.putParcelable(AppData.INTENT_BUNDLE_CALENDAR_COURSE_INFO, courseInfo);
            editCourseIntent.putExtras(mBundle);
            // The editor's result returns under REQUEST_CODE_EDIFY_RESTART and triggers a full
            // history reload if it reports an update.
            startActivityForResult(editCourseIntent, REQUEST_CODE_EDIFY_RESTART);
        }

    }

    /**
     * The current pause state picks the action: a running schedule opens the pause-length picker,
     * and a paused one is resumed at once without a dialog.
     */
    private void executeScheduleStatus(){
        if(mCalendarList == null){
            return;
        }
        if(mCalendarList.getPauseAt() == null){
            showDialogPause();
        }
        else{
            executeRecoverSchedule();
        }
    }

    /**
     * 执行课表恢复
     */
    private void executeRecoverSchedule(){
        // Resuming sends only the "executing" status; no date is set.
        CalendarStatusPatch calendarStatusPatch = new CalendarStatusPatch();
        calendarStatusPatch.setStatus("executing");
        patchCalendarStatus(calendarStatusPatch);
    }

    /**
     * 显示暂停对话框
     */
    private void showDialogPause(){
        ViewGroup dialogView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.plan_pause_layout, null);
        WheelPicker mWheelView = (WheelPicker) dialogView.findViewById(R.id.edify_pause_wheel);

        // Cancelling, by back press or by touching outside, resets the chosen index so a later
        // open starts from the first option.
        mPauseDialog = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(dialogView))
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setOnCancelListener(dialog -> mPauseDay = 0)
                .create();

        mPauseDialog.show();

        // 设置数据
        mWheelView.setData(getPauseDayData());
        // 设置默认滑动位置
        mWheelView.setSelectedItemPosition(0);
        // Matches the wheel's default position set just above, so pressing OK without scrolling
        // pauses for one day.
        mPauseDay = 0;
        // 监听选中回调
        mWheelView.setOnItemSelectedListener((picker, data1, position) -> mPauseDay = position);

        dialogView.findViewById(R.id.cancel).setOnClickListener(v -> {
            mPauseDialog.dismiss();
            mPauseDay = 0;
        });
        dialogView.findViewById(R.id.ok).setOnClickListener(v -> {
            mPauseDialog.dismiss();
            Calendar calendar = Calendar.getInstance();	// 获取当前日期
            // Example: picking "3天" gives index 2, so 3 days are added to today and that day
            // becomes the resume date.
            calendar.add(Calendar.DAY_OF_YEAR, mPauseDay + 1);
            // Calendar months are zero-based, hence the +1. The fields are joined with "-" without
            // zero padding, giving a year-month-day string.
            String date = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-"
                    + calendar.get(Calendar.DATE);    // 重启时间
            CalendarStatusPatch calendarStatusPatch = new CalendarStatusPatch();
            calendarStatusPatch.setExtra(date);
            calendarStatusPatch.setStatus("paused");
            patchCalendarStatus(calendarStatusPatch);
        });
    }

    /**
     * 关闭设置暂停的对话框
     */
    private void dismissPauseDialog(){
        if(mPauseDialog != null && mPauseDialog.isShowing()){
            mPauseDialog.dismiss();
        }
    }

    /**
     * 获取课程暂停日期数据
     * @return 返回数据
     */
    private List<String> getPauseDayData(){
        List<String> strings = new ArrayList<>();
        // Builds the ten labels "1天" to "10天", so wheel index i stands for i + 1 days.
        for(int i = 1; i <= 10; i++){
            strings.add(i + "天");
        }
        return strings;
    }

    private void patchCalendarStatus(CalendarStatusPatch status){
        // The loading dialog is shown before the request and dismissed in both callbacks. On
        // failure mCalendarList and the header are left as they were.
        showLoadingDialog("正在提交数据", false);
        BenewApi.getInstance().patchCalendarStatus(status, new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList calendarList) {
                dismissLoadingDialog();
                responseSuccessCalendarStatus(calendarList);
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 课表状态修改成功
     * @param calendarList 课表状态修改返回数据
     */
    private void responseSuccessCalendarStatus(CalendarList calendarList) {

        // The patch response replaces the stored status, so the button, the description and the
        // toast all follow the server's answer, not the requested action.
        mCalendarList = calendarList;

        // Posts a data-update event so that other screens can refresh their calendar.
        EventController.postEventDataUpdateMessage("更新课表", 1);	// 提示数据更新

        // 展示课程表状态
        viewScheduleStatus();

        if(mCalendarList.getPauseAt() != null){
            UtToast.showToast("课表已暂停");
        }
        else{
            UtToast.showToast("课表已恢复");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without an intent, for example a plain back press, triggers no reload.
        if (data == null){
            return;
        }
        if (requestCode == REQUEST_CODE_EDIFY_DETAIL){
            // 详情页返回数据
            boolean isCalendarUpdate = data.getBooleanExtra(AppData.ACTION_CALENDAR_UPDATE, false);
            if(isCalendarUpdate){
                // 设备有变动
                mOffset = 0;
                getDeviceEdifyList();
            }
        } else if (requestCode == REQUEST_CODE_EDIFY_RESTART){
            // 课表编辑结束回调
            boolean isCalendarUpdate = data.getBooleanExtra(AppData.ACTION_CALENDAR_UPDATE, false);
            if(isCalendarUpdate){
                // 设备有变动
                mOffset = 0;
                getDeviceEdifyList();
            }
        }
    }

    /**
     * 执行新手引导图
     */
    private void executeNewbieGuide(){
        // The guide runs after every successful history page. When the guide callback carries uid
        // 130 it goes to step 4, which does nothing.
        NewbieGuideUIHelper.getInstance().startExecuteGuide("CourseHistoryRecordHome", (guideInfo) -> {
            int uid = UtMapGetter.getMapObject2Int(guideInfo, "uid");
            if(uid == 130){
                showGuide130Step4();
            }
        });
    }

    /**
     * 新手引导第4步（空实现）
     */
    private void showGuide130Step4(){

    }

    /**
     * 新手引导第5步，结束时关闭暂停对话框
     */
    private void showGuide130Step5(){
        // When this guide step's callback runs, it closes the pause dialog if it is still open.
        NewbieGuideUIHelper.getInstance().showGuide130Step5(this, () -> {
            dismissPauseDialog();
        });
    }

    /**
     * Shared click listener that acts only on the pause/resume button id; clicks on any other view
     * are ignored.
     */
    private View.OnClickListener onClickListener = v -> {
        if(v.getId() == R.id.course_pause_all_btn){
            executeScheduleStatus();
        }
    };
}
