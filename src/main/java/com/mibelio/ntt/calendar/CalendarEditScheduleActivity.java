/*
 * Lets the user pick weekly study time slots for one course on a grid whose rows are hours and
 * whose columns are the seven days starting today, then returns the picks to the calling screen.
 * The course info arrives in the launching Intent; `initData` derives the course id, existing
 * cells and today's weekday, and the views are then built in order: day header, hour column, and a
 * course grid filled on a background thread. Tapping toggles empty cells into `mEdifySelectList`,
 * and slots that already hold a course are refused. Confirming, or finishing the newbie guide,
 * turns each selected grid position into weekday, start and duration entries, sets the result,
 * posts an event and finishes.
 */
package com.mibelio.ntt.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.model.CalendarTime;
import com.mibelio.ntt.model.CalendarTimeInfo;
import com.mibelio.ntt.model.Cell;
import com.mibelio.ntt.model.ScheduleCell;
import com.mibelio.ntt.util.UtDateHelper;
import com.mibelio.ntt.util.UtFontSizeHelper;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.jaeger.library.StatusBarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 学习计划（编辑日程表）
 */

public class CalendarEditScheduleActivity extends BaseActivity {
    @BindView(R.id.calendar_edit_schedule_week_layout)
    LinearLayout mCalendarEditScheduleWeekLayout;
    @BindView(R.id.calendar_edit_schedule_period_layout)
    LinearLayout mCalendarEditSchedulePeriodLayout;
    @BindView(R.id.calendar_edit_schedule_grid_view)
    GridView mCalendarEditScheduleGridView;
    @BindView(R.id.calendar_edit_schedule_scrollview)
    ScrollView mCalendarEditScheduleScrollview;

    private CalendarTimeInfo mCalendarTimeInfo;
    /**
     * One cell per grid position, laid out as position = dayColumn + row * 7. It is null until the
     * background thread in `viewInitCourse` assigns it.
     */
    private List<ScheduleCell> mScheduleList;
    private List<Cell> mOldCells;
    /**
     * Grid positions the user has selected, in tap order.
     */
    private List<Integer> mEdifySelectList = new ArrayList<>();
    private Context mContext;
    /**
     * Distinct uids of existing cells, in order of first appearance. A uid's index here picks its
     * background colour.
     */
    private List<Long> mIds = new ArrayList<>();
    private int[] mEdifyBgColors;
    private long mCourseAlbumId;
    private String mCourseName;
    private MusicApplication mApplication;

    /**
     * Opens the editor for a result, so the caller gets the edited `CalendarTimeInfo` back under
     * the same extra key.
     */
    public static void start(Activity activity, CalendarTimeInfo calendarTimeInfo, int requestCode) {
        Intent intent = new Intent(activity, CalendarEditScheduleActivity.class);
        intent.putExtra(AppData.INTENT_BUNDLE_CALENDAR_COURSE_ALBUM_TIME, calendarTimeInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calendar_edit_schedule;
    }

    @Override
    protected void loadView() {
        mContext = this;
        mApplication = (MusicApplication) getApplication();
        setupViews();
    }

    @Override
    protected void setBaseStatusBar() {
        // API 23 and above draw under a translucent status bar with dark icons. Older versions get
        // a plain white status bar.
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.white), 100);
        }
    }

    private void setupViews() {
        setBaseActionBarView("取消", "选择时间段", "确定");

        setStatusBarVisible(true);

        Intent intent = getIntent();
        // Without the extra nothing is loaded or built, and confirming then just finishes without
        // setting a result.
        if (intent != null) {
            if (intent.hasExtra(AppData.INTENT_BUNDLE_CALENDAR_COURSE_ALBUM_TIME)) {
                mCalendarTimeInfo = intent.getParcelableExtra(AppData.INTENT_BUNDLE_CALENDAR_COURSE_ALBUM_TIME);
                initData();
                initCalendarViews();
            }
        }
    }

    private void initData() {
        if (mCalendarTimeInfo != null) {
            mCourseName = mCalendarTimeInfo.getCourseName();
            mCourseAlbumId = mCalendarTimeInfo.getAlbumId();
            mOldCells = mCalendarTimeInfo.getOldCells();
        }
        initIds();
        // `Calendar` numbers Sunday as 1, so this gives 0 for Sunday through 6 for Saturday. It
        // must be set before any grid position is computed.
        mDayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * Loads the colour palette and collects each old cell's uid once, so courses keep a stable
     * colour order.
     */
    private void initIds() {
        mEdifyBgColors = getResources().getIntArray(R.array.edify_bg_color);
        if (mOldCells != null) {
            for (Cell cell : mOldCells) {
                if (!mIds.contains(cell.getUid())) {
                    mIds.add(cell.getUid());
                }
            }
        }
    }

    private void initCalendarViews() {
        //星期与日期
        viewWeekLayout();

        //时间
        viewTimeLayout();

        //课程
        viewInitCourse();
    }

    /**
     * 星期与日期
     */
    private void viewWeekLayout() {
        // Cleared first, so rebuilding never duplicates header items.
        mCalendarEditScheduleWeekLayout.removeAllViews();

        // A fixed 50dp leading cell lines up with the 50dp hour column. The seven weighted items
        // after it share the rest of the width equally.
        LinearLayout.LayoutParams paramsTime = new LinearLayout.LayoutParams(UtUIHelper
                .dipToPx(mContext.getApplicationContext(), 50), LinearLayout.LayoutParams.MATCH_PARENT);
        ImageView pic = new ImageView(mContext);
        pic.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        pic.setLayoutParams(paramsTime);
        pic.setImageResource(R.drawable.icon_calendar_time_date);
        mCalendarEditScheduleWeekLayout.addView(pic);

        //添加星期
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1.0f;
        List<String> date7list = UtStringHelper.get7date();
        List<String> week7List = UtStringHelper.get7Week();
        for (int i = 0; i < week7List.size(); i++) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_date_view, null);
            TextView week = itemView.findViewById(R.id.calendar_week);
            TextView date = itemView.findViewById(R.id.calendar_date);
            week.setText(week7List.get(i));
            if (date7list.size() > i) {
                date.setText(date7list.get(i));
            }

            // Column 0 is always today, matching `getRelativePos`, which maps today's weekday to
            // offset 0.
            if (i == 0) {
                week.setText(UtFontSizeHelper.formatFontStyleBold("今天", 13));
                week.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.main_def));
                date.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.main_def));
                itemView.setBackgroundColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.yellow_type_2));
            } else {
                week.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.black_type_3));
                date.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.black_type_2));
                itemView.setBackgroundColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.black_type_10));
            }
            mCalendarEditScheduleWeekLayout.addView(itemView, params);
        }
    }

    /**
     * 时间
     */
    private void viewTimeLayout() {
        mCalendarEditSchedulePeriodLayout.removeAllViews();
        //设置可滚动view高度
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(UtUIHelper.dipToPx(mContext, 50), UtUIHelper.dipToPx(mContext, mApplication.getCalendarRange() * 75));
        // Each hour row is 75dp, so the column's total height is range × 75dp. With a range of 24
        // that is 1800dp inside the scroll view.
        mCalendarEditSchedulePeriodLayout.setLayoutParams(params1);
        //添加时间
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, 0, 1.0f);
        // The weight-1 labels split that height, so each label gets exactly one 75dp row.
        for (int i = 0; i < mApplication.getCalendarRange(); i++) {
            TextView textView = new TextView(mContext);
            textView.setText(formatTime(i));
            textView.setTextColor(ContextCompat.getColor(mContext.getApplicationContext(), R.color.black_type_3));
            textView.setTextSize(13);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(params);
            mCalendarEditSchedulePeriodLayout.addView(textView);
        }
    }

    /**
     * 初始化课程选择
     */
    private void viewInitCourse() {
        // The cell list is built off the main thread. The adapter, click listener and guide are
        // only attached on the UI thread once `mScheduleList` exists.
        new Thread(() -> {
            formatScheduleList();
            runOnUiThread(() -> {
                CalendarGridAdapter adapter = new CalendarGridAdapter(mContext, mScheduleList, mEdifyBgColors, mIds);
                mCalendarEditScheduleGridView.setAdapter(adapter);
                mCalendarEditScheduleGridView.setOnItemClickListener(onItemClickListener);

                executeNewbieGuide();
            });
        }).start();
    }

    /**
     * With a 24-slot range, row i is hour i. Otherwise the grid starts at 05:00, so row 3 shows
     * "08:00".
     */
    private String formatTime(int value) {
        String formatStr;
        if (mApplication.getCalendarRange() == 24) {
            if (value < 10) {
                formatStr = "0" + value + ":" + "00";
            } else {
                formatStr = value + ":" + "00";
            }
        } else {
            int hour = value + 5;
            if (hour < 10) {
                formatStr = "0" + hour + ":" + "00";
            } else {
                formatStr = hour + ":" + "00";
            }
        }
        return formatStr;
    }

    //格式化控件数据
    private void formatScheduleList() {
        // Creates range × 7 empty cells. For a 24-hour range that is 168 cells.
        mScheduleList = new ArrayList<>();
        for (int i = 0; i < mApplication.getCalendarRange() * 7; i++) {
            ScheduleCell scheduleCell = new ScheduleCell();
            mScheduleList.add(scheduleCell);
        }

        //把已有课程放入对应的格子
        if (mOldCells == null || mOldCells.isEmpty()) {
            return;
        }

        for (int i = 0, size = mOldCells.size(); i < size; i++) {
            Cell item = mOldCells.get(i);
            //课程占用的格子位置
            List<Integer> positionList = getSchedulePosition(item);
            if (positionList.size() > 0) {
                for (int k = 0; k < positionList.size(); k++) {
                    int pos = positionList.get(k);
                    // Positions past the last cell are dropped, for example the rows of a course
                    // that runs past the grid's final hour.
                    if (mScheduleList.size() > pos) {
                        mScheduleList.get(pos).getCellList().add(item);
                        int childCount = mScheduleList.get(pos).getChildCount();
                        mScheduleList.get(pos).setChildCount(childCount + 1);
                    }
                }
            }
        }
    }

    /**
     * 获取课程占用的格子位置
     */
    private List<Integer> getSchedulePosition(Cell item) {
        // Returns one grid position per hour row the course touches.
        List<Integer> dataList = new ArrayList<>();
        Date date = UtDateHelper.getDate(item.getStart());
        int hour = UtDateHelper.getHour(date);
        int min = UtDateHelper.getMin(date);
        // The duration is in seconds, so this is the end time in minutes. For example, 9:30 plus
        // 3600s gives 630, so endHour is 10 and endMin is 30.
        int minute = hour * 60 + min + item.getDuration() / 60;
        int endHour = minute / 60;
        int endMin = minute % 60;
        int relativePos = getRelativePos(item.getDay());
        // An end exactly on the hour excludes that hour: 9:00 plus 7200s covers hours 9 and 10. A
        // partial last hour is included: 9:30 plus 3600s covers 9 and 10. A course ending within
        // its start hour takes one cell.
        if (endHour > hour) {
            if (endMin == 0) {
                for (int i = 0; i < endHour - hour; i++) {
                    dataList.add(getRealPosition(hour + i, relativePos));
                }
            } else {
                for (int i = 0; i < endHour - hour + 1; i++) {
                    dataList.add(getRealPosition(hour + i, relativePos));
                }
            }
        } else {
            dataList.add(getRealPosition(hour, relativePos));
        }
        return dataList;
    }

    /**
     * 获取真实的位置
     */
    private int getRealPosition(int hour, int position) {
        // Converts an hour and a day column into a grid index. In the range that starts at 05:00,
        // any hour of 5 or earlier falls into row 0.
        int realPosition;
        if (mApplication.getCalendarRange() == 24) {
            if (hour > 0) {
                realPosition = position + hour * 7;
            } else {
                realPosition = position;
            }
        } else {
            if (hour > 5) {
                realPosition = position + (hour - 5) * 7;
            } else {
                realPosition = position;
            }
        }
        return realPosition;
    }

    private int mDayOfWeek;

    /**
     * 获取当前日期对应的position
     */
    private int getRelativePos(int day) {
        int position;
        // Converts a weekday (0 = Sunday) into a column offset from today. For example, if today
        // is Wednesday (3), Monday (1) maps to 1 − 3 + 7 = 5.
        if (day - mDayOfWeek >= 0) {
            position = day - mDayOfWeek;
        } else {
            position = day - mDayOfWeek + 7;
        }
        return position;
    }

    /**
     * 获取当前课程的背景色
     */
    private int getBgColor() {
        // `mCourseAlbumId` is boxed to a Long, so `indexOf` matches by value. A course with no
        // existing cells takes the next colour after all known ones: with 3 ids and 5 colours it
        // gets index 3. The modulo wraps when the ids outnumber the colours.
        int indexOf = mIds.indexOf(mCourseAlbumId);
        if (indexOf < 0) {
            indexOf = mIds.size();
        }
        int index = indexOf % mEdifyBgColors.length;
        return mEdifyBgColors[index];
    }

    @Override
    public File getExternalCacheDir() {
        return super.getExternalCacheDir();
    }

    //选择时间
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
            TextView titleView = view.findViewById(R.id.calendar_item_course_title);
            RelativeLayout layout = view.findViewById(R.id.calendar_item_course_layout);

            // Any cell already holding a course cannot be selected.
            if (mScheduleList != null && mScheduleList.size() > position
                    && mScheduleList.get(position).getCellList().size() > 0) {
                UtToast.showWarningToast(getApplicationContext(), "该时段已有课程");
                return;
            }

            //tag为空时退选，否则选中
            if (view.getTag() == null) {
                titleView.setText("");
                layout.setBackgroundResource(R.color.transparent);
                view.setTag(true);
                // The cast makes this `remove(Object)`, which removes the value. Without it,
                // `remove(int)` would remove by index.
                mEdifySelectList.remove((Integer) position);
            } else {
                // Marks the cell with the course name and its colour, and records the position.
                titleView.setText(mCourseName);
                view.setTag(null);
                mEdifySelectList.add(position);
                layout.setBackgroundColor(getBgColor());
            }
        }
    };

    private int getRealDay(int day) {
        int realDay;
        // The inverse of `getRelativePos`. With today as Wednesday (3), column 5 gives 3 + 5 − 7 =
        // 1, which is Monday.
        if (mDayOfWeek + day >= 7) {
            realDay = mDayOfWeek + day - 7;
        } else {
            realDay = mDayOfWeek + day;
        }
        return realDay;
    }

    @Override
    public void onActionBarMenuViewClick() {
        handleSaveData(false);
    }

    private void handleSaveData(boolean isGuideBack) {
        // Without course info, the screen closes with no result and no event.
        if (mCalendarTimeInfo != null) {
            //添加新设置的时间段列表
            mCalendarTimeInfo.setData(getSelectCalendarTimes());

            // `isGuideBack` tells the caller whether the save came from the newbie guide's final
            // step.
            Intent intent = new Intent();
            //参数"novice_guide_set_result_continue" 代表true则是`开启课程后`新手引导逻辑
            intent.putExtra("novice_guide_set_result_continue", isGuideBack);
            intent.putExtra(AppData.INTENT_BUNDLE_CALENDAR_COURSE_ALBUM_TIME, mCalendarTimeInfo);
            setResult(RESULT_OK, intent);
            EventController.postEventEdifyTimeModify(mCalendarTimeInfo.toWritableMap());
        }
        finish();
    }

    private List<CalendarTime> getSelectCalendarTimes() {
        List<CalendarTime> list = new ArrayList<>();
        // Each selected grid position is split into a day column (position % 7) and an hour row
        // (position / 7). For example, with a 24-hour range, position 15 is column 1 at hour 2.
        for (Integer day : mEdifySelectList) {
            int week = day % 7;
            int realDay = getRealDay(week);
            int calendarRange = mApplication.getCalendarRange();
            int pos;
            // The range starting at 05:00 shifts the row back to a clock hour.
            if (calendarRange == 24) {
                pos = day / 7;
            } else {
                pos = day / 7 + 5;
            }
            String time = UtStringHelper.formatDateStr(pos, 0);
            boolean isContains = false;
            int duration = AppData.EDIFY_CELL_DURATION;
            // Selections sharing a start time and duration are merged into one entry with several
            // weekdays. Each weekday is listed only once, so cells at the same hour on different
            // days collapse into a single `CalendarTime`.
            for (CalendarTime item : list) {
                List<Integer> weekList = item.getWeek();
                String start = item.getStart();
                if (time.equals(start) && duration == item.getDuration()) {
                    if (!weekList.contains(realDay)) {
                        weekList.add(realDay);
                    }
                    isContains = true;
                    break;
                }
            }
            if (!isContains) {
                CalendarTime calendarTime = new CalendarTime();
                List<Integer> weekList = new ArrayList<>();
                weekList.add(realDay);
                calendarTime.setWeek(weekList);
                calendarTime.setStart(time);
                calendarTime.setDuration(duration);
                list.add(calendarTime);
            }
        }

        return list;
    }

    /**
     * 执行事件绑定逻辑
     */
    private void executeNewbieGuide() {
        // Both guide uids 114 and 129 run the same step.
        NewbieGuideUIHelper.getInstance().startExecuteGuide("EdifyTimeAndDateHome", (map) -> {
            int uid = UtMapGetter.getMapObject2Int(map, "uid");
            if (uid == 114) {
                showGuide129Step6();
            } else if (uid == 129) {
                showGuide129Step6();
            }
        });
    }

    //129新手引导--开启课程后(第6步：返回)
    private void showGuide129Step6() {
        if (mScheduleList != null) {
            //选中第一个空闲的时间段
            for (int i = 0, size = mScheduleList.size(); i < size; i++) {
                List<Cell> cellList = mScheduleList.get(i).getCellList();
                if (cellList == null || cellList.isEmpty()) {
                    // Only the first empty cell is recorded in the selection list. The cell's view
                    // is left unchanged.
                    mEdifySelectList.add(i);
                    break;
                }
            }

            final CalendarEditScheduleActivity activity = this;
            // When the guide step completes, the selection is saved with the guide flag set to
            // true.
            NewbieGuideUIHelper.getInstance().showGuide129Step6(this, () -> {
                activity.setResultGuide();
            });
        }
    }

    private void setResultGuide() {
        handleSaveData(true);
    }
}
