/*
 * Lets the user choose how one album plays inside a weekly course schedule: a playback algorithm,
 * how many times each track repeats, and how many times the whole album cycles. setupViews reads
 * the course info from the launching intent. If no duration is known yet, getAlbumInfo fetches the
 * album first. initViews then fills mAlgorithmType, mRepeat and mCircle either from the saved
 * parameters (revise mode) or from rules based on track count and length. The dialogs rewrite
 * those three fields and redraw the tips from them. The button either patches the device's play
 * parameters or merges new cells into the schedule, posts it, refetches cell ids and returns
 * RESULT_OK.
 */
package com.mibelio.ntt.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterCmData;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.manager.track.TrackBindDataHelper;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.AlbumList;
import com.mibelio.ntt.model.CalendarCourseInfo;
import com.mibelio.ntt.model.CalendarDayInfo;
import com.mibelio.ntt.model.CalendarIds;
import com.mibelio.ntt.model.CalendarList;
import com.mibelio.ntt.model.CalendarPost;
import com.mibelio.ntt.model.Cell;
import com.mibelio.ntt.model.CmData;
import com.mibelio.ntt.model.CourseAlbumParam;
import com.mibelio.ntt.model.CourseReplaceInfo;
import com.mibelio.ntt.model.DeviceEdifyParam;
import com.mibelio.ntt.model.Done;
import com.mibelio.ntt.model.NewPlayPlan;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtToast;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarAlbumParamActivity extends BaseActivity {

    @BindView(R.id.set_algorithm_count_txt)
    TextView mSetAlgorithmCountTxt;
    @BindView(R.id.set_algorithm_des)
    TextView mSetAlgorithmDes;
    @BindView(R.id.set_algorithm_layout)
    LinearLayout mSetAlgorithmLayout;
    @BindView(R.id.set_voice_repeat_count_txt)
    TextView mSetVoiceRepeatCountTxt;
    @BindView(R.id.set_voice_repeat_layout)
    LinearLayout mSetVoiceRepeatLayout;
    @BindView(R.id.set_circle_count_txt)
    TextView mSetCircleCountTxt;
    @BindView(R.id.set_circle_layout)
    LinearLayout mSetCircleLayout;
    @BindView(R.id.set_param_play_mode)
    TextView mSetParamPlayMode;
    @BindView(R.id.set_param_button)
    TextView mSetParamButton;
    @BindView(R.id.set_param_tips_1)
    TextView mSetParamTips1;
    @BindView(R.id.set_param_tips_2)
    TextView mSetParamTips2;
    @BindView(R.id.set_param_tips_3)
    TextView mSetParamTips3;
    @BindView(R.id.set_param_tips_4)
    TextView mSetParamTips4;
    @BindView(R.id.algorithm_right_icon)
    ImageView mAlgorithmRightIcon;
    /**
     * Course being configured, taken from the intent; every flow below reads its album param, days
     * and ids.
     */
    private CalendarCourseInfo mCalendarCourseInfo;
    private Context mContext;
    /**
     * Track count of the album; set only outside revise mode, so it stays 0 when revising.
     */
    private int mTrackCount;
    /**
     * Album length in whole minutes, rounded up from the course duration count; used in the
     * default rules and in every tip number.
     */
    private int mAlbumDurationCount;
    /**
     * Value last chosen on the open wheel, written to mCircle or mRepeat only when OK is pressed.
     */
    private int mSelectItem;
    /**
     * Times each track repeats, offered as 1 to 10 in its picker.
     */
    private int mRepeat = 1;
    /**
     * Times the whole album cycles, offered as 1 to 20 in its picker, and also the day count shown
     * in tips.
     */
    private int mCircle = 1;
    /**
     * Algorithm key; it must be one of the strings compared in showAlgorithmView and
     * showSetParamTips, or neither view changes.
     */
    private String mAlgorithmType = "RestartEveryday";
    /**
     * Existing schedule from the intent; the save paths change its cell list in place before
     * posting.
     */
    private CalendarList mCalendarList;
    /**
     * Kept in a field so the item-click and cancel lambdas can dismiss the algorithm dialog.
     */
    private DialogPlus mAlgorithmDialogPlus;
    private MusicApplication mApplication;

    @Override
    protected void setBaseStatusBar() {
        // On API 23 and up the status bar is made translucent with the light-status-bar flag, so
        // its icons are drawn dark over the white page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
            //设置亮色主题
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // Older versions cannot request dark status icons, so the bar gets a solid white
            // colour instead.
            StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.white), 100);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calendar_album_param;
    }

    @Override
    protected void loadView() {
        setupViews();
    }

    private void setupViews() {
        // Stored for the LayoutInflater and DialogPlus calls in the dialog methods.
        mContext = this;
        mApplication = (MusicApplication) getApplication();
        setStatusBarVisible(true);
        // Without course info in the extras nothing is set up and no listeners are attached, so
        // the screen stays inert.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getParcelable(AppData.INTENT_BUNDLE_CALENDAR_COURSE_INFO) != null) {
            mCalendarCourseInfo = getIntent().getExtras().getParcelable(AppData.INTENT_BUNDLE_CALENDAR_COURSE_INFO);
            if (mCalendarCourseInfo != null) {
                // A duration of 0 means the album size is still unknown, so the album is fetched
                // first and initViews runs from the network callback instead.
                if (mCalendarCourseInfo.getCourseAlbumParam() != null && mCalendarCourseInfo.getCourseAlbumParam().getCourseDurationCount() != 0.0) {
                    initViews();
                } else {
                    getAlbumInfo();
                }
            }
        }
    }

    private void initViews() {
        // Revise mode edits a course that is already scheduled: it restores its saved algorithm,
        // cycle and repeat and locks the algorithm choice.
        if (mCalendarCourseInfo.getCourseAlbumParam() != null && mCalendarCourseInfo.getCourseAlbumParam().isReviseCourse()) {
            setBaseActionBarView("设置播放参数");
            if (mCalendarCourseInfo.getCourseAlbumParam() != null) {
                // Duration count divided by 60 and rounded up, e.g. 125 becomes ceil(2.083) = 3
                // minutes.
                mAlbumDurationCount = (int) Math.ceil(mCalendarCourseInfo.getCourseAlbumParam().getCourseDurationCount() / 60.0);
                mAlgorithmType = mCalendarCourseInfo.getCourseAlbumParam().getAlgorithm();
                mCircle = mCalendarCourseInfo.getCourseAlbumParam().getCycle();
                mRepeat = mCalendarCourseInfo.getCourseAlbumParam().getRepeat();
                // Disabling the row and hiding its arrow keeps the algorithm fixed while revising;
                // only repeat and cycle may change.
                mSetAlgorithmLayout.setEnabled(false);
                mAlgorithmRightIcon.setVisibility(View.INVISIBLE);
            }
            mSetParamButton.setText("确定");
        } else {
            setBaseActionBarView("设置专辑");
            mSetParamButton.setText("加入课表");
            // The current schedule is needed only when adding, since the new cells are merged into
            // it.
            if (getIntent().getExtras() != null && getIntent().getExtras().getParcelable(AppData.INTENT_BUNDLE_CALENDAR_LIST) != null) {
                mCalendarList = getIntent().getExtras().getParcelable(AppData.INTENT_BUNDLE_CALENDAR_LIST);
            }
            if (mCalendarCourseInfo.getCourseAlbumParam() != null) {
                mTrackCount = mCalendarCourseInfo.getCourseAlbumParam().getCourseTrackCount();
                mAlbumDurationCount = (int) Math.ceil(mCalendarCourseInfo.getCourseAlbumParam().getCourseDurationCount() / 60.0);
            }

            // Defaults for a new course. Integer division gives minutes per track, and mTrackCount
            // above 10 rules out a zero divisor. For example, 20 tracks over 150 minutes gives 7,
            // which is under 10, so SuperEbbinghaus is chosen and repeat and cycle keep their
            // values.
            if (mTrackCount > 10 && mTrackCount < 50 && mAlbumDurationCount / mTrackCount < 10) {
                mAlgorithmType = "SuperEbbinghaus";
            } else {
                // Otherwise albums between 16 and 29 minutes repeat once and all others twice,
                // e.g. 20 minutes gives repeat 1 and 40 minutes gives repeat 2.
                if (mAlbumDurationCount > 15 && mAlbumDurationCount < 30) {
                    mRepeat = 1;
                } else {
                    mRepeat = 2;
                }
                // Daily play time above 30 minutes picks Sequence over 2 cycles, e.g. 40 × 2 = 80.
                // Otherwise RestartEveryday over 7 days is used, e.g. 20 × 1 = 20; an unknown
                // album (0 minutes) lands here too.
                if (mAlbumDurationCount * mRepeat > 30) {
                    mAlgorithmType = "Sequence";
                    mCircle = 2;
                } else {
                    mAlgorithmType = "RestartEveryday";
                    mCircle = 7;
                }
            }
        }

        // Views are drawn only after the three play fields are final; the listeners and guide come
        // afterwards.
        showAllViews();
        initOnClickListener();
        executeNewbieGuide();
    }

    private void showAllViews() {
        showSetParamTips();
        showAlgorithmView();
        showAllRepeatView();
        showVoiceRepeatView();
    }

    private void initOnClickListener() {
        mSetAlgorithmLayout.setOnClickListener(onClickListener);
        mSetVoiceRepeatLayout.setOnClickListener(onClickListener);
        mSetCircleLayout.setOnClickListener(onClickListener);
        mSetParamButton.setOnClickListener(onClickListener);
    }

    /**
     * As an instance-field initialiser, the listener exists from construction, so
     * initOnClickListener never attaches null even though it appears later.
     */
    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.set_algorithm_layout:
                showSelectAlgorithmView();
                break;
            case R.id.set_voice_repeat_layout:
                showSelectRepeatCountDialog("repeat");
                break;
            case R.id.set_circle_layout:
                showSelectRepeatCountDialog("circle");
                break;
            case R.id.set_param_button:
                handleClickButton();
                break;
        }
    };

    /**
     * The revise flag picks the path: patch the device parameters, or rebuild and post the whole
     * schedule.
     */
    private void handleClickButton() {
        if (mCalendarCourseInfo != null && mCalendarCourseInfo.getCourseAlbumParam() != null) {
            if (mCalendarCourseInfo.getCourseAlbumParam().isReviseCourse()) {
                patchDeviceEdifyParams();
            } else {
                savePostCalendarData();
            }
        }
    }

    private void getAlbumInfo() {
        // Looks up a single album by its id to learn its duration and track count.
        BenewApi.getInstance().getAlbumsListByIds(String.valueOf(mCalendarCourseInfo.getAlbumId()), new BenewBaseObserver<AlbumList>() {
            @Override
            public void onSuccess(AlbumList playLists) {
                // Each network callback returns early once the activity is destroyed, so no view
                // or dialog of a dead screen is touched.
                if (isDestroyed()) {
                    return;
                }
                // An empty or null album list does nothing, so the screen is left without defaults
                // or listeners.
                if (playLists != null && playLists.getAlbums() != null && playLists.getAlbums().size() > 0) {
                    Album album = playLists.getAlbums().get(0);
                    responseSuccessAlbumInfo(album);
                }
            }

            @Override
            public void onFailure(ResponseError e) {
                if (isDestroyed()) {
                    return;
                }
                // On failure the views are still built from whatever param exists; with none, the
                // defaults come from 0 tracks and 0 minutes.
                initViews();
            }
        });
    }

    private void responseSuccessAlbumInfo(Album album) {
        if (album != null) {
            // Reuses the course's param when present so its revise flag and other values survive;
            // otherwise a new one is created.
            CourseAlbumParam param = mCalendarCourseInfo.getCourseAlbumParam();
            if (param == null) {
                param = new CourseAlbumParam();
            }
            param.setCourseDurationCount(album.getDurationCount());
            param.setCourseTrackCount(album.getTrackCnt());
            // In revise mode the uid already names the saved plan that patchDeviceEdifyParams
            // updates, so only new courses take the album's uid.
            if (!param.isReviseCourse()) {
                param.setUid(album.getUid());
            }
            mCalendarCourseInfo.setCourseAlbumParam(param);
            initViews();
        }
    }

    /**
     * Three paths: replace a course in an existing schedule, add to an existing schedule, or start
     * a schedule from the new cells alone.
     */
    private void savePostCalendarData() {
        if (mCalendarCourseInfo != null && mCalendarCourseInfo.getCourseAlbumParam() != null) {
            CalendarPost calendarPost = new CalendarPost();
            if (mCalendarList != null && mCalendarList.getCells().size() > 0) {
                CourseReplaceInfo replaceInfo = mCalendarCourseInfo.getCourseReplaceInfo();
                // Replacement needs a positive course id and a non-empty type. Every cell matching
                // both is collected first and removed afterwards, so the list is not changed while
                // the loop walks it.
                if (replaceInfo != null && replaceInfo.getCourseId() > 0 && replaceInfo.getCourseType() != null && replaceInfo.getCourseType().length() > 0) {
                    List<Cell> removeCellList = new ArrayList<>();
                    for (int i = 0; i < mCalendarList.getCells().size(); i++) {
                        Cell cell = mCalendarList.getCells().get(i);
                        if (cell.getUid() == replaceInfo.getCourseId() && cell.getType().equals(replaceInfo.getCourseType())) {
                            removeCellList.add(cell);
                        }
                    }
                    mCalendarList.getCells().removeAll(removeCellList);
                    // The reduced schedule is posted on its own through exitFinishCourse; the new
                    // course's cells are added only after the server answers.
                    calendarPost.setCells(mergeCellList(mCalendarList.getCells()));
                    calendarPost.setRange(mApplication.getCalendarRange());
                    calendarPost.setNewAlbumPlayMode(getAlbumPlayMode(mCalendarCourseInfo.getCourseAlbumParam()));
                    exitFinishCourse(calendarPost);
                    return;
                }
                List<Cell> cellList = new ArrayList<>();
                // One cell per chosen day of the course, each taking its day, start and duration
                // from the day info.
                for (int i = 0; i < mCalendarCourseInfo.getCourseDay().size(); i++) {
                    cellList.add(getCalendarItemCell(mCalendarCourseInfo.getCourseDay().get(i)));
                }
                // The new cells are appended to the intent's list in place; postCalendarList
                // reloads that list from the extras on failure.
                mCalendarList.getCells().addAll(cellList);
                calendarPost.setCells(mergeCellList(mCalendarList.getCells()));
                calendarPost.setRange(mApplication.getCalendarRange());
                calendarPost.setNewAlbumPlayMode(getAlbumPlayMode(mCalendarCourseInfo.getCourseAlbumParam()));
                postCalendarList(calendarPost);
            } else {
                List<Cell> cellList = new ArrayList<>();
                for (int i = 0; i < mCalendarCourseInfo.getCourseDay().size(); i++) {
                    cellList.add(getCalendarItemCell(mCalendarCourseInfo.getCourseDay().get(i)));
                }
                // With no prior schedule, only the new course's cells are merged and posted.
                calendarPost.setCells(mergeCellList(cellList));
                calendarPost.setRange(mApplication.getCalendarRange());
                calendarPost.setNewAlbumPlayMode(getAlbumPlayMode(mCalendarCourseInfo.getCourseAlbumParam()));
                postCalendarList(calendarPost);
            }
        }
    }

    /**
     * First post of a replacement: it sends the schedule without the old course and shows no
     * loading dialog of its own.
     */
    private void exitFinishCourse(CalendarPost post) {
        BenewApi.getInstance().postCalendarList(post, new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList calendarList) {
                if (isDestroyed()) {
                    return;
                }
                // Only a successful first post leads to the second one that adds the new cells.
                responseExitCourse(calendarList);
            }

            @Override
            public void onFailure(ResponseError e) {
                if (isDestroyed()) {
                    return;
                }
                dismissLoadingDialog();
            }
        });
    }

    private void responseExitCourse(CalendarList calendarList) {
        CalendarPost calendarPost = new CalendarPost();
        // The server's returned schedule becomes the base, so the new cells are added to what the
        // server now holds.
        mCalendarList = calendarList;
        List<Cell> cellList = new ArrayList<>();
        for (int i = 0; i < mCalendarCourseInfo.getCourseDay().size(); i++) {
            cellList.add(getCalendarItemCell(mCalendarCourseInfo.getCourseDay().get(i)));
        }
        mCalendarList.getCells().addAll(cellList);
        calendarPost.setCells(mergeCellList(mCalendarList.getCells()));
        calendarPost.setRange(mApplication.getCalendarRange());
        calendarPost.setNewAlbumPlayMode(getAlbumPlayMode(mCalendarCourseInfo.getCourseAlbumParam()));
        // Second post of a replacement, through the same path as a plain add.
        postCalendarList(calendarPost);
    }

    // Joins back-to-back cells of the same course within each day of the week
    private List<Cell> mergeCellList(List<Cell> cellList) {
        // For each weekday 0 to 6, cells of that day are kept in currentDayCellList and combined
        // with any earlier kept cell of the same uid. Cells whose day is outside 0 to 6 are not
        // copied to the result.
        List<Cell> mergeCellList = new ArrayList<>();
        for (int d = 0; d < 7; d++) {
            List<Cell> currentDayCellList = new ArrayList<>();
            for (int i = 0; i < cellList.size(); i++) {
                Cell item = cellList.get(i);
                if (item.getDay() == d) {
                    if (currentDayCellList.size() > 0) {
                        for (int j = 0; j < currentDayCellList.size(); j++) {
                            Cell preItem = currentDayCellList.get(j);
                            if (item.getUid() == preItem.getUid()) {
                                // If the new cell starts where a kept cell ends, the kept one
                                // comes first in the merge. Example: kept 08:00 for 600 s, new
                                // 08:10 for 600 s, giving 08:00 for 1200 s.
                                if (getDayCellStart(item) == getDayCellEnd(currentDayCellList.get(j))) {
                                    Cell mergeItem = mergeItemCell(currentDayCellList.get(j), item);
                                    currentDayCellList.remove(currentDayCellList.get(j));
                                    // The merged cell replaces item, so later kept cells can
                                    // extend it again before it is added once below.
                                    item = mergeItem;
                                } else if (getDayCellEnd(item) == getDayCellStart(currentDayCellList.get(j))) {
                                    Cell mergeItem = mergeItemCell(item, currentDayCellList.get(j));
                                    currentDayCellList.remove(currentDayCellList.get(j));
                                    item = mergeItem;
                                }
                            }
                        }
                        currentDayCellList.add(item);
                    } else {
                        currentDayCellList.add(item);
                    }
                }
            }
            mergeCellList.addAll(currentDayCellList);
        }
        return mergeCellList;
    }

    /**
     * Callers pass the earlier cell first: its uid, name, day, status, type and start are kept,
     * and the two durations are added.
     */
    private Cell mergeItemCell(Cell preItem, Cell item) {
        Cell cell = new Cell();
        cell.setUid(preItem.getUid());
        cell.setName(preItem.getName());
        cell.setDay(preItem.getDay());
        cell.setStatus(preItem.getStatus());
        cell.setType(preItem.getType());
        cell.setDuration(preItem.getDuration() + item.getDuration());
        cell.setStart(preItem.getStart());
        return cell;
    }

    /**
     * Gives the cell's start time of day in milliseconds, or 0 when the cell is null or its start
     * cannot be parsed.
     */
    private long getDayCellStart(Cell calendarCell) {
        if (calendarCell != null) {
            try {
                String dataFormat = "HH:mm";
                String start = "yyyy-MM-dd'T'HH:mm:ssZ";
                SimpleDateFormat sdf = new SimpleDateFormat(start, Locale.getDefault());
                // Start strings are read with a numeric zone offset, such as +0800, after the
                // seconds.
                Date date = sdf.parse(calendarCell.getStart());
                SimpleDateFormat sdfOutput = new SimpleDateFormat(dataFormat, Locale.getDefault());
                // Formatting to HH:mm and parsing back drops the date and seconds. Only the time
                // of day remains, on the epoch date in the default zone, so cells from different
                // weeks compare by clock time.
                String str = sdfOutput.format(date);
                Date d2 = sdfOutput.parse(str);
                return d2.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Same time-of-day value as getDayCellStart plus the duration, which is read as seconds, e.g.
     * 08:00 plus 1800 gives 08:30. A parse failure also returns 0.
     */
    private long getDayCellEnd(Cell calendarCell) {
        if (calendarCell != null) {
            try {
                String dataFormat = "HH:mm";
                String start = "yyyy-MM-dd'T'HH:mm:ssZ";
                SimpleDateFormat sdf = new SimpleDateFormat(start, Locale.getDefault());
                Date date = sdf.parse(calendarCell.getStart());
                SimpleDateFormat sdfOutput = new SimpleDateFormat(dataFormat, Locale.getDefault());
                String str = sdfOutput.format(date);
                Date d2 = sdfOutput.parse(str);
                return d2.getTime() + calendarCell.getDuration() * 1000;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * The param supplies only the uid; algorithm, cycle and repeat come from the screen's current
     * fields.
     */
    private NewPlayPlan getAlbumPlayMode(CourseAlbumParam param) {
        NewPlayPlan plan = new NewPlayPlan();
        plan.setAlgorithm(mAlgorithmType);
        plan.setCycle(mCircle);
        plan.setRepeat(mRepeat);
        plan.setUid(param.getUid());
        return plan;
    }

    /**
     * Builds a "normal" cell for one chosen day, named after the course, with the album id as uid
     * and the course type as type.
     */
    private Cell getCalendarItemCell(CalendarDayInfo item) {
        Cell cell = new Cell();
        cell.setStatus("normal");
        cell.setDay(item.getDay());
        cell.setDuration(item.getDuration());
        cell.setStart(item.getStart());
        cell.setName(mCalendarCourseInfo.getCourseName());
        cell.setUid(mCalendarCourseInfo.getAlbumId());
        cell.setType(mCalendarCourseInfo.getCourseType());
        return cell;
    }

    private void postCalendarList(CalendarPost calendarPost) {
        // The loading dialog and the disabled button block a second tap while the post is in
        // flight; every end of the chain re-enables the button.
        showLoadingDialog("正在保存数据...", false);
        mSetParamButton.setEnabled(false);
        BenewApi.getInstance().postCalendarList(calendarPost, new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList calendarList) {
                if (isDestroyed()) {
                    return;
                }
                // After a saved schedule the cell ids are refetched before the result is returned.
                getCalendarCellIds();
            }

            @Override
            public void onFailure(ResponseError e) {
                if (isDestroyed()) {
                    return;
                }
                mSetParamButton.setEnabled(true);
                dismissLoadingDialog();
                // Reloads the schedule from the intent extras, because the in-place edits above
                // would otherwise be added again on retry.
                if (getIntent().getExtras() != null && getIntent().getExtras().getParcelable(AppData.INTENT_BUNDLE_CALENDAR_LIST) != null) {
                    mCalendarList = getIntent().getExtras().getParcelable(AppData.INTENT_BUNDLE_CALENDAR_LIST);
                }
            }
        });
    }

    private void getCalendarCellIds() {
        BenewApi.getInstance().getCalendarCellIds(new BaseObserver<CalendarIds>() {
            @Override
            public void onSuccess(CalendarIds calendarIds) {
                if (isDestroyed()) {
                    return;
                }
                // Stores the fresh ids in AccountManager before closing.
                AccountManager.getInstance().setCalendarIds(calendarIds);
                setResultData();
            }

            @Override
            public void onFailure(ResponseError e) {
                if (isDestroyed()) {
                    return;
                }
                dismissLoadingDialog();
                mSetParamButton.setEnabled(true);
            }
        });
    }

    /**
     * Shared end of both save paths: it tells listeners the schedule changed, shows a notice in
     * one case, and returns RESULT_OK with ACTION_CALENDAR_UPDATE.
     */
    private void setResultData() {
        dismissLoadingDialog();
        mSetParamButton.setEnabled(true);
        EventController.postEventDataUpdateMessage("更新课表", 1);
        AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
        // The notice shows only for a current baby whose code name is "ntt001w" and only while the
        // device status is 3 or 4.
        if (currentBaby != null && currentBaby.getCodeName() != null && "ntt001w".equals(currentBaby.getCodeName())) {
            if (DeviceInfoManager.getInstance().getDeviceStatus() == 3 || DeviceInfoManager.getInstance().getDeviceStatus() == 4) {
                UtToast.showToast(getString(R.string.string_black_out_des));
            }
        }
        Intent intent = new Intent();
        intent.putExtra(AppData.ACTION_CALENDAR_UPDATE, true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void patchDeviceEdifyParams() {
        if (mCalendarCourseInfo != null && mCalendarCourseInfo.getCourseAlbumParam() != null) {
            // Revise mode sends only the play settings, keyed by the saved param's uid, and leaves
            // the schedule cells unchanged.
            BenewApi.getInstance().patchDeviceEdifyParams(mCalendarCourseInfo.getCourseAlbumParam().getUid(), getDeviceCalendarParam(), new BaseObserver<Done>() {
                @Override
                public void onSuccess(Done done) {
                    if (isDestroyed()) {
                        return;
                    }
                    setResultData();
                }

                @Override
                public void onFailure(ResponseError e) {
                    if (isDestroyed()) {
                        return;
                    }
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * Carries the three editable fields; the album uid travels as the call's separate argument.
     */
    private DeviceEdifyParam getDeviceCalendarParam() {
        DeviceEdifyParam param = new DeviceEdifyParam();
        param.setAlgorithm(mAlgorithmType);
        param.setCycle(mCircle);
        param.setRepeat(mRepeat);
        return param;
    }

    /**
     * Maps the algorithm key to a label and a description; an unknown key leaves the previous
     * text.
     */
    private void showAlgorithmView() {
        if (mAlgorithmType.equals("RestartEveryday")) {
            mSetAlgorithmCountTxt.setText("每天从头开始");
            mSetAlgorithmDes.setText(R.string.sheet_algorithm_1);
        } else if (mAlgorithmType.equals("Sequence")) {
            mSetAlgorithmCountTxt.setText("顺序播放");
            mSetAlgorithmDes.setText(R.string.sheet_algorithm_2);
        } else if (mAlgorithmType.equals("SuperEbbinghaus")) {
            mSetAlgorithmCountTxt.setText("艾宾浩斯曲线");
            mSetAlgorithmDes.setText(R.string.edify_custom_ebbinghaus_des_1);
        } else if (mAlgorithmType.equals("Group")){
            mSetAlgorithmCountTxt.setText("打卡课程");
            mSetAlgorithmDes.setText("");
        }
    }

    /**
     * Rebuilds the tip lines and row visibility from the current algorithm, repeat and cycle; it
     * is called again after every dialog choice.
     */
    private void showSetParamTips() {
        if (mCalendarCourseInfo == null) {
            return;
        }
        if (mAlgorithmType.equals("RestartEveryday")) {
            mSetParamPlayMode.setText("播放模式：每天从头播放");
            mSetVoiceRepeatLayout.setVisibility(View.VISIBLE);
            mSetCircleLayout.setVisibility(View.VISIBLE);
            if (mCalendarCourseInfo.getCourseAlbumParam() != null) {
                if (mCalendarCourseInfo.getCourseAlbumParam().isReviseCourse()) {
                    // Revise mode has no track count, so tip 1 shows only the total minutes; new
                    // courses show the track count too.
                    mSetParamTips1.setText(getSpannableStringBuilder("1.该专辑总时长为", mAlbumDurationCount, "分钟"));
                } else {
                    mSetParamTips1.setText(getSpannableStringBuilder(mCalendarCourseInfo.getCourseAlbumParam().getCourseTrackCount()));
                }
            }
            // RestartEveryday replays from the start each day, so daily time above 30 minutes adds
            // a warning and tip 2 becomes the day count numbered 3. Otherwise the warning is
            // hidden and the day count is numbered 2.
            if (mAlbumDurationCount * mRepeat > 30) {
                mSetParamTips2.setVisibility(View.VISIBLE);
                // Integer hours decide the text. For 50 minutes × 4 = 200, 200 / 60 = 3, so 200
                // minutes is suggested; for 250, 4 exceeds 3 and the fixed three-hour warning
                // shows.
                if (mAlbumDurationCount * mRepeat / 60 > 3) {
                    mSetParamTips2.setText(getSpannableStringBuilder("2.按目前设置的重复次数和算法，每天的播放时长需超出", 3, "个小时以上，否则专辑的部分曲目将始终无法播放，建议更换其他算法；"));
                } else {
                    mSetParamTips2.setText(getSpannableStringBuilder("2.建议设置一天的播放时长为", mAlbumDurationCount * mRepeat, "分钟,否则专辑的部分曲目将始终无法播放"));
                }
                mSetParamTips3.setText(getSpannableStringBuilder("3.整个专辑会在", mCircle, "天后结束"));
            } else {
                mSetParamTips2.setVisibility(View.GONE);
                mSetParamTips3.setText(getSpannableStringBuilder("2.整个专辑会在", mCircle, "天后结束"));
            }
            mSetParamTips4.setText("");
        }  else if (mAlgorithmType.equals("SuperEbbinghaus")) {
            mSetParamPlayMode.setText("");
            // This algorithm hides the repeat and cycle rows and empties every tip, so those
            // values are still sent but cannot be edited.
            mSetVoiceRepeatLayout.setVisibility(View.GONE);
            mSetCircleLayout.setVisibility(View.GONE);
            mSetParamTips1.setText("");
            mSetParamTips2.setText("");
            mSetParamTips3.setText("");
            mSetParamTips4.setText("");
        }  else if (mAlgorithmType.equals("Sequence")) {
            mSetParamPlayMode.setText("播放模式：顺序播放");
            mSetVoiceRepeatLayout.setVisibility(View.VISIBLE);
            mSetCircleLayout.setVisibility(View.VISIBLE);
            if (mCalendarCourseInfo.getCourseAlbumParam() != null) {
                if (mCalendarCourseInfo.getCourseAlbumParam().isReviseCourse()) {
                    mSetParamTips1.setText(getSpannableStringBuilder("1.该专辑总时长为", mAlbumDurationCount, "分钟"));
                } else {
                    mSetParamTips1.setText(getSpannableStringBuilder(mCalendarCourseInfo.getCourseAlbumParam().getCourseTrackCount()));
                }
            }
            mSetParamTips2.setVisibility(View.VISIBLE);
            mSetParamTips2.setText(getSpannableStringBuilder("2.专辑循环一次需要", mAlbumDurationCount * mRepeat, "分钟"));
            if (mAlbumDurationCount * mRepeat > 30) {
                // Days at half an hour a day: total minutes / 30 × cycles, rounded. For example,
                // 80 / 30 × 2 = 5.33, which rounds to 5.
                int days = Math.round((float) (mAlbumDurationCount * mRepeat) / (float) 30 * mCircle);
                mSetParamTips3.setText(getSpannableStringBuilder("3.如果每天播放半小时,这个专辑将会在", days, "天后结束"));
            } else {
                // Within 30 minutes a day, one cycle fits per day, so the day count equals the
                // cycle count.
                mSetParamTips3.setText(getSpannableStringBuilder("3.这个专辑将会在", mCircle, "天后结束"));
            }
            mSetParamTips4.setText("");
        } else if (mAlgorithmType.equals("Group")) {
            // Group hides both count rows and shows fixed text; tip 2's visibility is left as it
            // was.
            mSetVoiceRepeatLayout.setVisibility(View.GONE);
            mSetCircleLayout.setVisibility(View.GONE);
            mSetParamPlayMode.setText("播放模式：打卡课程");
            mSetParamTips1.setText("1.该算法根据原打卡小组课程内容排布，设置好时间自动播放，无需手动刷卡。");
            mSetParamTips2.setText("2.该算法课程会严格按照打卡安排分布时间，如打卡天数为21天，该课程也会持续21天。");
            mSetParamTips3.setText("3.为保证复习的有效性，课程时间最少30分钟。");
            mSetParamTips4.setText("4.只有每天将当日打卡课程听完，第二天才会播放次日内容。");
        }
    }

    private void showAllRepeatView() {
        mSetCircleCountTxt.setText(String.valueOf(mCircle));
    }

    private void showVoiceRepeatView() {
        mSetVoiceRepeatCountTxt.setText(String.valueOf(mRepeat));
    }

    /**
     * Puts a number between two texts and marks only the number with 18 dip size and the highlight
     * colour. The number need not be days; callers also pass minutes and hours.
     */
    private SpannableStringBuilder getSpannableStringBuilder(String tips1, int days, String tips2) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(tips1);
        int start1 = builder.length();
        builder.append(String.valueOf(days));
        int end = builder.length();
        builder.append(tips2);
        builder.setSpan(new AbsoluteSizeSpan(18, true), start1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.yellow_type_1)), start1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Tip 1 for new courses: the track count highlighted, then the total minutes highlighted only
     * when known, i.e. above 0.
     */
    private SpannableStringBuilder getSpannableStringBuilder(int track) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String tips1 = "1.该专辑有";
        builder.append(tips1);
        int start1 = builder.length();
        builder.append(String.valueOf(track));
        int end = builder.length();
        String tips2 = "首音频";
        builder.append(tips2);
        builder.setSpan(new AbsoluteSizeSpan(18, true), start1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.yellow_type_1)), start1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The span indexes come from builder lengths taken around each append, so they stay right
        // for any number of digits.
        if (mAlbumDurationCount > 0) {
            String tips3 = "，总时长为";
            builder.append(tips3);
            int start2 = builder.length();
            builder.append(String.valueOf(mAlbumDurationCount));
            int end2 = builder.length();
            String tips4 = "分钟";
            builder.append(tips4);
            builder.setSpan(new AbsoluteSizeSpan(18, true), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.yellow_type_1)), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * One wheel dialog serves both counts: "circle" edits the album cycle count over 1 to 20, any
     * other type edits the per-track repeat over 1 to 10.
     */
    private void showSelectRepeatCountDialog(String type) {
        ViewGroup container = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_calendar_repeat_count, null);
        TextView titleTxt = container.findViewById(R.id.layout_listen_sheet_repeat_title);
        WheelPicker wheelPicker = container.findViewById(R.id.layout_listen_sheet_repeat_wheel);
        TextView cancel = container.findViewById(R.id.layout_listen_sheet_repeat_cancel);
        TextView ok = container.findViewById(R.id.layout_listen_sheet_repeat_ok);
        if (type.equals("circle")) {
            titleTxt.setText("设置整个专辑列表循环播放的次数");
            // Both buttons get the same label per dialog type through TrackBindDataHelper.
            TrackBindDataHelper.bindTrackButtonViewContent(this, cancel, "专辑整体循环遍数");
            TrackBindDataHelper.bindTrackButtonViewContent(this, ok, "专辑整体循环遍数");
        } else {
            titleTxt.setText("设置专辑每首歌在专辑里的播放次数");
            TrackBindDataHelper.bindTrackButtonViewContent(this, cancel, "每首音频重复次数");
            TrackBindDataHelper.bindTrackButtonViewContent(this, ok, "每首音频重复次数");
        }

        DialogPlus plus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(container))
                .setCancelable(true)
                .setContentBackgroundResource(R.color.transparent)
                .setGravity(Gravity.BOTTOM)
                .create();
        plus.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
        plus.show();
        if (type.equals("circle")) {
            wheelPicker.setData(getAllRepeatData());
            // Seeding mSelectItem with the current value means OK without scrolling keeps it, even
            // when it is not in the list.
            mSelectItem = mCircle;
        } else {
            wheelPicker.setData(getSignalRepeatData());
            mSelectItem = mRepeat;
        }
        if (type.equals("circle")) {
            // A position above 0 is used as is. A value of 1 (index 0) or one missing from the
            // list (-1) shows the first entry; a saved cycle of 25 shows 1 while mSelectItem stays
            // 25.
            if (getAllRepeatData().indexOf(mCircle) > 0) {
                wheelPicker.setSelectedItemPosition(getAllRepeatData().indexOf(mCircle));
            } else {
                wheelPicker.setSelectedItemPosition(0);
            }
        } else {
            if (getSignalRepeatData().indexOf(mRepeat) > 0) {
                wheelPicker.setSelectedItemPosition(getSignalRepeatData().indexOf(mRepeat));
            } else {
                wheelPicker.setSelectedItemPosition(0);
            }
        }
        // The wheel holds Integer items, so the cast unboxes the scrolled value.
        wheelPicker.setOnItemSelectedListener((picker, data, position) -> mSelectItem = (int) data);

        // Only OK commits the choice to the field and redraws the count and tips; cancel discards
        // it.
        ok.setOnClickListener(v -> {
            plus.dismiss();
            if (type.equals("circle")) {
                mCircle = mSelectItem;
                showAllRepeatView();
                showSetParamTips();
            } else {
                mRepeat = mSelectItem;
                showVoiceRepeatView();
                showSetParamTips();
            }
        });

        cancel.setOnClickListener(v -> plus.dismiss());
    }

    private List<Integer> getSignalRepeatData() {
        // A fresh mutable list on each call; only indexOf and setData use it here.
        return new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10));
    }

    /**
     * Builds 1 to 20 anew on each call, so the several calls per dialog each create a list.
     */
    private List<Integer> getAllRepeatData() {
        List<Integer> advertiseList = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            advertiseList.add(i);
        }
        return advertiseList;
    }

    /**
     * Lists the three algorithms that can be picked; picking one only changes the algorithm and
     * redraws, leaving repeat and cycle as they were.
     */
    private void showSelectAlgorithmView() {
        ViewGroup container = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_cm_data_adapter, null);
        mAlgorithmDialogPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(container))
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.color.transparent)
                .create();
        mAlgorithmDialogPlus.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);

        mAlgorithmDialogPlus.show();
        TextView cancel = container.findViewById(R.id.cancel);
        RecyclerView recyclerView = container.findViewById(R.id.cm_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        RecycleAdapterCmData adapter = new RecycleAdapterCmData(R.layout.layout_cm_item_data_view, initCmDataList(), 2);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            mAlgorithmDialogPlus.dismiss();
            // The tapped row's CmData type becomes mAlgorithmType, so each type must match a key
            // the show methods know.
            CmData item = (CmData) baseAdapter.getData().get(position);
            if (item != null) {
                mAlgorithmType = item.getType();
                showAlgorithmView();
                showSetParamTips();
            }

        });
        cancel.setOnClickListener(v -> mAlgorithmDialogPlus.dismiss());
    }

    /**
     * The picker offers RestartEveryday, Sequence and SuperEbbinghaus, each with its display name.
     */
    private List<CmData> initCmDataList() {
        List<CmData> list = new ArrayList<>();
        CmData cmData = new CmData();
        cmData.setName("每天从头播放");
        cmData.setType("RestartEveryday");
        list.add(cmData);
        CmData cmData2 = new CmData();
        cmData2.setName("顺序播放");
        cmData2.setType("Sequence");
        list.add(cmData2);
        CmData cmData3 = new CmData();
        cmData3.setName("艾宾浩斯曲线");
        cmData3.setType("SuperEbbinghaus");
        list.add(cmData3);

        return list;
    }

    private void executeNewbieGuide() {
        // Starts the newbie guide registered under "AlbumSetCourseParams"; the callback checks the
        // guide map's uid entry against 129.
        NewbieGuideUIHelper.getInstance().startExecuteGuide("AlbumSetCourseParams", map -> {
            if (UtMapGetter.getMapObject2Int(map, "uid") == 129) {
                showGuide129Step6();
            }
        });
    }

    private void showGuide129Step6() {

    }

    private void showGuide129Step7() {

    }

    private void showGuide129Step8() {

    }
}
