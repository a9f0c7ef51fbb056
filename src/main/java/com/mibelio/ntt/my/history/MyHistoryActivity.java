/*
 * Shows a device's play history as one tab per month, running from the newest month back to a
 * start month. The start month comes from the current baby's creation date, or from a hard-coded
 * default. setupViews works out the current and start year and month, and initView builds
 * mDateList newest-first. Each entry in that list becomes both a tab title and a
 * MyHistoryFragment. The title bar shows the year of the selected page: swiping updates it through
 * the page listener, and tapping it opens a year wheel whose confirm button jumps to that year's
 * newest month. The share button forwards to the fragment on the current tab.
 */
package com.mibelio.ntt.my.history;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.manager.track.TrackBindDataHelper;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

public class MyHistoryActivity extends BaseActivity implements OnTabSelectListener {

    @BindView(R.id.my_history_tab)
    SlidingTabLayout mMyHistoryTab;
    @BindView(R.id.my_history_viewpager)
    ViewPager mMyHistoryViewpager;
    @BindView(R.id.history_back)
    ImageView mHistoryBack;
    @BindView(R.id.history_title)
    TextView mHistoryTitle;
    @BindView(R.id.history_share)
    ImageView mHistoryShare;

    private Context mContext;
    private int mCurrentYear;
    private int mCurrentMonth;
    private int mStartYear;
    private int mStartMonth;
    /**
     * Year picked on the wheel but not yet confirmed; it is copied into mSelectYear only when the
     * dialog's confirm button is pressed.
     */
    private int mSelectData;
    /**
     * Year shown in the title; it starts at the current year and afterwards follows page swipes
     * and confirmed wheel picks.
     */
    private int mSelectYear;
    /**
     * Start month as a string, passed unchanged to every month fragment.
     */
    private String mStartYearAndMonth;
    /**
     * Month keys shaped year-MM, newest first; index i is page i and tab i, which the page
     * listener and the year jump both rely on.
     */
    private List<String> mDateList;
    private List<Fragment> mHistoryFragments;

    @Override
    protected void loadView() {
        mContext = this;
        setActionBarGone(true);
        WindowManager wm = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        setupViews();
    }

    /**
     * 初始化
     */
    private void setupViews() {
        setClickListener();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        mCurrentYear = calendar.get(Calendar.YEAR);
        mSelectYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to get 1 to 12.
        mCurrentMonth = calendar.get(Calendar.MONTH) + 1;
        // The defaults are set first, so a missing baby or a blank creation date still leaves a
        // usable start month.
        initStartDefaultValue();
        try {
            AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
            if (currentBaby != null && !UtStringHelper.isBlank(currentBaby.getCreated())) {
                mStartYearAndMonth = UtStringHelper.formatYearAndMonth(currentBaby.getCreated());
                String[] yearAndMonth = UtStringHelper.getYearAndMonth(currentBaby.getCreated());
                if (yearAndMonth != null && yearAndMonth.length == 2) {
                    // parseInt throws on a non-numeric part; the catch below then skips initView
                    // and no tabs are built, but the guide still runs.
                    mStartYear = Integer.parseInt(yearAndMonth[0]);
                    mStartMonth = Integer.parseInt(yearAndMonth[1]);
                }
                // Only the year is checked; any start year at or above the threshold is kept
                // exactly as parsed.
                if(mStartYear<2016){//创建时间不对，重新设置
                    initStartDefaultValue();
                }
            }
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not the setup above threw.
        executeNewbieGuide();
    }

    /**
     * Resets all three start fields together, so the numeric and string forms of the start month
     * agree.
     */
    private void initStartDefaultValue( ) {
        mStartYear = 2017;
        mStartMonth = 1;
        mStartYearAndMonth ="2017-01";
    }

    /**
     * 返回按钮、分享按钮、年份标题点击事件设置
     */
    private void setClickListener() {
        mHistoryBack.setOnClickListener(onClickListener);
        mHistoryShare.setOnClickListener(onClickListener);
        mHistoryTitle.setOnClickListener(onClickListener);
    }

    /**
     * Switches to the base activity's titled action bar and empty-state view, because loadView hid
     * the action bar.
     */
    private void showEmptyRecordView() {
        setActionBarGone(false);
        setBaseActionBarView("播放历史记录");
        setBaseViewState(VIEW_STATE_EMPTY_DATA, "没有播放记录哦~");
    }

    private void initView() {
        // A zero here can only come from a parsed creation date, since the defaults are non-zero.
        if (mStartMonth == 0 || mStartYear == 0) {
            showEmptyRecordView();
            return;
        }
        showYearViews();
        //mDateList 从最新的日期开始遍历记录
        mDateList = new ArrayList<>();
        //判断起始年是否为当前年份
        if (mStartYear == mCurrentYear) {
            // Same year: counts from the current month down to the start month, e.g. current month
            // 5 and start month 3 give -05, -04, -03. A start month later than the current month
            // gives an empty list.
            for (int month = mCurrentMonth; month >= mStartMonth; month--) {
                String dataStr;
                if (month >= 10) {
                    dataStr = mCurrentYear + "-" + month;
                } else {
                    dataStr = mCurrentYear + "-0" + month;
                }
                mDateList.add(dataStr);
            }
        } else {
            // Different years fill three spans: the current year from this month down to January,
            // each full year in between newest first, then the start year from December down to
            // the start month. With current month 3 of year Y and start month 11 of year Y-2 that
            // is three months of Y, twelve of Y-1, then -12 and -11 of Y-2, seventeen tabs.
            int range = mCurrentYear - mStartYear;
            for (int month = mCurrentMonth; month > 0; month--) {
                String dataStr;
                if (month >= 10) {
                    dataStr = mCurrentYear + "-" + month;
                } else {
                    dataStr = mCurrentYear + "-0" + month;
                }
                mDateList.add(dataStr);
            }

            // 当开始年份早于当前时间超过一年
            if (range > 1) {
                // j counts down so that the in-between years come out newest first; when range is
                // 1 the years are adjacent and this loop is skipped.
                for (int j = range - 1; j > 0; j--) {
                    // 第一次循环为当前年的前一年
                    int year = (mStartYear + j);
                    for (int month = 12; month > 0; month--) {
                        String dataStr;
                        if (month >= 10) {
                            dataStr = year + "-" + month;
                        } else {
                            dataStr = year + "-0" + month;
                        }
                        mDateList.add(dataStr);
                    }
                }
            }

            int sum = 12;
            // 设置开始年里的开始月后的所有月
            for (int month = sum; month >= mStartMonth; month--) {
                String dataStr;
                if (month >= 10) {
                    dataStr = mStartYear + "-" + month;
                } else {
                    dataStr = mStartYear + "-0" + month;
                }
                mDateList.add(dataStr);
            }
        }
        if (mDateList.size() == 0) {
            showEmptyRecordView();
            return;
        }
        // Titles carry only the month number plus the month character; the year is shown in the
        // title bar instead.
        String[] mTitles = new String[mDateList.size()];
        mHistoryFragments = new ArrayList<>();
        for (int i = 0; i < mDateList.size(); i++) {
            String[] split = mDateList.get(i).split("-");
            if (split.length > 1 && UtStringHelper.isPureNumber(split[1])) {
                int month = Integer.valueOf(split[1]);
                mTitles[i] = month + "月";
                // Each fragment gets its own month key plus the shared start month.
                mHistoryFragments.add(MyHistoryFragment.getInstance(mDateList.get(i), mStartYearAndMonth));
            }
        }
        mMyHistoryTab.setViewPager(mMyHistoryViewpager, mTitles, this, (ArrayList<Fragment>) mHistoryFragments);
        mMyHistoryViewpager.setCurrentItem(0);//初始为最新一月
        mMyHistoryViewpager.addOnPageChangeListener(onPageChangeListener);
        mMyHistoryTab.setOnTabSelectListener(this);
        // Binds tracking to the tab items, so it has to run after setViewPager has created them.
        setTrackDataContent();
    }


    private void setTrackDataContent() {
        TrackBindDataHelper.bindTrackSlidingTabViewContent(mMyHistoryTab, this, R.id.history_month_tab_item);
    }


    /**
     * Nothing is done here; a tap changes the ViewPager page, and the page listener updates the
     * year.
     */
    @Override
    public void onTabSelect(int index) {
    }

    @Override
    public void onTabReselect(int index) {
    }

    /**
     * 返回、分享、年份标题的点击事件
     */
    private final View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.history_back:
                finish();
                break;

            case R.id.history_share:
                // Shares only when a fragment exists at the current tab index; when initView fell
                // back to the empty view, the list is null and the tap does nothing.
                int currentTab = mMyHistoryTab.getCurrentTab();
                if (mHistoryFragments != null && mHistoryFragments.size() > currentTab) {
                    MyHistoryFragment historyFragment = (MyHistoryFragment) mHistoryFragments.get(currentTab);
                    if (historyFragment != null) {
                        historyFragment.sharePlayHistoryInfo();
                    }
                }
                break;

            case R.id.history_title:
                // The wheel is offered only when there are at least two years to choose from;
                // otherwise a toast is shown.
                if (mCurrentYear > mStartYear) {
                    showYearWheelDialog();
                } else {
                    UtToast.showToast(getString(R.string.play_history_no_more));
                }
                break;
        }
    };


    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            if (mDateList != null && mDateList.size() > i) {
                // Takes the year from the selected page's key, so swiping from January of one year
                // to December of the year before changes the title.
                String[] split = mDateList.get(i).split("-");
                String year = split[0];
                if (UtStringHelper.isPureNumber(year)) {
                    mSelectYear = Integer.valueOf(year);
                    showYearViews();
                }

            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    private void showYearWheelDialog() {
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(mContext).
                inflate(R.layout.edify_custom_sequence_repeate_layout, null, false);
        WheelPicker wheelPicker = contentView.findViewById(R.id.edify_custom_repeat_wheel);
        TextView title = contentView.findViewById(R.id.title);
        title.setText("选择年份");
        TextView confirm = contentView.findViewById(R.id.edify_custom_ok);
        confirm.setText("确定");
        TextView cancel = contentView.findViewById(R.id.edify_custom_cancel);
        cancel.setText("取消");
        final DialogPlus dialogPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(contentView))
                .setCancelable(false)
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.color.transparent)
                .create();
        dialogPlus.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
        dialogPlus.show();
        // The list runs oldest to newest, so the selected position is mSelectYear's offset from
        // the start year.
        wheelPicker.setData(getYearData());
        wheelPicker.setSelectedItemPosition(getWheelSelectPosition());
        // 未滚动滚轮时确定，保持当前选中年份
        mSelectData = mSelectYear;
        wheelPicker.setOnItemSelectedListener((picker, data, position) -> {
            // data is an Integer from getYearData, so the cast unboxes it.
            mSelectData = (int) data;
        });
        cancel.setOnClickListener(v -> {
            // Cancel leaves mSelectYear as it was and only redraws the title with it.
            showYearViews();
            dialogPlus.dismiss();
        });
        confirm.setOnClickListener(v -> {
            dialogPlus.dismiss();
            mSelectYear = mSelectData;
            showYearViews();
            // Jumps to the first tab of the chosen year; because mDateList is newest first, that
            // tab is the year's newest month.
            mMyHistoryTab.setCurrentTab(getSelectYearTabIndex());
        });
    }

    /**
     * Collects every index whose year equals mSelectData and returns the smallest. With no match,
     * Collections.min throws on the empty list and the catch returns 0, the newest month.
     */
    private int getSelectYearTabIndex() {
        try {
            List<Integer> indexList = new ArrayList<>();
            if (mDateList != null && mDateList.size() != 0) {
                for (int i = 0; i < mDateList.size(); i++) {
                    String[] split = mDateList.get(i).split("-");
                    String year = split[0];
                    if (UtStringHelper.isPureNumber(year) && Integer.valueOf(year) == mSelectData) {
                        indexList.add(i);
                    }
                }
            }
            return Collections.min(indexList);
        } catch (Exception e) {
            return 0;
        }
    }

    private void showYearViews() {
        mHistoryTitle.setText(String.valueOf(mSelectYear));
    }

    /**
     * Years from the start year to the current year inclusive, ascending; a start of Y-2 gives
     * Y-2, Y-1, Y.
     */
    private List<Integer> getYearData() {
        List<Integer> yearList = new ArrayList<>();
        for (int i = 0; i < mCurrentYear - mStartYear + 1; i++) {
            yearList.add(mStartYear + i);
        }
        return yearList;
    }

    /**
     * Returns mSelectYear's index in the getYearData list, or 0 when the year lies outside that
     * range.
     */
    private int getWheelSelectPosition() {
        int position = 0;
        for (int i = 0; i < mCurrentYear - mStartYear + 1; i++) {
            if (mStartYear + i == mSelectYear) {
                position = i;
            }
        }
        return position;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_history;
    }


    private void executeNewbieGuide() {
        // Starts this screen's guide flow; the callback reads uid from the data map and shows step
        // 3 only when it equals 137.
        NewbieGuideUIHelper.getInstance().startExecuteGuide("DevicePlayHistoryRecordHome", data -> {
            int uid = UtMapGetter.getMapObject2Int(data, "uid");
            if (uid == 137) {
                showGuide137Step3();
            }
        });
    }

    private void showGuide137Step3() {
        // The completion callback is empty, so nothing follows this step here.
        NewbieGuideUIHelper.getInstance().showGuide137Step3(this, () -> {});
    }
}
