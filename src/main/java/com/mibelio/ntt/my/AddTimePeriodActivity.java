/*
 * Lets the user add, edit or delete one daily time period (start and end hour and minute plus a
 * set of weekdays) within the week list of a Voice passed in the intent, then submits the whole
 * updated list. loadView reads the extras and fills four hour/minute wheels, whose listeners keep
 * the mStartHour, mStartMin, mEndHour and mEndMin fields current; in edit mode,
 * onWindowFocusChanged loads the chosen entry into those wheels once. The weekday dialog in
 * setPeriod and the complete and delete paths share weekDayList. complete validates the times,
 * rejects overlaps with other entries on shared weekdays, and sends the list through one of two
 * endpoints chosen by isL1Time.
 */
package com.mibelio.ntt.my;

import android.os.Bundle;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.DeviceTypeUtils;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterSelectPeriod;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.Voice;
import com.mibelio.ntt.model.Weeks;
import com.mibelio.ntt.model.event.EventEdifyUpdate;
import com.mibelio.ntt.model.rn.ReactFuncEvent;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtDateHelper;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加时间段
 */
public class AddTimePeriodActivity extends BaseActivity {

    @BindView(R.id.cancel)
    ImageView mCancel;
    @BindView(R.id.complete)
    TextView mComplete;
    @BindView(R.id.tv_accurate_time)
    TextView mTvAccurateTime;
    @BindView(R.id.ll_cycle)
    LinearLayout mLlCycle;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.light_manager_start_hour)
    WheelPicker mLightManagerStartHour;
    @BindView(R.id.light_manager_start_min)
    WheelPicker mLightManagerStartMin;
    @BindView(R.id.light_manager_end_hour)
    WheelPicker mLightManagerEndHour;
    @BindView(R.id.light_manager_end_min)
    WheelPicker mLightManagerEndMin;
    @BindView(R.id.delete)
    TextView mDelete;

    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 开始小时
     */
    private int mStartHour;
    /**
     * 开始分钟
     */
    private int mStartMin;
    /**
     * 结束小时
     */
    private int mEndHour;
    /**
     * 结束分钟
     */
    private int mEndMin;
    /**
     * Voice实体对象
     */
    private Voice mVoice;
    /**
     * 编辑/添加
     */
    private boolean mIsEdit;
    /**
     * 拿到星期数组
     */
    private String[] mWeekArray;


    /**
     * 默认 weekDayList  0 - 为周日  1 - 为周一  6 - 为周六
     */
    private List<Integer> weekDayList = new ArrayList<>(Arrays.asList(0, 1, 2, 3, 4, 5, 6));
    /**
     * Set to false on the first window focus, so the edited entry is copied into the wheels and
     * weekday list only once and later focus changes keep the user's edits.
     */
    private boolean isFirst = true;
    /**
     * Position of the entry being edited in mVoice's week list; -1 means a new entry is being
     * added.
     */
    private int index = -1;
    /**
     * Picks the endpoint: true sends through postControlTime, false through setVoiceTime.
     */
    private boolean isL1Time = false;

    /**
     * One listener serves the four views registered in setOnClickListener and dispatches on the
     * view id.
     */
    private View.OnClickListener onClickListener = (View v) -> {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.complete:
                complete();
                break;
            case R.id.ll_cycle:
                setPeriod();
                break;
            case R.id.delete:
                deleteTimeRecord();
                break;
            default:
                break;
        }
    };

    @Override
    protected void loadView() {
        mContext = this;
        //上一界面的编辑状态
        mIsEdit = getIntent().getBooleanExtra("isEdit", false);
        // getBundleExtra returns null when the extra is absent, and requireNonNull then throws, so
        // callers must always pass a "bundleWeek" bundle holding "mVoice".
        Bundle bundleWeek = getIntent().getBundleExtra("bundleWeek");
        mVoice = Objects.requireNonNull(bundleWeek).getParcelable("mVoice");
        isL1Time = getIntent().getBooleanExtra("isL1Time", false);
        index = getIntent().getIntExtra("index", -1);
        setActionBarGone(true);
        initRoller();
        setOnClickListener();

        // Edit mode holds when either the isEdit flag is set or an index was passed; the same test
        // decides delete-button visibility, the title, the conflict-check exclusion and the
        // focus-time loading.
        if (mIsEdit || index >= 0) {
            mDelete.setVisibility(View.VISIBLE);
            mDelete.setBackground(new GradientDrawableWidget().setupActiveStatus());
            mTitle.setText("修改时间段");
        } else {
            mDelete.setVisibility(View.GONE);
            mTitle.setText("添加时间段");
        }
    }

    /**
     * 设置接口请求
     */
    private void setVoiceTime(Map<String, Object> dataList) {
        // Shows the loading state until the response arrives; both outcomes close the screen.
        setBaseViewState(VIEW_STATE_LOADING);
        BenewApi.getInstance().postIntelligentVoiceTime(dataList, new BenewBaseObserver<Voice>() {

            @Override
            public void onSuccess(Voice data) {
                // Skips UI work when the activity is already closing, e.g. if the user pressed
                // cancel while the request was pending.
                if (isFinishing()) return;
                setBaseViewState(VIEW_STATE_NORMAL);
                // The EventEdifyUpdate with update set to true is broadcast on the default
                // EventBus so subscribers elsewhere can refresh before this screen closes.
                EventEdifyUpdate update = new EventEdifyUpdate();
                update.setUpdate(true);
                EventBus.getDefault().post(update);
                finish();
            }

            @Override
            public void onFailure(ResponseError error) {
                if (isFinishing()) return;
                setBaseViewState(VIEW_STATE_EMPTY_DATA);
                finish();
            }
        });
    }

    private void postControlTime(Map<String, Object> dataList) {
        // Uses a loading dialog instead of the base view state; on failure only the dialog is
        // dismissed, so the screen stays open for another try.
        showLoadingDialog("", true);
        BenewApi.getInstance().postControlTime(dataList, new BenewBaseObserver<Voice>() {
            @Override
            public void onSuccess(Voice data) {
                dismissLoadingDialog();
                // Notifies EventBus subscribers with the event type "NOTIFY_DEVICE_SETTING_WEEKS"
                // after the weeks were saved.
                ReactFuncEvent event = new ReactFuncEvent();
                event.setEventType("NOTIFY_DEVICE_SETTING_WEEKS");
                EventBus.getDefault().post(event);
                finish();
            }

            @Override
            public void onFailure(ResponseError error) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 初始化滚轮
     */
    private void initRoller() {
        // Hours 0 to 23 and minutes 0 to 59 start at zero, so each wheel position equals the value
        // it shows; setRollerItemPosition relies on this when it passes the parsed values as
        // positions.
        mLightManagerStartHour.setData(getHourData());
        mLightManagerStartMin.setData(getMinData());
        mLightManagerEndHour.setData(getHourData());
        mLightManagerEndMin.setData(getMinData());
        // The listeners cast the selected item to int, which matches the Integer lists set above;
        // until the user scrolls, the fields keep their default of 0 unless edit mode loads them.
        mLightManagerStartHour.setOnItemSelectedListener((picker, data, position) -> mStartHour = (int) data);
        mLightManagerStartMin.setOnItemSelectedListener((picker, data, position) -> mStartMin = (int) data);
        mLightManagerEndHour.setOnItemSelectedListener((picker, data, position) -> mEndHour = (int) data);
        mLightManagerEndMin.setOnItemSelectedListener((picker, data, position) -> mEndMin = (int) data);
    }

    /**
     * 时数据添加
     */
    private List<Integer> getHourData() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            list.add(i);
        }
        return list;
    }

    /**
     * 分数据添加
     */
    private List<Integer> getMinData() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            list.add(i);
        }
        return list;
    }

    private void setOnClickListener() {
        mComplete.setOnClickListener(onClickListener);
        mCancel.setOnClickListener(onClickListener);
        mLlCycle.setOnClickListener(onClickListener);
        mDelete.setOnClickListener(onClickListener);
    }

    /**
     * Shares the endpoint choice with complete; only the entry at position index is dropped and
     * the other entries are sent unchanged.
     */
    private void deleteTimeRecord() {
        // The entry is removed from a copy of the list, and then the whole remaining list is submitted.
        List<Weeks> remaining = new ArrayList<>(mVoice.getWeeks());
        remaining.remove(index);
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("weeks", remaining);
        if (isL1Time) {
            postControlTime(objectMap);
        } else {
            setVoiceTime(objectMap);
        }
    }

    /**
     * 完成
     */
    private void complete() {
        // The four fields come from the wheel listeners or from setRollerItemPosition;
        // formatDateStrHM gives the hour-minute form used for the equality checks below.
        String start = UtStringHelper.formatDateStr(mStartHour, mStartMin);
        String end = UtStringHelper.formatDateStr(mEndHour, mEndMin);
        // 00:00 for both ends is treated as nothing chosen; any other equal pair is rejected as an
        // empty period, e.g. 08:30 to 08:30.
        if (UtStringHelper.formatDateStrHM(start).equals("00:00")
                && UtStringHelper.formatDateStrHM(end).equals("00:00")) {
            UtToast.showWarningToast(mContext, "您还没有设置时间哦~");
            return;
        } else if (UtStringHelper.formatDateStrHM(start).equals(UtStringHelper.formatDateStrHM(end))) {
            UtToast.showWarningToast(mContext, "请设置正确的时间哦~");
            return;
        } else if (!DeviceTypeUtils.INSTANCE.isM1Series()) {
            if ((mStartHour < mEndHour)) {
                //结束时间晚于开始时间
            } else if (mStartHour == mEndHour) {
                if (mStartMin < mEndMin) {
                    //结束时间晚于开始时间
                } else {
                    UtToast.showWarningToast(mContext, "结束时间不能小于开始时间哦~");
                    return;
                }
            } else {
                UtToast.showWarningToast(mContext, "结束时间不能小于开始时间哦~");
                return;
            }
        }
        //设置冲突时间段提示
        String now = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        // Times are in milliseconds; stored entries are later moved onto today's date so the new
        // and stored periods compare on the same base day.
        long start1 = UtDateHelper.getDate(start).getTime();
        long end1 = UtDateHelper.getDate(end).getTime();
        // Captured once before the loop, because end1 is shifted a day inside the loop and start1
        // > end1 no longer holds afterwards.
        boolean newCrossesMidnight = start1 > end1;
        if (mVoice != null && mVoice.getWeeks() != null) {
            // The check runs on a copy of the list so removing the edited entry does not change
            // mVoice's list; an entry is never compared against its own earlier version.
            Voice tmpVoice = new Voice();
            tmpVoice.setWeeks(new ArrayList<>());
            for (int i = 0; i < mVoice.getWeeks().size(); i++) {
                tmpVoice.getWeeks().add(mVoice.getWeeks().get(i));
            }
            if (mIsEdit || index >= 0) {
                tmpVoice.getWeeks().remove(index);
            }
            for (Weeks w : tmpVoice.getWeeks()) {
                // The first 10 characters of each stored start and end are taken as the date part
                // and replaced with today's date, keeping the time of day.
                String subStart = w.getStart().substring(0, 10);
                String subEnd = (w.getEnd()).substring(0, 10);
                String ws = (w.getStart()).replace(subStart, now);
                String we = (w.getEnd()).replace(subEnd, now);
                long start2 = UtDateHelper.getDate(ws).getTime();
                long end2 = UtDateHelper.getDate(we).getTime();
                // 0点を跨いでいる場合において
                if (start1 > end1) {
                    // Runs at most once: after the first shift end1 is after start1. Example: new
                    // 22:00 to 02:00 becomes 22:00 today to 02:00 tomorrow.
                    end1 += 24 * 60 * 60 * 1000;
                }
                // When the new period crosses midnight, a stored same-day period that ends before
                // the new start is compared on the next day, where the new period's tail lies.
                if (newCrossesMidnight && start2 < end2 && end2 <= start1) {
                    // Example: new 22:00 to 02:00 and stored 01:00 to 03:00; 03:00 is not after
                    // 22:00, so the stored period moves to 01:00 to 03:00 tomorrow and overlaps
                    // the new 02:00 tail.
                    start2 += 24 * 60 * 60 * 1000;
                    end2 += 24 * 60 * 60 * 1000;
                }
                // A stored period whose start is after its end crosses midnight, e.g. 23:00 to
                // 01:00.
                if (start2 > end2) {
                    long nextDayEnd2 = end2 + 24 * 60 * 60 * 1000;
                    // Besides overlap with the stored period stretched to the next day, a new
                    // period beginning or ending before the stored end on the base day is caught
                    // too; e.g. stored 23:00 to 01:00 against new 00:30 to 00:45 conflicts because
                    // 00:30 is before 01:00.
                    if ((start1 >= start2 && start1 < nextDayEnd2) || (end1 <= nextDayEnd2 && end1 > start2) || start1 < end2 || end1 < end2) {
                        // A time overlap only counts when the stored entry's weekdays share at
                        // least one day with weekDayList; the first shared day shows the dialog
                        // and return stops before anything is submitted.
                        for (int weekdays : weekDayList) {
                            if (w.getWeekdays().contains(weekdays)) {
                                new CmAlertDialog(this)
                                        .getInstance()
                                        .setTitle("温馨提示")
                                        .setMessage("当前选择的时间段与之前设置的时间段有冲突，请修改")
                                        .setNegativeButton("确定", (dialog, which) -> dialog.dismiss())
                                        .setPositiveButton("取消", null)
                                        .create()
                                        .show();
                                return;
                            }
                        }
                    }
                    // After the midnight-specific test the stored end is moved to the next day so
                    // the general test below also sees it as one continuous range.
                    end2 = nextDayEnd2;
                }

                // Overlap means the new start lies in [start2, end2), the new end lies in (start2,
                // end2], or the new period covers the stored one; touching ends do not conflict,
                // e.g. new 08:00 to 09:00 against stored 09:00 to 10:00.
                if ((start1 >= start2 && start1 < end2)
                        || (end1 <= end2 && end1 > start2)
                        || (start1 <= start2 && end1 >= end2)
                ) {
                    for (int weekdays : weekDayList) {
                        if (w.getWeekdays().contains(weekdays)) {
                            new CmAlertDialog(this)
                                    .getInstance()
                                    .setTitle("温馨提示")
                                    .setMessage("当前选择的时间段与之前设置的时间段有冲突，请修改")
                                    .setNegativeButton("确定", (dialog, which) -> dialog.dismiss())
                                    .setPositiveButton("取消", null)
                                    .create()
                                    .show();
                            return;
                        }
                    }
                }
            }
        }
        List<Weeks> submitWeeks = null;
        // Add mode needs both no edit flag and index -1; anything else updates the entry at index
        // instead.
        if (!mIsEdit && index == -1) {
            //添加
            if (mVoice != null && mVoice.getWeeks() == null) {
                ArrayList<Weeks> weeks = new ArrayList<>();
                mVoice.setWeeks(weeks);
            }
            // A new entry always starts enabled and holds the weekDayList object itself as its
            // weekdays.
            Weeks weeks = new Weeks();
            weeks.setStart(start);
            weeks.setEnd(end);
            weeks.setWeekday(weekDayList);
            weeks.setEnable(true);
            // Adding builds a new list from mVoice's entries plus the new one, so mVoice's own
            // list gains no entry here, whereas the edit branch below changes the entry inside
            // mVoice directly.
            submitWeeks = new ArrayList<>(mVoice.getWeeks());
            submitWeeks.add(weeks);

        } else {
            //编辑
            if (mVoice != null && mVoice.getWeeks() != null) {
                mVoice.getWeeks().get(index).setStart(start);
                mVoice.getWeeks().get(index).setEnd(end);
                mVoice.getWeeks().get(index).setWeekday(weekDayList);
            }
        }

        // The whole week list is sent under the "weeks" key, which submitWeeks fills in add mode
        // and mVoice's edited list fills in edit mode.
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("weeks", submitWeeks != null ? submitWeeks : mVoice.getWeeks());

        if (isL1Time) {
            postControlTime(objectMap);
        } else {
            setVoiceTime(objectMap);
        }
    }

    /**
     * Shows a bottom dialog listing the seven weekdays; clicks change weekDayList directly, cancel
     * puts back the state from before the first click, and OK keeps the change if at least one day
     * remains.
     */
    private void setPeriod() {
        //1.填充View
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.period_dialog, null);
        RecyclerView recyclerView = inflate.findViewById(R.id.r_cycle);
        TextView ok = inflate.findViewById(R.id.tv_ok);
        TextView cancel = inflate.findViewById(R.id.cancel);
        //显示全局弹窗
        DialogPlus dialog = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(inflate))
                .setCancelable(false)
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.drawable.album_details_fillet_tab)
                .create();
        dialog.show();
        //RecyclerView实例化
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        // The adapter gets weekDayList as the marked days, and the list day() gives 0 to 6, so a
        // row position is also the weekday number, with 0 as Sunday.
        RecycleAdapterSelectPeriod adapter = new RecycleAdapterSelectPeriod(R.layout.adapter_light_info_item_view, day(), weekDayList);
        recyclerView.setLayoutManager(layoutManager);
        // Snapshot of the selection before the first toggle in this dialog, filled lazily on the
        // first click; it stays empty if the user closes without clicking.
        List<Integer> ts = new ArrayList<>();
        adapter.setOnItemClickListener((adapter2, view2, position) -> {
            if (ts.isEmpty()) {
                ts.addAll(weekDayList);
            }
            // Toggles the clicked day; Integer.valueOf makes remove drop the value rather than the
            // element at that index.
            if (weekDayList.contains(position)) {
                weekDayList.remove(Integer.valueOf(position));
            } else {
                weekDayList.add(position);
            }
            adapter.setPos(weekDayList);
            adapter.notifyDataSetChanged();
        });
        recyclerView.setAdapter(adapter);

        cancel.setOnClickListener(v -> {
            if (!ts.isEmpty()) {
                // Clears weekDayList in place and refills it from the snapshot, so the same list
                // object, which the adapter and a stored entry may hold, gets the old days back.
                weekDayList.removeAll(weekDayList);
                weekDayList.addAll(ts);
            }
            mTvAccurateTime.setText(getDateItemWeek(weekDayList));
            dialog.dismiss();
        });
        ok.setOnClickListener(v -> {
            // An empty selection is refused, so the dialog stays open until at least one day is
            // chosen or cancel is pressed.
            if (weekDayList.size() == 0) {
                UtToast.showWarningToast(mContext, "周期不能为空哦~");
                return;
            }
            mTvAccurateTime.setText(getDateItemWeek(weekDayList));
            dialog.dismiss();
        });
    }

    /**
     * 添加一周每天
     */
    private List<Integer> day() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            list.add(i);
        }
        return list;
    }

    /**
     * 获取相应的时间  数据是哪一天
     * 因为只有7天所以对应返回即可
     *
     * @param item 条目
     * @return 从0 - 6 得到星期
     */
    private String getDateItemWeek(List<Integer> item) {
        // Builds the summary text: for example {5, 1, 2, 3, 4} sorts to [1, 2, 3, 4, 5] and gives
        // the workday label, {0, 6} gives the weekend label, and a null list gives an empty
        // string.
        String week = "";
        if (item == null)
            return week;
        int size = item.size();
        Object[] objects = new Integer[size];
        objects = item.toArray(objects);
        if (mWeekArray == null) {
            // The day-name array is loaded once and indexed by day number in the fallback branch
            // below.
            mWeekArray = mContext.getResources().getStringArray(R.array.week_sunday);
        }
        // Sorting first makes the fixed-set comparisons independent of the order in which days
        // were toggled.
        Arrays.sort(objects);
        // Seven or more entries give the every-day label; smaller sets that match none of the
        // named ranges list each day's name followed by a space, and an empty list yields an empty
        // string.
        if (size < 7) {
            if (Arrays.equals(objects, new Integer[]{1, 2, 3, 4, 5, 6})) {
                week = "周一至周六";
            } else if (Arrays.equals(objects, new Integer[]{0, 2, 3, 4, 5, 6})) {
                week = "周二至周日";
            } else if (Arrays.equals(objects, new Integer[]{1, 2, 3, 4, 5})) {
                week = "工作日";
            } else if (Arrays.equals(objects, new Integer[]{2, 3, 4, 5, 6})) {
                week = "周二至周六";
            } else if (Arrays.equals(objects, new Integer[]{0, 3, 4, 5, 6})) {
                week = "周三至周日";
            } else if (Arrays.equals(objects, new Integer[]{1, 2, 3, 4})) {
                week = "周一至周四";
            } else if (Arrays.equals(objects, new Integer[]{2, 3, 4, 5})) {
                week = "周二至周五";
            } else if (Arrays.equals(objects, new Integer[]{3, 4, 5, 6})) {
                week = "周三至周六";
            } else if (Arrays.equals(objects, new Integer[]{0, 4, 5, 6})) {
                week = "周四至周日";
            } else if (Arrays.equals(objects, new Integer[]{1, 2, 3})) {
                week = "周一至周三";
            } else if (Arrays.equals(objects, new Integer[]{2, 3, 4})) {
                week = "周二至周四";
            } else if (Arrays.equals(objects, new Integer[]{3, 4, 5})) {
                week = "周三至周五";
            } else if (Arrays.equals(objects, new Integer[]{4, 5, 6})) {
                week = "周四至周六";
            } else if (Arrays.equals(objects, new Integer[]{0, 5, 6})) {
                week = "周五至周日";
            } else if (Arrays.equals(objects, new Integer[]{0, 6})) {
                week = "周末";
            } else {
                for (int i = 0; i < size; i++) {
                    Object week1 = objects[i];
                    week += mWeekArray[(int) week1] + " ";
                }
            }
        } else {
            week = "每天";
        }
        return week;
    }


    /**
     * 设置滚轮时间
     */
    private void setRollerItemPosition(int position) {
        // Finds the entry by identity with the one at position, then splits its HH:mm form into
        // hour and minute, e.g. "07:45" gives hour 7 at characters 0 to 2 and minute 45 at
        // characters 3 to 5.
        for (Weeks w : mVoice.getWeeks()) {
            if (w == mVoice.getWeeks().get(position)) {
                //截取
                String start = UtStringHelper.formatDateStrHM(w.getStart());
                String end = UtStringHelper.formatDateStrHM(w.getEnd());
                String startHour = start.substring(0, 2);
                String startMin = start.substring(3, 5);
                String endHour = end.substring(0, 2);
                String endMin = end.substring(3, 5);
                //转换成int
                mStartHour = Integer.parseInt(startHour);
                mStartMin = Integer.parseInt(startMin);
                mEndHour = Integer.parseInt(endHour);
                mEndMin = Integer.parseInt(endMin);
                // Because the wheel data starts at 0, each value is also its wheel position, e.g.
                // minute 45 selects position 45.
                mLightManagerStartHour.setSelectedItemPosition(mStartHour);
                mLightManagerStartMin.setSelectedItemPosition(mStartMin);
                mLightManagerEndHour.setSelectedItemPosition(mEndHour);
                mLightManagerEndMin.setSelectedItemPosition(mEndMin);
            }
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only in edit mode, and only on the first focus change, are the wheels and weekdays taken
        // from the entry at index.
        if (mIsEdit || index >= 0) {
            if (isFirst) {
                isFirst = false;
                setRollerItemPosition(index);
                //拿到返回时间,重新赋值
                for (Weeks w : mVoice.getWeeks()) {
                    if (w == mVoice.getWeeks().get(index)) {
                        // A null weekday list keeps the default of all seven days, and the summary
                        // text is then left unset.
                        if (null != w.getWeekdays()) {
                            weekDayList = w.getWeekdays();
                            mTvAccurateTime.setText(getDateItemWeek(weekDayList));
                        }
                    }
                }


            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_time_period;
    }
}
