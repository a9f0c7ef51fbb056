/*
 * Shows a single alarm for creating or editing: time, repeat days, label and ringtone. The alarm
 * is then saved to or deleted from the server through BenewApi. setupViews reads the "isAddAlarm"
 * extra to choose between a fresh alarm (current time, every day enabled) and an existing one
 * (taken from a parcel or fetched by id). Either way, the data lands in mAlarmInfo plus the
 * mAlarmHours, mAlarmMins, mWeekDayList, mAlarmLabelValue and mTrackId working fields. The
 * pickers, dialogs and child activities update those fields and raise mIsModified. storeAlarm
 * turns them into an AddAlarm, and a successful save or delete returns RESULT_OK and finishes.
 */
package com.mibelio.ntt.my.alarm;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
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

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterWeekDay;
import com.mibelio.ntt.album.collection.AlbumCollectionActivity;
import com.mibelio.ntt.common.CommonEditActivity;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.customui.CmTimePicker;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.model.AddAlarm;
import com.mibelio.ntt.model.AddAlarmPost;
import com.mibelio.ntt.model.AlarmInfo;
import com.mibelio.ntt.model.AlarmList;
import com.mibelio.ntt.model.CmData1;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class AlarmDetailActivity extends BaseActivity {

    @BindView(R.id.setting_add_alarm_timepicker)
    CmTimePicker mSettingAddAlarmTimepicker;
    @BindView(R.id.alarm_repeat_view)
    TextView mAlarmRepeatView;
    @BindView(R.id.alarm_repeat_img)
    ImageView mAlarmRepeatImg;
    @BindView(R.id.alarm_repeat_layout)
    LinearLayout mAlarmRepeatLayout;
    @BindView(R.id.alarm_label_view)
    TextView mAlarmLabelView;
    @BindView(R.id.alarm_label_layout)
    LinearLayout mAlarmLabelLayout;
    @BindView(R.id.alarm_bell_view)
    TextView mAlarmBellView;
    @BindView(R.id.alarm_bell_layout)
    LinearLayout mAlarmBellLayout;
    @BindView(R.id.alarm_delete_button)
    Button mAlarmDeleteButton;

    /**
     * True when creating a new alarm (the default when the extra is absent); false when editing,
     * which also enables deletion.
     */
    private boolean mIsAddAlarm;
    /**
     * Server-side alarm being edited, or a blank one in add mode; its weekly list is what
     * storeAlarm sends.
     */
    private AlarmInfo mAlarmInfo;
    private int mAlarmHours;
    private int mAlarmMins;
    private Context mContext;
    /**
     * Seven day entries, Monday first and Sunday last, whose enable flags the repeat dialog
     * toggles in place.
     */
    private List<CmData1> mWeekDayList;
    private String mAlarmLabelValue;//修改标签
    private final static int REQUEST_CODE_BELL_VOICE = 0x01;
    private final static int REQUEST_CODE_ALARM_LABEL = 0x02;
    /**
     * Track id sent when no ringtone has been chosen; also the fallback when the ringtone result
     * carries no "trackId".
     */
    private int mTrackDef = 208344;
    /**
     * Chosen ringtone id; -1 means none picked and no voice info loaded.
     */
    private long mTrackId = -1;
    /**
     * Set by any edit control; makes back navigation ask whether to save instead of just
     * finishing.
     */
    private boolean mIsModified = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_detail;
    }

    @Override
    protected void loadView() {
        mContext = this;
        setupViews();
    }

    private void setupViews() {
        mSettingAddAlarmTimepicker.setIs24HourView(true);
        mSettingAddAlarmTimepicker.setupTheme(ContextCompat.getColor(getApplicationContext(), R.color.yellow_type_1), ContextCompat.getDrawable(getApplicationContext(), R.drawable.time_picker_color));
        // Add mode seeds the working fields locally, while edit mode fills them from the intent
        // parcel or, failing that, from a network fetch by "alarmId".
        if (getIntent() != null) {
            mIsAddAlarm = getIntent().getBooleanExtra("isAddAlarm", true);
            if (mIsAddAlarm) {
                setBaseActionBarView(getString(R.string.activity_alarm_detail_string_11), getString(R.string.activity_alarm_detail_string_9));

                //设置初始时间为当前时间
                String[] times = UtStringHelper.formatDateHM(new Date());
                // Falls back to 0:00 if the formatted time does not split into exactly hour and
                // minute.
                if ((times != null) && (times.length == 2)) {
                    mAlarmHours = Integer.valueOf(times[0]);
                    mAlarmMins = Integer.valueOf(times[1]);
                }
                // Days are numbered 0 to 6 with 0 for Sunday (see initWeekList), so a new alarm
                // repeats every day by default.
                Integer[] ints = new Integer[]{0, 1, 2, 3, 4, 5, 6};
                mWeekDayList = initWeekList(new ArrayList<>(Arrays.asList(ints)));
                mAlarmInfo = new AlarmInfo();
                mAlarmInfo.setWeekly(new ArrayList<>(Arrays.asList(ints)));
                mAlarmRepeatView.setText(getString(R.string.activity_alarm_detail_string_10));
                mAlarmDeleteButton.setVisibility(View.GONE);
                // Edit mode calls initTimePicker from setAlarmInfo instead, once the alarm data is
                // available.
                initTimePicker();

                executeNewbieGuide();
            } else {
                setBaseActionBarView(getString(R.string.activity_alarm_detail_string_8), getString(R.string.activity_alarm_detail_string_9));
                mAlarmDeleteButton.setVisibility(View.VISIBLE);
                mAlarmDeleteButton.setOnClickListener(onClickListener);
                if ((getIntent().getBundleExtra("alarmBundle") != null) && (getIntent().getBundleExtra("alarmBundle").getParcelable("alarmInfo") != null)) {
                    mAlarmInfo = getIntent().getBundleExtra("alarmBundle").getParcelable("alarmInfo");
                    setAlarmInfo();
                } else {
                    String alarmId = getIntent().getStringExtra("alarmId");
                    getAlarmInfo(alarmId);
                }
            }
        }
        // Registered in both modes; the delete button gets the same shared listener only in edit
        // mode.
        initOnClickListener();
    }

    private void initOnClickListener() {
        mAlarmLabelLayout.setOnClickListener(onClickListener);
        mAlarmRepeatLayout.setOnClickListener(onClickListener);
        mAlarmBellLayout.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opening an editor counts as a modification even if the user returns without changing
            // anything.
            switch (view.getId()) {
                //闹钟标签
                case R.id.alarm_label_layout:
                    handleEditLabel();
                    mIsModified = true;
                    break;
                //闹钟重复
                case R.id.alarm_repeat_layout:
                    showRepeatDialog();
                    mIsModified = true;
                    break;
                //闹钟铃声
                case R.id.alarm_bell_layout:
                    Intent intent = new Intent(AlarmDetailActivity.this, AlbumCollectionActivity.class);
                    intent.putExtra(AppData.ALBUM_TYPE, "alarm");
                    startActivityForResult(intent, REQUEST_CODE_BELL_VOICE);
                    mIsModified = true;
                    break;
                //删除闹钟
                case R.id.alarm_delete_button:
                    // The button is hidden in add mode, and this check also guards against
                    // deleting an alarm that has no server id.
                    if (!mIsAddAlarm) {
                        deleteAlarm();
                    }
                    break;
                default:
            }
        }
    };

    private void initTimePicker() {
        // setHour/setMinute exist from API 23; older platforms only have
        // setCurrentHour/setCurrentMinute.
        if (Build.VERSION.SDK_INT >= 23) {
            mSettingAddAlarmTimepicker.setHour(mAlarmHours);
            mSettingAddAlarmTimepicker.setMinute(mAlarmMins);
        } else {
            mSettingAddAlarmTimepicker.setCurrentHour(mAlarmHours);
            mSettingAddAlarmTimepicker.setCurrentMinute(mAlarmMins);
        }
        // The listener is attached after the initial values are set, so loading the stored time
        // does not mark the alarm as modified.
        mSettingAddAlarmTimepicker.setOnTimeChangedListener((timePicker, hour, mins) -> {
            mAlarmHours = hour;
            mAlarmMins = mins;
            mIsModified = true;
        });
    }

    private void getAlarmInfo(String alarmId) {
        // On failure the screen keeps its empty defaults and mAlarmInfo stays null, so save and
        // delete then do nothing.
        BenewApi.getInstance().getAlarmInfo(alarmId, new BaseObserver<AlarmInfo>() {
            @Override
            public void onSuccess(AlarmInfo data) {
                loadLayoutViews(data);
            }

            @Override
            public void onFailure(ResponseError error) {

            }

        });
    }

    private void loadLayoutViews(AlarmInfo resultData) {
        this.mAlarmInfo = resultData;
        setAlarmInfo();
    }

    /**
     * Copies the loaded alarm into the working fields and refreshes every row; without this the
     * picker would keep its default time.
     */
    private void setAlarmInfo() {
        if (mAlarmInfo != null) {
            String[] times = UtStringHelper.formatDateHM(mAlarmInfo.getTime());
            if ((times != null) && (times.length == 2)) {
                mAlarmHours = Integer.valueOf(times[0]);
                mAlarmMins = Integer.valueOf(times[1]);
            }
            mWeekDayList = initWeekList(mAlarmInfo.getWeekly());
            mAlarmLabelValue = mAlarmInfo.getName();
            viewWeekDay();
            viewLabel();
            showBellView();
            // mTrackId stays -1 without voice info, which makes an edit save fall back to
            // mTrackDef.
            if (mAlarmInfo.getVoiceInfo() != null) {
                mTrackId = mAlarmInfo.getVoiceInfo().getUid();
            }
            initTimePicker();
        }
    }

    /**
     * Builds the display list in Monday-to-Sunday order with uids 1 to 6, then 0 for Sunday. Each
     * entry is enabled when its uid is in weekly. For example, [1,2,3,4,5] enables the first five
     * entries only.
     */
    private List<com.mibelio.ntt.model.CmData1> initWeekList(List<Integer> weekly) {
        List<com.mibelio.ntt.model.CmData1> weeks = new ArrayList<>();
        com.mibelio.ntt.model.CmData1 cmData1 = new com.mibelio.ntt.model.CmData1();
        cmData1.setName("周一");
        cmData1.setUid(1);
        if (weekly.contains(1)) {
            cmData1.setEnable(true);
        } else {
            cmData1.setEnable(false);
        }
        weeks.add(cmData1);
        cmData1 = new com.mibelio.ntt.model.CmData1();
        cmData1.setName("周二");
        cmData1.setUid(2);
        if (weekly.contains(2)) {
            cmData1.setEnable(true);
        } else {
            cmData1.setEnable(false);
        }
        weeks.add(cmData1);
        cmData1 = new com.mibelio.ntt.model.CmData1();
        cmData1.setName("周三");
        cmData1.setUid(3);
        if (weekly.contains(3)) {
            cmData1.setEnable(true);
        } else {
            cmData1.setEnable(false);
        }
        weeks.add(cmData1);
        cmData1 = new com.mibelio.ntt.model.CmData1();
        cmData1.setName("周四");
        cmData1.setUid(4);
        if (weekly.contains(4)) {
            cmData1.setEnable(true);
        } else {
            cmData1.setEnable(false);
        }
        weeks.add(cmData1);
        cmData1 = new com.mibelio.ntt.model.CmData1();
        cmData1.setName("周五");
        cmData1.setUid(5);
        if (weekly.contains(5)) {
            cmData1.setEnable(true);
        } else {
            cmData1.setEnable(false);
        }
        weeks.add(cmData1);
        cmData1 = new com.mibelio.ntt.model.CmData1();
        cmData1.setName("周六");
        cmData1.setUid(6);
        if (weekly.contains(6)) {
            cmData1.setEnable(true);
        } else {
            cmData1.setEnable(false);
        }
        weeks.add(cmData1);
        cmData1 = new com.mibelio.ntt.model.CmData1();
        cmData1.setName("周日");
        cmData1.setUid(0);
        if (weekly.contains(0)) {
            cmData1.setEnable(true);
        } else {
            cmData1.setEnable(false);
        }
        weeks.add(cmData1);
        return weeks;
    }

    /**
     * Leaves the bell text untouched when the alarm has no voice info.
     */
    private void showBellView() {
        if (mAlarmInfo.getVoiceInfo() != null) {
            if (!UtStringHelper.isBlank(mAlarmInfo.getVoiceInfo().getName())) {
                mAlarmBellView.setText(mAlarmInfo.getVoiceInfo().getName());
            } else {
                mAlarmBellView.setText(getString(R.string.activity_alarm_detail_string_6));
            }
        }
    }

    private void viewLabel() {
        if (!UtStringHelper.isBlank(mAlarmLabelValue)) {
            mAlarmLabelView.setText(mAlarmLabelValue);
        } else {
            mAlarmLabelView.setText(getString(R.string.activity_alarm_detail_string_7));
        }
    }

    /**
     * Picks a summary for the repeat row from the enabled days. None shows the "never" text, all
     * seven show "every day", and exactly five with neither index 5 (Saturday) nor index 6
     * (Sunday) shows "workdays". Anything else lists the day names, each preceded by a space, e.g.
     * Mon, Wed and Sat give " 周一 周三 周六".
     */
    private void viewWeekDay() {
        if (mWeekDayList != null) {
            StringBuilder days = new StringBuilder();
            int currentDay = 0;
            boolean isHolDay = false;
            for (int i = 0; i < mWeekDayList.size(); i++) {
                com.mibelio.ntt.model.CmData1 cmData1 = mWeekDayList.get(i);
                if (cmData1.isEnable()) {
                    days.append(" ");
                    days.append(cmData1.getName());
                    currentDay++;
                    if (i == 5 || i == 6) {
                        isHolDay = true;
                    }
                }
            }
            if (currentDay == 0) {
                mAlarmRepeatView.setText("一律不");
            } else if (currentDay == 7) {
                mAlarmRepeatView.setText("每天");
            } else if (currentDay == 5 && !isHolDay) {
                mAlarmRepeatView.setText("工作日");
            } else {
                mAlarmRepeatView.setText(days.toString());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void handleEditLabel() {
        Intent intentEdit = new Intent(mContext, CommonEditActivity.class);
        intentEdit.putExtra(AppData.INTENT_COMMON_EDIT_TITLE, "标签");
        intentEdit.putExtra(AppData.INTENT_COMMON_EDIT_CONTENT, mAlarmLabelValue);
        intentEdit.putExtra(AppData.INTENT_COMMON_EDIT_CONTENT_HIT, "闹钟标签");
        // Extra consumed by CommonEditActivity; the value "alarmLabel" is passed through as is.
        intentEdit.putExtra(AppData.INTENT_COMMON_SOFT_KEY_LIMIT, "alarmLabel");
        startActivityForResult(intentEdit, REQUEST_CODE_ALARM_LABEL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent is treated as cancelled; resultCode is not checked, so only the presence
        // of data matters.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_BELL_VOICE) {
            String trackName = data.getStringExtra("trackName");
            // If the picker returns a name but no id, the default track id is used while the
            // returned name is still shown.
            mTrackId = data.getLongExtra("trackId", mTrackDef);
            mAlarmBellView.setText(trackName);
        } else if (requestCode == REQUEST_CODE_ALARM_LABEL) {
            mAlarmLabelValue = data.getStringExtra(AppData.INTENT_COMMON_EDIT_CONTENT);
            viewLabel();
        }
    }

    /**
     * Does nothing when mAlarmInfo is null. Both branches send the name (or the default label
     * text), the weekly days, the time formatted from the picker values and volume -1. The alarm
     * is enabled only if at least one day repeats. Success shows a toast and closes with
     * RESULT_OK, while failure is silent and leaves the screen open.
     */
    private void storeAlarm() {
        if (mAlarmInfo != null) {
            if (mIsAddAlarm) {
                AddAlarm alarm = new AddAlarm();
                alarm.setType("startup");
                if (!UtStringHelper.isBlank(mAlarmLabelValue)) {
                    alarm.setName(mAlarmLabelValue);
                } else {
                    alarm.setName(getString(R.string.activity_alarm_detail_string_7));
                }
                // Uses mAlarmInfo's weekly list, which the repeat dialog updates only when its OK
                // button is pressed.
                alarm.setWeekly(mAlarmInfo.getWeekly());
                // In add mode the track choice depends on whether the bell row shows any text, not
                // on mTrackId.
                alarm.setTrack(mAlarmBellView.getText().toString().isEmpty() ? mTrackDef : mTrackId);
                if (mAlarmInfo.getWeekly().size() > 0) {
                    alarm.setEnable(true);
                } else {
                    alarm.setEnable(false);
                }
                alarm.setTime(UtStringHelper.formatDateStr(UtStringHelper.formatDate(mAlarmHours, mAlarmMins)));
                alarm.setVolume(-1);
                BenewApi.getInstance().postAddAlarm(alarm, new BaseObserver<AddAlarmPost>() {
                    @Override
                    public void onSuccess(AddAlarmPost addAlarmPost) {
                        UtToast.showToast(getString(R.string.setting_add_alarm));
                        setResultData();
                    }

                    @Override
                    public void onFailure(ResponseError error) {

                    }
                });
            } else {
                AddAlarm alarm = new AddAlarm();
                if (!UtStringHelper.isBlank(mAlarmLabelValue)) {
                    alarm.setName(mAlarmLabelValue);
                } else {
                    alarm.setName(getString(R.string.activity_alarm_detail_string_7));
                }
                // In edit mode any non-positive id, including the -1 "none" value, is replaced by
                // the default track.
                if (mTrackId > 0) {
                    alarm.setTrack(mTrackId);
                } else {
                    alarm.setTrack(mTrackDef);
                }
                alarm.setWeekly(mAlarmInfo.getWeekly());
                if (mAlarmInfo.getWeekly().size() > 0) {
                    alarm.setEnable(true);
                } else {
                    alarm.setEnable(false);
                }
                alarm.setTime(UtStringHelper.formatDateStr(UtStringHelper.formatDate(mAlarmHours, mAlarmMins)));
                // Keeps the existing alarm's type instead of forcing "startup" as add mode does.
                alarm.setType(mAlarmInfo.getType());
                alarm.setVolume(-1);
                if (mAlarmInfo != null) {
                    BenewApi.getInstance().putEditAlarm(mAlarmInfo.get_id(), alarm, new BaseObserver<AddAlarmPost>() {
                        @Override
                        public void onSuccess(AddAlarmPost addAlarmPost) {
                            UtToast.showToast(getString(R.string.setting_modify_alarm));
                            setResultData();
                        }

                        @Override
                        public void onFailure(ResponseError error) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Signals the caller through the ACTION_ALARM_UPDATE flag so it can refresh its list, then
     * closes this screen.
     */
    private void setResultData() {
        Intent intent = new Intent();
        intent.putExtra(AppData.ACTION_ALARM_UPDATE, true);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void deleteAlarm() {
        if (mAlarmInfo != null) {
            BenewApi.getInstance().deleteAlarm(mAlarmInfo.get_id(), new BaseObserver<AlarmList>() {
                @Override
                public void onSuccess(AlarmList data) {
                    UtToast.showToast(getString(R.string.setting_delete_alarm));
                    setResultData();
                }

                @Override
                public void onFailure(ResponseError error) {
                    UtToast.showToast(getString(R.string.setting_delete_alarm_failure_str));
                }
            });
        }
    }

    @Override
    public void onActionBarBackViewClick() {
        if (mIsModified) {
            showModifyStoreDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onActionBarMenuViewClick() {
        // 执行保存操作.
        storeAlarm();
    }

    /**
     * Shows a bottom sheet listing mWeekDayList; tapping a row flips that entry's enable flag
     * directly in the shared list. Cancelling refreshes only the summary text from the toggled
     * list. OK also copies the enabled uids into mAlarmInfo, so only OK changes what storeAlarm
     * sends.
     */
    private void showRepeatDialog() {
        ViewGroup weekView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_week_view, null, false);
        RecyclerView recycleView = weekView.findViewById(R.id.recycle_view);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        RecycleAdapterWeekDay recycleAdapterWeekDay = new RecycleAdapterWeekDay(R.layout.layout_week_adapter_view, mWeekDayList);
        recycleView.setAdapter(recycleAdapterWeekDay);
        recycleAdapterWeekDay.setOnItemClickListener((adapter, view, position) -> {
            CmData1 cmData1 = (CmData1) adapter.getData().get(position);
            if (cmData1 != null) {
                cmData1.setEnable(!cmData1.isEnable());
                recycleAdapterWeekDay.notifyItemChanged(position);
            }
        });
        TextView tvTitle = weekView.findViewById(R.id.alarm_repeat_title);
        tvTitle.setText("重复");
        DialogPlus dialog = DialogPlus.newDialog(mContext).setContentHolder(new ViewHolder(weekView)).setContentBackgroundResource(R.color.transparent).setGravity(Gravity.BOTTOM).setOnCancelListener(dialog1 -> viewWeekDay()).setCancelable(true).create();
        dialog.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
        dialog.show();
        Button button = weekView.findViewById(R.id.negativeButton);
        button.setText(getString(R.string.button_ok));
        button.setOnClickListener(v -> {
            if (mAlarmInfo != null) {
                mAlarmInfo.setWeekly(getWeekList());
            }
            viewWeekDay();
            dialog.dismiss();
        });
    }

    /**
     * Converts the enabled entries back to day numbers in list order, e.g. Mon and Sun enabled
     * gives [1, 0].
     */
    private List<Integer> getWeekList() {
        List<Integer> weeks = new ArrayList<>();
        if (mWeekDayList != null) {
            for (CmData1 week : mWeekDayList) {
                if (week.isEnable()) {
                    weeks.add(week.getUid());
                }
            }
        }
        return weeks;
    }

    /**
     * "Discard" finishes at once. "Save" runs storeAlarm, which closes the screen only after the
     * server call succeeds.
     */
    private void showModifyStoreDialog() {
        new CmAlertDialog(mContext).getInstance().setTitle("温馨提示").setMessage(getString(R.string.setting_alarm_store_tips)).setPositiveButton("放弃", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            finish();
        }).setNegativeButton("保存", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            storeAlarm();
        }).create().show();
    }

    @Override
    public void onBackPressed() {
        if (mIsModified) {
            showModifyStoreDialog();
        } else {
            finish();
        }
    }

    private void executeNewbieGuide() {
        // Runs the guide registered as "DeviceAddAlarmHome" and shows step 5 of guide 140 only
        // when the guide data carries uid 140.
        NewbieGuideUIHelper.getInstance().startExecuteGuide("DeviceAddAlarmHome", map -> {
            int uid = UtMapGetter.getMapObject2Int(map, "uid");
            if (uid == 140) {
                showGuide140Step5();
            }
        });
    }

    private void showGuide140Step5() {
        NewbieGuideUIHelper.getInstance().showGuide140Step5(this, () -> {
        });
    }
}
