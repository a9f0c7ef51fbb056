/*
 * Shows one scheduled course slot from a weekly calendar and lets the user play a sample, change
 * its settings or delete it. The slot arrives as a Cell extra. The full CalendarList comes from
 * the intent or is fetched. initViews then fills the header and requests the CellDetail, whose
 * algorithm chooses which settings panel appears and whose tracks fill the list. Deleting builds a
 * new cell list without the slot (or, for a week, without every matching same-time cell, then
 * joins touching leftovers), posts it, and finishes with an update flag. Settings screens start
 * for a result; an update flag from them either finishes this screen the same way or reloads the
 * detail.
 */
package com.mibelio.ntt.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterTrack;
import com.mibelio.ntt.adapter.content.RecycleAdapterContentMultipleItem;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.edify.EdifyDetailActivity;
import com.mibelio.ntt.edify.EdifyTodayActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.manager.track.TrackBindDataHelper;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.CalendarCourseInfo;
import com.mibelio.ntt.model.CalendarIds;
import com.mibelio.ntt.model.CalendarList;
import com.mibelio.ntt.model.CalendarPost;
import com.mibelio.ntt.model.Cell;
import com.mibelio.ntt.model.CellDetail;
import com.mibelio.ntt.model.CourseAlbumParam;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.model.content.MultiItemContent;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.util.UtFontSizeHelper;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.blankj.utilcode.util.ScreenUtils;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ru.noties.scrollable.ScrollableLayout;

/***
 * 课程详情
 */
public class CalendarDayDetailActivity extends BaseActivity {
    /**
     * ButterKnife fills these fields from the layout's view ids once binding runs; until then they
     * are null, and every method here that touches them assumes binding has already happened.
     */
    @BindView(R.id.calendar_day_detail_scrollable_layout)
    ScrollableLayout mCalendarDayDetailScrollableLayout;
    @BindView(R.id.calendar_day_detail_head_layout)
    LinearLayout mCalendarDayDetailHeadLayout;
    @BindView(R.id.calendar_day_detail_day)
    TextView mCalendarDayDetailDay;
    @BindView(R.id.calendar_day_detail_title_txt)
    TextView mCalendarDayDetailTitleTxt;
    @BindView(R.id.calendar_day_detail_time)
    TextView mCalendarDayDetailTime;
    @BindView(R.id.calendar_day_detail_select_duration)
    TextView mCalendarDayDetailSelectDuration;
    @BindView(R.id.calendar_day_detail_del_btn)
    TextView mCalendarDayDetailDelBtn;
    @BindView(R.id.calendar_day_detail_select_layout)
    LinearLayout mCalendarDayDetailSelectLayout;
    @BindView(R.id.calendar_day_detail_course_txt)
    TextView mCalendarDayDetailCourseTxt;
    @BindView(R.id.calendar_day_detail_img)
    RoundedImageView mCalendarDayDetailImg;
    @BindView(R.id.calendar_day_detail_audition_btn)
    TextView mCalendarDayDetailAuditionBtn;
    @BindView(R.id.calendar_day_detail_param_des)
    TextView mCalendarDayDetailParamDes;
    @BindView(R.id.calendar_day_detail_param_layout)
    LinearLayout mCalendarDayDetailParamLayout;
    @BindView(R.id.calendar_day_detail_edify_param_des_1)
    TextView mCalendarDayDetailEdifyParamDes1;
    @BindView(R.id.calendar_day_detail_edify_param_des_2)
    TextView mCalendarDayDetailEdifyParamDes2;
    @BindView(R.id.calendar_day_detail_edify_param_layout)
    LinearLayout mCalendarDayDetailEdifyParamLayout;
    @BindView(R.id.calendar_day_detail_layout)
    LinearLayout mCalendarDayDetailLayout;
    @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;

    /**
     * Request codes for the screens started from here. The later codes are offsets from this base,
     * so all four differ and onActivityResult can tell which screen replied.
     */
    private final static int REQUEST_CODE_COURSE_DETAIL = 0x1200;
    private final static int REQUEST_CODE_SET_SHEET_PARAM = REQUEST_CODE_COURSE_DETAIL + 2;
    private final static int REQUEST_CODE_SET_CALENDAR_PARAM = REQUEST_CODE_COURSE_DETAIL + 3;
    private final static int REQUEST_CODE_SET_EDIFY_PARAM = REQUEST_CODE_COURSE_DETAIL + 4;

    /**
     * The slot passed in by the caller. Its day, start string, duration and uid drive the detail
     * request, the audition dialog and deletion. Its day is compared with Calendar.DAY_OF_WEEK
     * minus one, where Sunday is 0.
     */
    private Cell mCell;
    /**
     * Server detail for the slot, set by loadDetailCellView. It is null until that request
     * succeeds, so the settings and detail-screen actions check it before acting.
     */
    private CellDetail mCellDetail;
    /**
     * Tracks of the slot, taken from the detail. They are null when the detail is missing or
     * carries none; the audition paths check both null and empty.
     */
    private List<VoiceInfo> mVoiceList;
    private Context mContext;
    /**
     * The whole weekly calendar. Both delete paths build their replacement cell list from it, and
     * a successful post replaces it with the server's copy.
     */
    private CalendarList mCalendarList;
    /**
     * Filled by hasDelWeekCell with every cell that matches the slot's uid, duration and clock
     * time. deleteWeekCourse reads it, so hasDelWeekCell must run first.
     */
    private List<Cell> mWeeksSameTimeCellList;
    private MusicApplication mApplication;
    /**
     * Labels indexed by day number: Sunday at 0, then Monday to Saturday at 1 to 6. formatWeekStr
     * depends on this order.
     */
    private String[] mWeekArray = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_calendar_day_detail;
    }

    @Override
    protected void loadView() {
        setupViews();
    }

    /**
     * Uses the calendar handed over in the intent when there is one, which saves a network round
     * trip. Otherwise it fetches the calendar, and initViews runs from the success callback
     * instead.
     */
    private void setupViews() {
        mContext = this;
        mApplication = (MusicApplication)getApplication();
        if (getIntent().getExtras() != null && getIntent().getExtras().getParcelable(AppData.INTENT_BUNDLE_CALENDAR_LIST) != null) {
            mCalendarList = getIntent().getExtras().getParcelable(AppData.INTENT_BUNDLE_CALENDAR_LIST);
            initViews();
        } else {
            getCalendarList();
        }
    }

    /****
     * 获取课表
     */
    private void getCalendarList() {
        BenewApi.getInstance().getCalendarList(new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList calendarList) {
                // The reply can arrive after the activity has been destroyed. Returning here keeps
                // it from updating the views of a finished screen.
                if (isDestroyed()) {
                    return;
                }
                loadLayoutViews(calendarList);
            }

            @Override
            public void onFailure(ResponseError t) {
            }
        });
    }


    /**
     * 加载布局
     *
     * @param calendarList
     */
    private void loadLayoutViews(CalendarList calendarList) {
        // A null reply is ignored. mCalendarList keeps its previous value and the screen stays
        // unfilled.
        if (calendarList != null) {
            mCalendarList = calendarList;
            initViews();
        }
    }

    private void initViews() {
        // Both the calendar and the slot extra are required. Without either one nothing is bound,
        // not even the click listeners, so the buttons do nothing.
        if (mCalendarList == null || mCalendarList.getCells() == null) {
            return;
        }
        // The assignment inside the condition stores the slot extra in mCell at the same time as
        // it checks it. Every later handler reads the slot from that field.
        if (getIntent().getExtras() != null && (mCell = getIntent().getExtras().getParcelable(AppData.INTENT_BUNDLE_CALENDAR_CELL_ITEM)) != null) {
            setOnClickListener();
            setBaseActionBarView("本节课程详情", "课程详情");
            mCalendarDayDetailTitleTxt.setText(mCell.getName());
            mCalendarDayDetailTime.setText(UtStringHelper.getDayInWeek(mCell.getDay()));
            mCalendarDayDetailSelectDuration.setText(UtStringHelper.formatPeriod(mCell.getStart(), mCell.getDuration()));
            // The detail is looked up by weekday and the raw start string, not by uid. The same
            // call is reused to reload after the edify settings change.
            getCalendarCellInfo(mCell.getDay(), mCell.getStart());
        }
    }

    /**
     * 设置 Click 监听
     */
    private void setOnClickListener() {
        mCalendarDayDetailSelectLayout.setOnClickListener(onClickListener);
        mCalendarDayDetailDelBtn.setOnClickListener(onClickListener);
        mCalendarDayDetailEdifyParamLayout.setOnClickListener(onClickListener);
        mCalendarDayDetailParamLayout.setOnClickListener(onClickListener);
        // Reports whether the RecyclerView can still scroll in the given direction. The outer
        // layout uses this to decide whether the gesture moves the header or the list.
        mCalendarDayDetailScrollableLayout.setCanScrollVerticallyDelegate(direction -> mCmRecycleView != null && mCmRecycleView.canScrollVertically(direction));
        // Fling distance that the outer layout cannot use is passed on to the list as a smooth
        // scroll, so a fling continues into the track list.
        mCalendarDayDetailScrollableLayout.setOnFlingOverListener((y, duration) -> mCmRecycleView.smoothScrollBy(0, y));
        // The header fades linearly as alpha = 1 − y/maxY. For example, y 150 of maxY 300 gives
        // 0.5, and the header is fully transparent at maxY.
        mCalendarDayDetailScrollableLayout.addOnScrollChangedListener((y, oldY, maxY) -> mCalendarDayDetailHeadLayout.setAlpha(1 - (float)y / (float)maxY));
    }

    /**
     * 获取开始时间值
     *
     * @param calendarcell
     * @return
     */
    private long getDayCellStart(Cell calendarcell) {
        // Returns the slot's clock time only. The start is reduced to "HH:mm" and parsed again,
        // which gives millis on the epoch day in the default zone. Date and seconds are dropped,
        // so two cells starting at 08:30 on different days compare equal. A null cell or an
        // unparseable start returns 0.
        long timeStamp = 0;
        if (calendarcell != null) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                SimpleDateFormat gmtformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
                // The ISO start carries a numeric offset. It is converted into the device zone
                // before formatting, so the "HH:mm" text is the local clock time.
                Date date = gmtformat.parse(calendarcell.getStart());
                String start = simpleDateFormat.format(date);
                timeStamp = simpleDateFormat.parse(start).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return timeStamp;
    }

    /**
     * 获取结束时间值
     *
     * @param calendarcell
     * @return
     */
    private long getDayCellEnd(Cell calendarcell) {
        // Gives the same epoch-day clock value as getDayCellStart, plus the duration times 1000.
        // For example, an 08:00 start with duration 900 gives the value for 08:15. mergeCellList
        // compares that value with a following cell's start. A parse failure returns 0 without
        // adding the duration.
        long timeStamp = 0;
        if (calendarcell != null) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                SimpleDateFormat gmtformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
                Date date = gmtformat.parse(calendarcell.getStart());
                String start = simpleDateFormat.format(date);
                timeStamp = simpleDateFormat.parse(start).getTime() + calendarcell.getDuration() * 1000;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return timeStamp;
    }

    /****
     * 获取课程详情
     */
    private void getCalendarCellInfo(int day, String time) {
        // Fetches the slot detail by day and start string. On success it binds the detail and then
        // starts the newbie guide, so the guide runs with the views already filled.
        BenewApi.getInstance().getCalendarCell(day, time, new BaseObserver<CellDetail>() {
            @Override
            public void onSuccess(CellDetail cellDetail) {
                if (isDestroyed()) {
                    return;
                }
                loadDetailCellView(cellDetail);
                executeNewbieGuide();

            }

            @Override
            public void onFailure(ResponseError t) {
            }
        });
    }

    private void loadDetailCellView(CellDetail cellDetail) {
        // The detail is stored before the null check. A null reply therefore clears any earlier
        // detail, and the actions that depend on it then do nothing.
        mCellDetail = cellDetail;
        if (cellDetail != null) {
            // Progress is zero-based, so a progress of 0 shows day 1.
            mCalendarDayDetailDay.setText(getSpanableStringBuilder(cellDetail.getProgress() + 1));
            // The algorithm string chooses the settings panel. SuperEbbinghaus shows the weekday
            // and new-per-day panel. RestartEveryday, Sequence and Ebbinghaus show "cycle x
            // repeat". Psych, Group and any other value hide both panels.
            if ("SuperEbbinghaus".equals(mCellDetail.getAlgorithm())) {
                mCalendarDayDetailEdifyParamLayout.setVisibility(View.VISIBLE);
                // Shows the weekdays on which new items are learned, formatted by formatWeekStr.
                // The line below reads "learn N new per day".
                mCalendarDayDetailEdifyParamDes1.setText(formatWeekStr(cellDetail.getLearnNewDays()));
                mCalendarDayDetailEdifyParamDes2.setText("每天新学" + cellDetail.getLearnNewCnt() + "首");
                mCalendarDayDetailParamLayout.setVisibility(View.GONE);
            } else if ("Psych".equals(mCellDetail.getAlgorithm())) {
                mCalendarDayDetailParamLayout.setVisibility(View.GONE);
                mCalendarDayDetailEdifyParamLayout.setVisibility(View.GONE);
            } else if ("Group".equals(mCellDetail.getAlgorithm())) {//专辑分组播放
                mCalendarDayDetailParamLayout.setVisibility(View.GONE);
                mCalendarDayDetailEdifyParamLayout.setVisibility(View.GONE);
            } else if ("RestartEveryday".equals(mCellDetail.getAlgorithm())
                    || "Sequence".equals(mCellDetail.getAlgorithm())
                    || "Ebbinghaus".equals(mCellDetail.getAlgorithm())) {
                // Shows cycle and repeat side by side; for example, cycle 3 and repeat 2 give "3 x
                // 2".
                StringBuffer param = new StringBuffer(mCellDetail.getCycle() + " x " + mCellDetail.getRepeat());
                mCalendarDayDetailParamDes.setText(param);
                mCalendarDayDetailParamLayout.setVisibility(View.VISIBLE);
            } else {
                mCalendarDayDetailParamLayout.setVisibility(View.GONE);
                mCalendarDayDetailEdifyParamLayout.setVisibility(View.GONE);
            }
            // The audition listener is attached only once a detail exists, so tapping the button
            // before the detail loads does nothing.
            mCalendarDayDetailAuditionBtn.setOnClickListener(onClickListener);
            UtImageLoader.displayImage(mContext, cellDetail.getCoverUrl(), mCalendarDayDetailImg, R.drawable.icon_cover_def_1);
            mVoiceList = cellDetail.getTracks();
            // A null track list leaves the list area untouched. An empty list shows a placeholder
            // saying that no learning content is planned for this section.
            if (mVoiceList != null) {
                if (mVoiceList.size() > 0) {//课程视频
                    LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
                    mCmRecycleView.setLayoutManager(mLinearLayoutManager);
                    // Tracks are shown for viewing only; tapping a row just shows a toast saying
                    // the item can be viewed but not operated.
                    RecycleAdapterTrack adapter = new RecycleAdapterTrack(R.layout.layout_track_item_adapter, mVoiceList, mContext, 13);
                    mCmRecycleView.setAdapter(adapter);
                    adapter.setOnItemClickListener((adapter1, view, position) -> UtToast.showToast("只能查看不能操作哦！"));
                } else {
                    setUnusualView(R.drawable.icon_app_status_2, "本节课程没有安排学习内容", "");
                }
            }
        }
    }

    /****
     * 显示异常提示情况设置
     * @param drawableId 图标ID
     * @param content 显示文字
     * @param btnText 按钮文字
     */
    private void setUnusualView(int drawableId, String content, String btnText) {
        // Replaces the list adapter with a single placeholder row of item type 100. The map
        // carries the icon, message and button text for the multi-item adapter, and an empty
        // button text is passed when no action is offered.
        List<MultiItemContent> contentMultipleItemList = new ArrayList<>();
        MultiItemContent multipleItem = new MultiItemContent(100);
        Map<String, Object> map = new HashMap<>();
        map.put("icon", drawableId);
        map.put("desc", content);
        map.put("button", btnText);
        multipleItem.setData(map);
        contentMultipleItemList.add(multipleItem);
        RecycleAdapterContentMultipleItem recycleAdapterContent = new RecycleAdapterContentMultipleItem(contentMultipleItemList);
        mCmRecycleView.setAdapter(recycleAdapterContent);
    }

    /**
     * Builds "第N 天" ("day N"), with only the digits coloured and styled. For example, N = 12 gives
     * "第12 天" with spans over indices 1 to 3 (end exclusive). SPAN_EXCLUSIVE_EXCLUSIVE keeps text
     * inserted beside the digits from taking on the spans.
     */
    private SpannableStringBuilder getSpanableStringBuilder(int inProgress) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append("第");
        int dStart = spannable.length();
        spannable.append(String.valueOf(inProgress));
        int dEnd = spannable.length();
        spannable.append(" 天");
        //天数变色
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.yellow_type_1)), dStart, dEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(3);
        spannable.setSpan(styleSpan, dStart, dEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /****
     * 设置编呗课程参数
     */
    private void setEdifyParams() {
        // Passes the whole detail under the "cellDetail" key. The reply comes back with
        // REQUEST_CODE_SET_EDIFY_PARAM, and that reply reloads the detail in place instead of
        // finishing this screen.
        Intent intent = new Intent(mContext, CalendarEdifyParamActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("cellDetail", mCellDetail);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_SET_EDIFY_PARAM);
    }


    /***
     * 点击事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent;
            switch (view.getId()) {
                case R.id.calendar_day_detail_audition_btn://试听课程
                    if (mVoiceList != null && mVoiceList.size() > 0) {
                        showAuditionCourseTips();
                    } else {
                        UtToast.showToast("没有课程内容");
                    }
                    break;
                case R.id.calendar_day_detail_edify_param_layout://编呗学习参数设置
                    setEdifyParams();
                    break;
                case R.id.calendar_day_detail_param_layout://课程学习参数设置
                    setAlbumParam();
                    break;
                case R.id.calendar_day_detail_del_btn://删除课程
                    // Deletion needs three things: the stored calendar ids, the slot, and the
                    // slot's album still being in the calendar. Otherwise a toast says the section
                    // is already deleted. When the same slot also appears on another day, the user
                    // can choose between deleting the week and deleting only this section.
                    CalendarIds ids = AccountManager.getInstance().getCalendarIds();
                    boolean isAlbumInCalendar = AccountManager.getInstance().isAlbumInCalendar(mCell.getUid());
                    if (ids != null && mCell != null && isAlbumInCalendar) {
                        if (hasDelWeekCell()) {
                            showDelWeekCourseTips();
                        } else {
                            showDelCurrentCourseTips();
                        }
                    } else {
                        UtToast.showErrorToast(getApplicationContext(), "本节内容已经删除！");
                    }
                    break;
                case R.id.calendar_day_detail_select_layout://课程表参数设置
                    intent = new Intent(mContext, CalendarDetailSetParamActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(AppData.INTENT_BUNDLE_CALENDAR_LIST, mCalendarList);
                    bundle.putParcelable(AppData.INTENT_BUNDLE_CALENDAR_CELL_ITEM, mCell);
                    intent.putExtras(bundle);
                    // The limit passed to the schedule settings screen depends only on the
                    // algorithm: 30 for Group and 15 otherwise. It is also 15 when the detail has
                    // not loaded yet.
                    if (mCellDetail != null && "Group".equals(mCellDetail.getAlgorithm())) {
                        intent.putExtra(AppData.INTENT_CALENDAR_LIMIT_DURATION, 30);
                    } else {
                        intent.putExtra(AppData.INTENT_CALENDAR_LIMIT_DURATION, 15);
                    }
                    startActivityForResult(intent, REQUEST_CODE_SET_CALENDAR_PARAM);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Turns day numbers (0 = Sunday) into labels and collapses common sets into ranges. All seven
     * days give Monday to Sunday, six days without Sunday give Monday to Saturday, and five days
     * without Sunday or Saturday give Monday to Friday. Any other set lists Monday to Saturday in
     * order, then Sunday, separated by spaces. For example, [0, 2, 4] gives "周二 周四 周日". A null or
     * empty list gives "".
     */
    private String formatWeekStr(List<Integer> daysOfWeek) {
        if (daysOfWeek != null && daysOfWeek.size() > 0) {
            StringBuilder builder = new StringBuilder();
            if (daysOfWeek.size() == 7) {
                builder.append("周一 至 周日");
            } else if (daysOfWeek.size() == 6 && !daysOfWeek.contains(0)) {//星期日除外
                builder.append("周一 至 周六");
            } else if (daysOfWeek.size() == 5 && !daysOfWeek.contains(0) && !daysOfWeek.contains(6)) {
                builder.append("周一 至 周五");
            } else {
                for (int i = 1; i < 7; i++) {
                    if (daysOfWeek.contains(i)) {
                        if (builder.length() > 0) {
                            builder.append(" ");
                            builder.append(mWeekArray[i]);
                        } else {
                            builder.append(mWeekArray[i]);
                        }
                    }
                }
                // Sunday is checked after the loop so that it always comes last and the week reads
                // Monday first.
                if (daysOfWeek.contains(0)) {
                    if (builder.length() > 0) {
                        builder.append(" ");
                        builder.append(mWeekArray[0]);
                    } else {
                        builder.append(mWeekArray[0]);
                    }
                }
            }
            return builder.toString();
        } else {
            return "";
        }
    }

    /****
     * 设置课程学习参数
     */
    private void setAlbumParam() {
        // Needs both the slot and the detail. It sends the album id from the slot's uid and copies
        // the detail's current duration count, id, repeat, cycle and algorithm, with reviseCourse
        // set so the settings screen edits an existing course.
        if (mCell != null && mCellDetail != null) {
            Intent intent = new Intent(mContext, CalendarAlbumParamActivity.class);
            CalendarCourseInfo calendarCourseInfo = new CalendarCourseInfo();
            calendarCourseInfo.setAlbumId(mCell.getUid());
            CourseAlbumParam calendarAlbumParam = new CourseAlbumParam();
            calendarAlbumParam.setCourseDurationCount(mCellDetail.getDurationCount());
            calendarAlbumParam.setUid(mCellDetail.getDeviceEdifyId());
            calendarAlbumParam.setRepeat(mCellDetail.getRepeat());
            calendarAlbumParam.setCycle(mCellDetail.getCycle());
            calendarAlbumParam.setAlgorithm(mCellDetail.getAlgorithm());
            calendarAlbumParam.setReviseCourse(true);
            calendarCourseInfo.setCourseAlbumParam(calendarAlbumParam);
            Bundle bundle = new Bundle();
            bundle.putParcelable(AppData.INTENT_BUNDLE_CALENDAR_COURSE_INFO, calendarCourseInfo);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE_SET_SHEET_PARAM);
        }
    }

    /***
     * 提交课程数据
     *
     * @param calendarPost
     */
    private void postCalendarList(CalendarPost calendarPost) {
        // The schedule settings entry is disabled while the post is in flight. Failure enables it
        // again, together with the delete button that deleteSectionCourse disabled.
        mCalendarDayDetailSelectLayout.setEnabled(false);
        showLoadingDialog("正在删除数据...", true);
        // Posts the full replacement cell list. On success the server's calendar replaces
        // mCalendarList, an update event is sent, and the screen finishes with RESULT_OK.
        BenewApi.getInstance().postCalendarList(calendarPost, new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList calendarList) {
                mCalendarList = calendarList;
                EventController.postEventDataUpdateMessage("更新课表", 1);
                setResultData();
            }

            @Override
            public void onFailure(ResponseError t) {
                dismissLoadingDialog();
                mCalendarDayDetailSelectLayout.setEnabled(true);
                mCalendarDayDetailDelBtn.setEnabled(true);
            }
        });
    }

    /**
     * Returns RESULT_OK with ACTION_CALENDAR_UPDATE set to true, so the caller knows its calendar
     * changed, then closes this screen.
     */
    private void setResultData() {
        Intent intent = new Intent();
        intent.putExtra(AppData.ACTION_CALENDAR_UPDATE, true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /***
     * 显示试听课程提示
     */
    private void showAuditionCourseTips() {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting one matches the slot's
        // numbering, where Sunday is 0.
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        // On the slot's own weekday the dialog offers to play the sample or go to today's
        // schedule. On other days it offers cancel or play.
        if (mCell.getDay() == currentDay) {
            ViewGroup view = (ViewGroup)(LayoutInflater.from(mContext).inflate(R.layout.cm_alert_dialog, null));
            TextView titleTxt = view.findViewById(R.id.title);
            TextView messageTxt = view.findViewById(R.id.message);
            Button positiveButton = view.findViewById(R.id.positiveButton);
            Button negativeButton = view.findViewById(R.id.negativeButton);
            titleTxt.setText(UtFontSizeHelper.formatFontStyleBold("温馨提示", 20));
            messageTxt.setText(getString(R.string.edify_cell_audition_tips_1));
            positiveButton.setText("试听");
            positiveButton.setBackground(UtUIHelper.get360GradientDrawableOnlyStroke(ContextCompat.getColor(mContext, R.color.main_text), 1));
            negativeButton.setText("去今日安排");
            new GradientDrawableWidget().setupActiveStatus(negativeButton);
            // Dialog width is five sixths of the screen, using integer division: a 1080 px screen
            // gives 1080 / 6 * 5 = 900.
            int width = ScreenUtils.getScreenWidth() / 6 * 5;
            DialogPlus dialog = DialogPlus.newDialog(mContext).setContentHolder(new ViewHolder(view)).setCancelable(true).setGravity(Gravity.CENTER).setContentWidth(width).setContentBackgroundResource(R.color.transparent).create();
            dialog.show();
            positiveButton.setOnClickListener(v -> {
                dialog.dismiss();
                playAuditionCourse(v);
            });
            negativeButton.setOnClickListener(v -> {
                dialog.dismiss();
                startActivity(new Intent(mContext, EdifyTodayActivity.class));
            });
            // Tracking data for the play button holds the album from the slot and, when tracks
            // exist, the first track's uid and name, which is the track playback starts from.
            Map<String, Object> trackBindData = new HashMap<>();
            trackBindData.put("title", "试听");
            trackBindData.put("albumId", mCell.getUid());
            trackBindData.put("albumName", mCell.getName());
            if (mVoiceList != null && mVoiceList.size() > 0) {
                VoiceInfo info = mVoiceList.get(0);
                trackBindData.put("uid", info.getUid());
                trackBindData.put("name", info.getName());
            }
            TrackBindDataHelper.bindTrackDialogButtonContent(this, positiveButton, trackBindData);
        } else {
            ViewGroup view = (ViewGroup)(LayoutInflater.from(mContext).inflate(R.layout.cm_alert_dialog, null));
            TextView titleTxt = view.findViewById(R.id.title);
            TextView messageTxt = view.findViewById(R.id.message);
            Button positiveButton = view.findViewById(R.id.positiveButton);
            Button negativeButton = view.findViewById(R.id.negativeButton);
            titleTxt.setText(UtFontSizeHelper.formatFontStyleBold("温馨提示", 20));
            messageTxt.setText(getString(R.string.edify_cell_audition_tips_2));
            // In this branch the positive button only cancels and the negative button plays, which
            // is the reverse of the same-day branch. The tracking data is bound to the negative
            // button to match.
            positiveButton.setText("取消");
            positiveButton.setBackground(UtUIHelper.get360GradientDrawableOnlyStroke(ContextCompat.getColor(mContext, R.color.main_text), 1));
            negativeButton.setText("试听");
            new GradientDrawableWidget().setupActiveStatus(negativeButton);
            int width = ScreenUtils.getScreenWidth() / 6 * 5;
            DialogPlus dialog = DialogPlus.newDialog(mContext).setContentHolder(new ViewHolder(view)).setCancelable(true).setGravity(Gravity.CENTER).setContentWidth(width).setContentBackgroundResource(R.color.transparent).create();
            dialog.show();
            positiveButton.setOnClickListener(v -> dialog.dismiss());
            negativeButton.setOnClickListener(v -> {
                dialog.dismiss();
                playAuditionCourse(v);
            });
            Map<String, Object> trackBindData = new HashMap<>();
            trackBindData.put("title", "试听");
            trackBindData.put("albumId", mCell.getUid());
            trackBindData.put("albumName", mCell.getName());
            if (mVoiceList != null && mVoiceList.size() > 0) {
                VoiceInfo info = mVoiceList.get(0);
                trackBindData.put("uid", info.getUid());
                trackBindData.put("name", info.getName());
            }
            TrackBindDataHelper.bindTrackDialogButtonContent(this, negativeButton, trackBindData);
        }
    }

    /**
     * 试听课程
     */
    private void playAuditionCourse(View view) {
        // Playback always starts at the first track with the "temp" tag and this screen's trace
        // id, and the privilege check can stop it first. When getAppPlay is true, a click event is
        // also logged. Otherwise, a device status of 2 shows a toast about the device being
        // offline and calls the overload with an extra true. Any other status makes the same call
        // as the app path, but without the event.
        if (mVoiceList != null && mVoiceList.size() > 0) {
            if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
                return;
            }
            if (PlayManager.getInstance().getAppPlay()) {
                if (mVoiceList != null && mVoiceList.size() > 0) {
                    TrackDataManager.getInstance().trackPlayClickEvent(view, mVoiceList.get(0), 0);
                    AlbumVoiceList albumVoiceList = new AlbumVoiceList();
                    albumVoiceList.setVoiceInfo(mVoiceList);
                    PlayManager.getInstance().funcPlayVoice(mContext, albumVoiceList, 0, "temp", getTraceId());
                }
            } else {
                if (DeviceInfoManager.getInstance().getDeviceStatus() == 2) {
                    UtToast.showToast("当前牛听听不在线,手机播放试听课程");
                    if (mVoiceList != null && mVoiceList.size() > 0) {
                        AlbumVoiceList albumVoiceList = new AlbumVoiceList();
                        albumVoiceList.setVoiceInfo(mVoiceList);
                        PlayManager.getInstance().funcPlayVoice(mContext, albumVoiceList, 0, true, "temp", getTraceId());
                    }
                } else {
                    if (mVoiceList != null && mVoiceList.size() > 0) {
                        AlbumVoiceList albumVoiceList = new AlbumVoiceList();
                        albumVoiceList.setVoiceInfo(mVoiceList);
                        PlayManager.getInstance().funcPlayVoice(mContext, albumVoiceList, 0, "temp", getTraceId());
                    }
                }
            }
        }
    }

    /***
     * 显示删除课程提示
     */
    private void showDelCurrentCourseTips() {
        // Asks "delete this section?". The confirming "确定" action sits on the negative button and
        // runs deleteSectionCourse. "取消" sits on the positive button with no listener and only
        // closes the dialog.
        new CmAlertDialog(mContext).getInstance().setTitle("温馨提示").setMessage("确定要删除本节吗?").setPositiveButton("取消", null).setNegativeButton("确定", (dialog, which) -> {
            deleteSectionCourse();
            dialog.dismiss();
        }).create().show();
    }

    /***
     * 删除本节课程
     */
    private void deleteSectionCourse() {
        // The button stays disabled until a failed post enables it again. If the calendar is
        // missing, no post is made and the button stays disabled.
        mCalendarDayDetailDelBtn.setEnabled(false);
        if (mCalendarList != null && mCalendarList.getCells() != null) {
            CalendarPost calendarPost = new CalendarPost();
            List<Cell> cells = new ArrayList<>();
            int size = mCalendarList.getCells().size();
            for (int i = 0; i < size; i++) {
                Cell item = mCalendarList.getCells().get(i);
                // Keeps every cell except those with the slot's weekday and the same "HH:mm" start
                // text. Matching does not look at uid, so a different course in the same slot is
                // also removed.
                if (!isCurrentDay(mCell, item)) {
                    cells.add(item);
                }
            }
            calendarPost.setCells(cells);
            // The calendar range from the application object is sent with the cells, so the post
            // covers the same span that the app holds.
            calendarPost.setRange(mApplication.getCalendarRange());
            postCalendarList(calendarPost);
        }
    }

    /***
     * 删除一周课程
     */
    private void deleteWeekCourse() {
        // Does nothing unless hasDelWeekCell has filled the list. Cells are removed using
        // List.contains, so matching depends on Cell's equals. The remaining cells are then merged
        // before posting.
        if (mWeeksSameTimeCellList != null && mWeeksSameTimeCellList.size() > 0) {
            if (mCalendarList != null && mCalendarList.getCells() != null) {
                CalendarPost calendarPost = new CalendarPost();
                List<Cell> cells = new ArrayList<>();
                int size = mCalendarList.getCells().size();
                for (int i = 0; i < size; i++) {
                    Cell item = mCalendarList.getCells().get(i);
                    if (!mWeeksSameTimeCellList.contains(item)) {
                        cells.add(item);
                    }
                }
                List<Cell> listCalendarCellItem = mergeCellList(cells);
                calendarPost.setCells(listCalendarCellItem);
                calendarPost.setRange(mApplication.getCalendarRange());
                postCalendarList(calendarPost);
            }
        }
    }

    /****
     * 删除一周提示
     */
    @SuppressLint("InflateParams")
    private void showDelWeekCourseTips() {
        // The dialog has three exits. "删除一周" (delete the week) runs deleteWeekCourse, "删除本节"
        // (delete this section) runs deleteSectionCourse, and the close icon only dismisses.
        ViewGroup viewGroup = (ViewGroup)(LayoutInflater.from(mContext).inflate(R.layout.cm_dialog_layout, null));
        TextView title = viewGroup.findViewById(R.id.title);
        title.setText("删除课时");
        TextView messageTxt = viewGroup.findViewById(R.id.message);
        messageTxt.setText("删除的熏陶课程不能恢复,删除一周会删除本周相同时段的相同内容的课程！");
        Button confirm = viewGroup.findViewById(R.id.positiveButton);
        confirm.setText("删除一周");
        Button cancel = viewGroup.findViewById(R.id.negativeButton);
        cancel.setText("删除本节");
        ImageView closeBtn = viewGroup.findViewById(R.id.close);
        DialogPlus dialog = DialogPlus.newDialog(mContext).setContentHolder(new ViewHolder(viewGroup)).setContentBackgroundResource(R.color.transparent).setCancelable(true).setGravity(Gravity.CENTER).create();
        dialog.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
        dialog.show();
        closeBtn.setOnClickListener(v -> dialog.dismiss());
        cancel.setOnClickListener(v -> {
            deleteSectionCourse();
            dialog.dismiss();
        });
        confirm.setOnClickListener(v -> {
            deleteWeekCourse();
            dialog.dismiss();
        });
    }

    /**
     * 是否同一天,时间
     *
     * @param cell1
     * @param cell2
     * @return
     */
    private boolean isCurrentDay(Cell cell1, Cell cell2) {
        // Compares the weekday and characters 11 to 15 of the raw start, which are the "HH:mm"
        // after the 'T' of the ISO string. There is no zone conversion, unlike getDayCellStart. A
        // start shorter than 16 characters throws StringIndexOutOfBoundsException.
        int weekDay1 = 0, weekDay2 = 0;
        weekDay1 = cell1.getDay();
        weekDay2 = cell2.getDay();
        String time1 = "", time2 = "";
        time1 = cell1.getStart().substring(11, 16);
        time2 = cell2.getStart().substring(11, 16);
        return weekDay1 == weekDay2 && time1.equals(time2);
    }

    @Override
    public void onActionBarMenuViewClick() {
        // The action bar menu opens the course detail screen for this slot.
        toCourseDetailActivity();
    }

    private void toCourseDetailActivity() {
        // Needs the loaded detail for its device edify id. An update flag in the reply finishes
        // this screen, so the caller refreshes.
        if (mCellDetail != null) {
            Intent intent = new Intent(mContext, EdifyDetailActivity.class);
            intent.putExtra("device_edify_id", mCellDetail.getDeviceEdifyId());
            startActivityForResult(intent, REQUEST_CODE_COURSE_DETAIL);
        }
    }

    /***
     * 是否删除一周
     */
    private boolean hasDelWeekCell() {
        // Rebuilds mWeeksSameTimeCellList from every cell, on any day, with the same duration,
        // clock time and uid as the slot. A match for the slot itself counts when it is in the
        // list, so more than one entry means another day has the same slot. For example, the same
        // album on Monday and Wednesday at 08:30 for 900 gives 2, so the result is true. An empty
        // calendar returns false and leaves the list unchanged.
        if (mCalendarList != null && mCalendarList.getCells() != null && mCalendarList.getCells().size() > 0) {
            mWeeksSameTimeCellList = new ArrayList<>();
            for (Cell calendarcell : mCalendarList.getCells()) {
                if (calendarcell.getDuration() == mCell.getDuration() && getDayCellStart(mCell) == getDayCellStart(calendarcell) && calendarcell.getUid() == mCell.getUid()) {
                    mWeeksSameTimeCellList.add(calendarcell);
                }
            }
            return mWeeksSameTimeCellList.size() > 1;
        }
        return false;
    }

    /**
     * 合并课程表
     *
     * @param oldCalendarCellList
     * @return
     */
    private List<Cell> mergeCellList(List<Cell> oldCalendarCellList) {
        // Groups cells by weekday, 0 to 6 in ascending order, and joins cells with the same uid
        // that meet end to start. Each incoming cell is tested against a snapshot of the cells
        // already kept for that day, and a touching pair is replaced by mergeCell. The merged cell
        // keeps testing the rest of the snapshot, so chains collapse. For example, on day 1, 08:00
        // for 900 and 08:15 for 900 become one cell at 08:00 for 1800. Cells with days outside 0
        // to 6 are dropped.
        List<Cell> newsCalendarCellList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            List<Cell> calendarCellChildList = new ArrayList<>();
            for (int j = 0; j < oldCalendarCellList.size(); j++) {
                Cell calendarCell = oldCalendarCellList.get(j);
                if (calendarCell.getDay() == i) {
                    if (calendarCellChildList.size() > 0) {
                        // Iterating over a copy lets touching cells be removed from the real list
                        // without skipping entries.
                        List<Cell> childTempList = new ArrayList<>(calendarCellChildList);
                        for (int calendarCellIndex = 0; calendarCellIndex < childTempList.size(); calendarCellIndex++) {
                            Cell calendarcell1 = childTempList.get(calendarCellIndex);
                            if (calendarCell.getUid() == calendarcell1.getUid()) {
                                if (getDayCellStart(calendarCell) == getDayCellEnd(calendarcell1)) {
                                    calendarCell = mergeCell(calendarcell1, calendarCell);
                                    calendarCellChildList.remove(calendarcell1);
                                } else if (getDayCellEnd(calendarCell) == getDayCellStart(calendarcell1)) {
                                    calendarCell = mergeCell(calendarCell, calendarcell1);
                                    calendarCellChildList.remove(calendarcell1);
                                }
                            }
                        }
                        calendarCellChildList.add(calendarCell);
                    } else {
                        calendarCellChildList.add(calendarCell);
                    }
                }
            }
            newsCalendarCellList.addAll(calendarCellChildList);
        }
        return newsCalendarCellList;
    }

    /**
     * Builds a new cell whose uid, name, day, status, type and start come from the first argument,
     * with the two durations added. Callers always pass the earlier cell first, so the start stays
     * correct.
     */
    private Cell mergeCell(Cell calendar1, Cell calendarcell) {
        Cell calendar = new Cell();
        calendar.setUid(calendar1.getUid());
        calendar.setName(calendar1.getName());
        calendar.setDay(calendar1.getDay());
        calendar.setStatus(calendar1.getStatus());
        calendar.setType(calendar1.getType());
        calendar.setDuration(calendar1.getDuration() + calendarcell.getDuration());
        calendar.setStart(calendar1.getStart());
        return calendar;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies that carry no data are ignored, including a screen closed without setting a
        // result intent.
        if (data == null) {
            return;
        }
        // The course detail, album settings and schedule settings screens all end here: an update
        // flag from any of them finishes this screen with its own update flag, so the change
        // reaches the caller.
        if (requestCode == REQUEST_CODE_COURSE_DETAIL) {
            if (data.getBooleanExtra(AppData.ACTION_CALENDAR_UPDATE, false)) {
                setResultData();
                finish();
            }
        } else if (requestCode == REQUEST_CODE_SET_SHEET_PARAM) {//课程参数
            if (data.getBooleanExtra(AppData.ACTION_CALENDAR_UPDATE, false)) {
                setResultData();
                finish();
            }
        } else if (requestCode == REQUEST_CODE_SET_CALENDAR_PARAM) {//课程表参数
            if (data.getBooleanExtra(AppData.ACTION_CALENDAR_UPDATE, false)) {
                setResultData();
                finish();
            }
        } else if (requestCode == REQUEST_CODE_SET_EDIFY_PARAM) {
            if (data.getBooleanExtra(AppData.ACTION_CALENDAR_UPDATE, false)) {
                if (mCell != null) {
                    getCalendarCellInfo(mCell.getDay(), mCell.getStart());
                }
            }
        }
    }

    /***
     * 执行新手引导
     */
    private void executeNewbieGuide() {
        // Starts the guide registered under "CourseCellDetailHome". The callback reads "uid" from
        // the step map and calls the step-three handler for that uid; any other uid is ignored.
        NewbieGuideUIHelper.getInstance().startExecuteGuide("CourseCellDetailHome", map -> {
            int uid = UtMapGetter.getMapObject2Int(map, "uid");
            if (uid == 131) {
                showGuide131Step3();
            } else if (uid == 132) {
                showGuide132Step3();
            }
        });
    }

    /***
     *步骤三
     */
    private void showGuide131Step3() {

    }

    /****
     * 步骤三
     */
    private void showGuide132Step3() {

    }

}
