/*
 * Builds the schedule settings screen. On load it fetches the current schedule, keeps it in
 * mCalendarList and sets every row, switch and tip from that snapshot. Each user change (pause for
 * a chosen number of days, resume, manual mode, child lock, clearing all cells) goes out through a
 * BenewApi call. The returned schedule then replaces mCalendarList, the pause views are resynced
 * and an update event is posted. Switches are set with the no-event setter, so syncing never
 * re-enters the change listeners; only user toggles and one guide step reach them.
 */
package com.mibelio.ntt.calendar;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.active.CommonH5X5HomeActivity;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.edify.EdifyTodayActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.CalendarList;
import com.mibelio.ntt.model.CalendarParams;
import com.mibelio.ntt.model.CalendarPost;
import com.mibelio.ntt.model.CalendarStatusPatch;
import com.mibelio.ntt.model.Cell;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.my.volume.PresetVolumeActivity;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.jaeger.library.StatusBarUtil;
import com.kyleduo.switchbutton.SwitchButton;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry is loadView, which starts the load; every later view update depends on mCalendarList
 * holding the latest server response.
 */
public class CalendarSettingActivity extends BaseActivity {
    @BindView(R.id.calendar_setting_today_course)
    RelativeLayout mCalendarSettingTodayCourse;
    @BindView(R.id.calendar_setting_history)
    RelativeLayout mCalendarSettingTodayHistory;


    @BindView(R.id.calendar_setting_help_layout)
    RelativeLayout mCalendarSettingHelpLayout;
    @BindView(R.id.calendar_setting_clean_time_layout)
    RelativeLayout mCalendarSettingCleanTimeLayout;
    @BindView(R.id.calendar_setting_sound_effect_layout)
    RelativeLayout mCalendarSettingSoundEffectLayout;
    @BindView(R.id.calendar_setting_manual_layout)
    RelativeLayout mCalendarSettingManualLayout;
    @BindView(R.id.calendar_setting_manual_switch_btn)
    SwitchButton mCalendarSettingManualSwitchBtn;
    @BindView(R.id.calendar_pause_layout)
    RelativeLayout mCalendarPauseLayout;
    @BindView(R.id.calendar_pause_switch_btn)
    SwitchButton mCalendarPauseSwitchBtn;
    @BindView(R.id.calendar_pause_tip_tv)
    TextView mcalendarPauseTipTv;
    @BindView(R.id.calendar_setting_device_lock_layout)
    RelativeLayout mCalendarSettingDeviceLockLayout;
    @BindView(R.id.calendar_setting_device_lock_switch_btn)
    SwitchButton mCalendarSettingDeviceLockSwitchBtn;
    /**
     * mCalendarList is the last schedule returned by any call here; each successful response
     * overwrites it, and the pause views are always redrawn from it.
     */
    private Context mContext;
    private CalendarList mCalendarList;
    private MusicApplication mApplication;
    /**
     * Zero-based position in the pause wheel, so the pause length in days is mPauseDay + 1; it is
     * reset to 0 whenever the dialog opens or is cancelled.
     */
    private int mPauseDay;
    /**
     * Created only on the first showDialogPause call, so it stays null until then and
     * dismissPauseDialog checks for that.
     */
    private DialogPlus mPauseDialog;


    @Override
    protected void loadView() {
        // mApplication must be set here before any click or callback reads the calendar range from
        // it.
        setStatusBarVisible(true);
        mContext = this;
        mApplication = (MusicApplication) getApplication();
        setBaseActionBarView("课表设置");
        loadData();
    }

    private void loadData() {
        getCalendarList();
    }

    private void getCalendarList() {
        // Shows the base loading state until the callback moves it to normal or error.
        setBaseViewState(VIEW_STATE_LOADING);
        BenewApi.getInstance().getCalendarList(new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList response) {
                // The response can arrive after the screen is gone, and the views must not be
                // touched then.
                if (isDestroyed()) {
                    return;
                }
                setBaseViewState(VIEW_STATE_NORMAL);
                mCalendarList = response;
                // setupViews must run before the guide starts, because the guide anchors on
                // mCalendarPauseLayout and reads mCalendarList.
                setupViews();
                executeNewbieGuide();
            }

            @Override
            public void onFailure(ResponseError t) {
                if (isDestroyed()) {
                    return;
                }
                // On failure mCalendarList keeps its previous value (null on first load), so no
                // listeners beyond the two click rows get attached.
                setBaseViewState(VIEW_STATE_ERROR);

            }
        });
    }

    @Override
    protected void setBaseStatusBar() {

        // From API 23 the layout draws under a transparent status bar and requests dark status
        // icons; older versions get a solid white bar instead.
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.white), 100);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calendar_setting;
    }

    @Override
    protected void onRefreshData() {
        getCalendarList();
    }

    /**
     * Called after the first load and again after the schedule is cleared; listeners are replaced,
     * not added, so repeat calls do not stack them.
     */
    private void setupViews() {
        // Today and history open other screens without needing schedule data, so they are wired
        // even when mCalendarList is null.
        mCalendarSettingTodayCourse.setOnClickListener(onClickListener);
        mCalendarSettingTodayHistory.setOnClickListener(onClickListener);
        if (mCalendarList != null) {
            mCalendarSettingHelpLayout.setOnClickListener(onClickListener);
            mCalendarSettingCleanTimeLayout.setOnClickListener(onClickListener);
            mCalendarSettingSoundEffectLayout.setOnClickListener(onClickListener);
            // Listeners are attached first, but the switches are then set with the no-event
            // setter, so loading the state does not open dialogs or send requests.
            mCalendarSettingManualSwitchBtn.setOnCheckedChangeListener(onManualCheckedChangeListener);
            mCalendarPauseSwitchBtn.setOnCheckedChangeListener(onPauseCheckedChangeListener);
            mCalendarSettingManualSwitchBtn.setCheckedImmediatelyNoEvent(mCalendarList.isManual());

            // The pause option is hidden when there are no cells, since there is nothing to pause.
            if (mCalendarList.getCells() == null || mCalendarList.getCells().isEmpty()) {
                mCalendarPauseLayout.setVisibility(View.GONE);
            } else {
                mCalendarPauseLayout.setVisibility(View.VISIBLE);
            }
            // A non-null pause time means paused; the tip shows the formatted resume date only
            // when the server supplied one.
            if (mCalendarList.getPauseAt() != null) {
                mCalendarPauseSwitchBtn.setCheckedImmediatelyNoEvent(true);
                if (mCalendarList.getResumeAt() != null) {
                    String resumeTime = UtStringHelper.formatDateYMD(mCalendarList.getResumeAt());
                    mcalendarPauseTipTv.setText(getString(R.string.resume_schedule_prompt, resumeTime));
                } else {
                    mcalendarPauseTipTv.setText("");
                }

            } else {
                mCalendarPauseSwitchBtn.setCheckedImmediatelyNoEvent(false);
                mcalendarPauseTipTv.setText("");
            }
            // Repeats the pause sync from above against the same mCalendarList, so both paths
            // leave the switch and tip in the same state.
            viewScheduleStatus();
            AccountBaby accountBaby = AccountManager.getInstance().getCurrentBaby();
            if (accountBaby != null) {
                if (accountBaby.getCodeName() != null) {
                    // The "device" code name hides sound effect, device lock and manual rows; any
                    // other name shows sound effect and lock. The manual row is hidden in both
                    // cases, and with no baby or no code name the layout's own visibility stays.
                    if ("device".equals(accountBaby.getCodeName())) {
                        mCalendarSettingSoundEffectLayout.setVisibility(View.GONE);
                        mCalendarSettingDeviceLockLayout.setVisibility(View.GONE);
                        mCalendarSettingManualLayout.setVisibility(View.GONE);
                    } else {
                        mCalendarSettingSoundEffectLayout.setVisibility(View.VISIBLE);
                        mCalendarSettingManualLayout.setVisibility(View.GONE);
                        mCalendarSettingDeviceLockLayout.setVisibility(View.VISIBLE);
                        // The lock listener is attached only in this branch, so for other accounts
                        // the lock switch shows state but sends nothing.
                        mCalendarSettingDeviceLockSwitchBtn.setOnCheckedChangeListener(onDeviceLockCheckedChangeListener);

                    }
                }
            }

            if (mCalendarList.getChildlock() == true) {
                mCalendarSettingDeviceLockSwitchBtn.setCheckedImmediatelyNoEvent(true);
            } else {
                mCalendarSettingDeviceLockSwitchBtn.setCheckedImmediatelyNoEvent(false);
            }

        }

    }

    /**
     * Resuming is a status patch to "executing" with no extra date; the response clears the pause
     * and the toast in patchCalendarStatus reports it.
     */
    private void executeRecoverSchedule() {

        CalendarStatusPatch calendarStatusPatch = new CalendarStatusPatch();
        calendarStatusPatch.setStatus("executing");
        patchCalendarStatus(calendarStatusPatch);

    }

    /**
     * The user has already moved the switch when this runs. Turning it on asks for a day count
     * first, and turning it off resumes at once.
     */
    private CompoundButton.OnCheckedChangeListener onPauseCheckedChangeListener = (buttonView, isChecked) -> {
        // With no schedule loaded there is nothing to patch, and viewScheduleStatus returns early
        // too, so the switch stays where the user left it.
        if (mCalendarList == null) {
            viewScheduleStatus();
            return;
        }
        if (isChecked) {
            showDialogPause();
        } else {
            executeRecoverSchedule();
        }
    };

    private void showDialogPause() {
        // A new dialog and wheel are built on every open; the old dialog object is replaced in
        // mPauseDialog.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.plan_pause_layout, null);
        WheelPicker mPauseWheelPicker = viewGroup.findViewById(R.id.edify_pause_wheel);
        mPauseDialog = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(viewGroup))
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setContentBackgroundResource(R.drawable.album_details_fillet_tab)
                .setOnCancelListener(dialog -> {
                    // Cancelling by back or outside tap must undo the user's toggle:
                    // viewScheduleStatus puts the switch back to the server state.
                    mPauseDay = 0;
                    viewScheduleStatus();
                })
                .create();
        mPauseDialog.show();
        // Data is set after show(), and position 0 (one day) is selected to match mPauseDay = 0.
        mPauseWheelPicker.setData(getPauseDayData());
        mPauseWheelPicker.setSelectedItemPosition(0);
        mPauseDay = 0;
        mPauseWheelPicker.setOnItemSelectedListener((picker, data, position) -> {
            mPauseDay = position;
        });
        // The cancel button undoes the user's toggle the same way as cancelling the dialog.
        viewGroup.findViewById(R.id.cancel).setOnClickListener(v -> {
            mPauseDialog.dismiss();
            mPauseDay = 0;
            viewScheduleStatus();
        });
        viewGroup.findViewById(R.id.ok).setOnClickListener(v -> {
            mPauseDialog.dismiss();
            Calendar calendar = Calendar.getInstance();
            // The resume date is today plus mPauseDay + 1 days; picking the first item (position
            // 0) gives tomorrow, picking the tenth gives ten days ahead.
            calendar.add(Calendar.DAY_OF_YEAR, mPauseDay + 1);
            // Calendar.MONTH is zero-based, hence +1. Parts are not zero-padded, so month 3 and
            // day 5 give "year-3-5".
            String date = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
            CalendarStatusPatch calendarStatusPatch = new CalendarStatusPatch();
            calendarStatusPatch.setExtra(date);
            calendarStatusPatch.setStatus("paused");
            patchCalendarStatus(calendarStatusPatch);
        });
    }

    /**
     * Ten labels for 1 to 10 days; label i sits at position i - 1, which is why the ok handler
     * adds one to the position.
     */
    private List<String> getPauseDayData() {
        List<String> dayList = new ArrayList();
        for (int i = 1; i <= 10; i++) {
            dayList.add(i + "天");
        }
        return dayList;
    }

    private void patchCalendarStatus(CalendarStatusPatch calendarStatusPatch) {
        // The loading dialog is not cancelable, so no second status change can start until this
        // call ends.
        showLoadingDialog("正在提交数据", false);
        BenewApi.getInstance().patchCalendarStatus(calendarStatusPatch, new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList response) {
                dismissLoadingDialog();
                mCalendarList = response;
                // Tells other screens the schedule changed.
                EventController.postEventDataUpdateMessage("更新课表", 1);
                viewScheduleStatus();
                // The toast follows the server's answer, not the switch, so a pause the server
                // ignored reports as resumed.
                if (mCalendarList.getPauseAt() != null) {
                    UtToast.showToast("课表已暂停");
                } else {
                    UtToast.showToast("课表已恢复");
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                // Puts the switch back to the last known server state, undoing the user's toggle
                // after a failed request.
                viewScheduleStatus();
                dismissLoadingDialog();
            }
        });


    }

    /**
     * Syncs only the pause switch and tip; the other switches are left alone.
     */
    private void viewScheduleStatus() {
        // Called from dialog and network callbacks that may fire after the screen is destroyed.
        if (isDestroyed()) {
            return;
        }
        if (mCalendarList == null) {
            return;
        }
        if (mCalendarList.getPauseAt() != null) {
            mCalendarPauseSwitchBtn.setCheckedImmediatelyNoEvent(true);
            if (mCalendarList.getResumeAt() != null) {
                String resumeTime = UtStringHelper.formatDateYMD(mCalendarList.getResumeAt());
                mcalendarPauseTipTv.setText(getString(R.string.resume_schedule_prompt, resumeTime));
            } else {
                mcalendarPauseTipTv.setText("");
            }
        } else {
            mCalendarPauseSwitchBtn.setCheckedImmediatelyNoEvent(false);
            mcalendarPauseTipTv.setText("");
        }
    }


    /**
     * Turning manual mode on first asks for confirmation in a dialog; turning it off patches at
     * once with no dialog.
     */
    private CompoundButton.OnCheckedChangeListener onManualCheckedChangeListener = (buttonView, isChecked) -> {
        if (isChecked) {
            dialogManualTips();
        } else {
            patchCalendarManual(false);
        }
    };


    /**
     * Same flow for the child lock: on asks for confirmation, off patches at once.
     */
    private CompoundButton.OnCheckedChangeListener onDeviceLockCheckedChangeListener = (buttonView, isChecked) -> {
        if (isChecked) {
            dialogChildLockTips();
        } else {
            patchCalendarChildLock(false);
        }
    };

    /**
     * Sends only the manual flag; the full schedule comes back and replaces mCalendarList.
     */
    private void patchCalendarManual(boolean isChecked) {
        CalendarParams calendarParams = new CalendarParams();
        calendarParams.setManual(isChecked);
        BenewApi.getInstance().patchCalendarParams(calendarParams, new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList response) {
                mCalendarList = response;
                // The toast reads the flag from the response, so it reports what the server
                // stored.
                if (mCalendarList.isManual()) {
                    UtToast.showToast("手动熏陶已开启");
                } else {
                    UtToast.showToast("手动熏陶已关闭");
                }
                EventController.postEventDataUpdateMessage("更新课表", 1);
            }

            @Override
            public void onFailure(ResponseError t) {
            }
        });
    }


    private void dialogChildLockTips() {
        CmAlertDialog cmAlertDialog = new CmAlertDialog(mContext).getInstance()
                .setTitle("温馨提示")
                .setMessage("打开熏陶自动童锁后，熏陶时童锁自动打开，熏陶结束后自动关闭，确定打开吗?")
                .setPositiveButton("取消", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    // This button's handler undoes the user's toggle without firing the listener;
                    // the other button sends the change.
                    mCalendarSettingDeviceLockSwitchBtn.setCheckedImmediatelyNoEvent(false);
                }).setNegativeButton("确定", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    patchCalendarChildLock(true);
                }).create();
        // Not cancelable, so the dialog can only close through one of the two buttons, and the
        // switch always ends reverted or patched.
        cmAlertDialog.setCancelable(false);
        cmAlertDialog.show();
    }

    private void dialogManualTips() {
        CmAlertDialog cmAlertDialog = new CmAlertDialog(mContext).getInstance()
                .setTitle("温馨提示")
                .setMessage("是否开启熏陶手动模式，定时播放将会关闭？")
                .setPositiveButton("取消", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    // Reverts the manual switch silently, matching the child lock dialog.
                    mCalendarSettingManualSwitchBtn.setCheckedImmediatelyNoEvent(false);
                }).setNegativeButton("确定", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    patchCalendarManual(true);
                }).create();
        cmAlertDialog.setCancelable(false);
        cmAlertDialog.show();
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves all clickable rows, dispatched on view id.
            switch (v.getId()) {
                case R.id.calendar_setting_clean_time_layout:
                    showCleanCalendarDialog();
                    break;
                case R.id.calendar_setting_sound_effect_layout:
                    AccountBaby accountBaby = AccountManager.getInstance().getCurrentBaby();
                    if (accountBaby != null) {
                        // The volume screen opens only when the current baby has a device id;
                        // otherwise the tap does nothing.
                        if (accountBaby.getDeviceId() != null) {
                            Intent intent = new Intent(mContext, PresetVolumeActivity.class);
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.calendar_setting_help_layout:
                    // Opens the help page in the in-app web screen, passing its title and address
                    // as extras.
                    Intent intent = new Intent(mContext, CommonH5X5HomeActivity.class);
                    intent.putExtra(AppData.INTENT_WEB_LOADING_TITLE, "智能课表");
                    intent.putExtra(AppData.INTENT_WEB_LOADING_URL, "http://cloud.example/ts/xxx/syllabus_p");
                    startActivity(intent);
                    break;
                case R.id.calendar_setting_today_course:
                    executeTodayCourse();
                    break;
                case R.id.calendar_setting_history:
                    executeHistory();
                    break;
            }
        }
    };

    private void executeTodayCourse() {
        Intent intent = new Intent(this, EdifyTodayActivity.class);
        startActivity(intent);
    }

    private void executeHistory() {
        JumpModel jumpModel = new JumpModel();
        // History is opened by code through the jump manager, not by a direct intent.
        jumpModel.setCode("EdifyHistory");
        DJumpManager.getInstance().jumpTo(jumpModel);
    }

    private void patchCalendarChildLock(boolean isChecked) {
        CalendarParams calendarParams = new CalendarParams();
        calendarParams.setChildlock(isChecked);
        BenewApi.getInstance().patchCalendarParams(calendarParams, new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList response) {
                responseSuccessCalendarLock(response);
            }

            @Override
            public void onFailure(ResponseError t) {
                // Any failure leaves the lock switch off, whichever way the user moved it.
                mCalendarSettingDeviceLockSwitchBtn.setCheckedImmediatelyNoEvent(false);
            }
        });
    }

    private void responseSuccessCalendarLock(CalendarList response) {
        mCalendarList = response;
        if (mCalendarList.getChildlock()) {
            UtToast.showToast("熏陶自动童锁已开启");
        } else {
            UtToast.showToast("熏陶自动童锁已关闭");
        }
        // Posted after the toast, like the other successful changes.
        EventController.postEventDataUpdateMessage("更新课表", 1);
    }

    /**
     * Returns false only when the calendar range is 24 and some cell fails isValidTime; any other
     * range, no schedule or no cells gives true.
     */
    private boolean isModifyTimeLineEnable() {
        if (mApplication.getCalendarRange() == 24) {
            if (mCalendarList != null) {
                if (mCalendarList.getCells() != null) {
                    if (mCalendarList.getCells().size() > 0) {
                        List<Cell> cells = mCalendarList.getCells();
                        for (Cell cell : cells) {
                            if (isValidTime(cell) == false) {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    // A cell is valid when it starts between 05:00 and 22:59 and ends no later than 23:00
    private boolean isValidTime(Cell cell) {
        // formatDateHM is expected to return hour and minute strings; a null result makes the cell
        // invalid, and a non-numeric part throws NumberFormatException.
        String start = cell.getStart();
        String[] startArray = UtStringHelper.formatDateHM(start);
        if (startArray != null) {
            int duration = cell.getDuration();
            int startHour = Integer.parseInt(startArray[0]);
            int startMinute = Integer.parseInt(startArray[1]);
            // When whole hours push the end past 23, it is clamped to hour 24, minute 0. For
            // example, 20:00 plus 4 hours gives 24:00, which later fails.
            int endHour = startHour + duration / 3600 > 23 ? 24 : startHour + duration / 3600;
            // Leftover minutes are added to the start minute. For example, 22:30 plus 1800 s gives
            // 22:60 before normalising.
            int endMinute = duration % 3600 / 60 + startMinute;
            if (startHour + duration / 3600 > 23) {
                endMinute = 0;
            }
            // Carries overflow into the hour. 22:60 becomes 23:00, which passes; 22:30 plus 3600 s
            // gives 23:30, which fails.
            if (endMinute >= 60) {
                endHour += endMinute / 60;
                endMinute = endMinute % 60;
            }
            // Start hours 0–4 and 23 are rejected before the end is looked at.
            if ((startHour >= 0 && startHour <= 4) || (startHour >= 23)) {
                return false;
            } else if (endHour == 23) {
                // Inside this branch endHour is 23, so this tests endMinute: only an end of
                // exactly 23:00 passes.
                if ((endHour == 24 ? 0 : endMinute) > 0) {
                    return false;
                } else {
                    return true;
                }
            } else if (endHour > 23) {
                return false;
            }
            return true;
        }
        return false;
    }


    /**
     * Clearing posts an empty cell list with the current range and the clean action set.
     */
    private void showCleanCalendarDialog() {
        CmAlertDialog cmAlertDialog = new CmAlertDialog(mContext).getInstance()
                .setTitle("温馨提示")
                .setMessage("确定要清空熏陶课程表的所有内容？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    CalendarPost calendarPost = new CalendarPost();
                    calendarPost.setRange(mApplication.getCalendarRange());
                    calendarPost.setCells(new ArrayList<>());
                    calendarPost.setCleanAction();
                    // true makes a successful response show the cleared toast and close the
                    // screen.
                    postCalendarList(calendarPost, true);
                }).create();
        cmAlertDialog.show();
    }

    private void postCalendarList(final CalendarPost calendarPost, final boolean isDeleteEdify) {
        BenewApi.getInstance().postCalendarList(calendarPost, new BaseObserver<CalendarList>() {
            @Override
            public void onSuccess(CalendarList response) {
                responseSuccessCalendarList(response, isDeleteEdify);
            }

            // A failed post shows nothing and leaves the screen and mCalendarList unchanged.
            @Override
            public void onFailure(ResponseError t) {
            }
        });
    }

    private void responseSuccessCalendarList(CalendarList response, boolean isDeleteEdify) {
        // Two events go out on success: this one first, then the schedule update after the views
        // are rebuilt.
        EventController.postEventRnEdifyStatus();
        mCalendarList = response;
        // setupViews runs before finish(), so views are rebuilt from the cleared schedule even
        // though the screen is about to close.
        setupViews();
        EventController.postEventDataUpdateMessage("更新课表", 1);
        if (isDeleteEdify) {
            UtToast.showToast("清空课表成功");
            finish();
        } else {
            // Otherwise the server's range is saved in the application, which
            // isModifyTimeLineEnable and the next clear read.
            mApplication.setCalendarRange(response.getRange());
            UtToast.showToast("修改课表时间段成功");
        }
    }


    private void dismissPauseDialog() {
        // The guide's last step closes the pause dialog this way, and it may not exist or may
        // already be closed.
        if (mPauseDialog != null && mPauseDialog.isShowing()) {
            mPauseDialog.dismiss();
        }
    }
    // --------------------------------------------------------  new guide ----------------------------------------------------
    public void executeNewbieGuide() {
        // Starts the guide for this screen; only guide uid 130 continues here, and other uids do
        // nothing.
        NewbieGuideUIHelper.getInstance().startExecuteGuide("CourseSettingHome", map -> {
            if (UtMapGetter.getMapObject2Int(map, "uid") == 130) {
                showGuide130Step4(map);
            }
        });
    }


    private void showGuide130Step4(final Map<String, Object> guide) {
        // The step highlights the pause row; its callback uses mCalendarList, which
        // getCalendarList sets before the guide starts.
        NewbieGuideUIHelper.getInstance().showGuide130Step4(mCalendarPauseLayout, this, () -> {
            // 步骤4执行成功
            if (mCalendarList.getPauseAt() == null) {
                // Unlike other calls, this setter fires the listener, so the pause dialog opens as
                // part of the guide.
                mCalendarPauseSwitchBtn.setCheckedImmediately(true);
                showGuide130Step5();
            } else {
                HashMap<String, Object> stepData = new HashMap<>();
                stepData.put("guide", guide);
                // Already paused, so no dialog is needed and the guide is reported done with its
                // data.
                NewbieGuideUIHelper.getInstance().executeGuideSuccess(this, stepData, false, false);
            }
        });
    }



    private void showGuide130Step5() {
        // After the last step the pause switch is set back from mCalendarList and the dialog
        // opened in step 4 is closed, so the guide changes nothing on the server.
        NewbieGuideUIHelper.getInstance().showGuide130Step5(this, () -> {
            viewScheduleStatus();
            dismissPauseDialog();

        });
    }

}
