/*
 * Shows a screen for adding or editing one timed fixed-volume entry in a list that arrives in
 * intent extras. loadView reads the extras and calls setupViews. In edit mode setupViews first
 * copies the chosen entry into fields, then binds four hour and minute wheels and fills the
 * labels. Bottom-sheet pickers change the fixed volume, the gradient start volume and the gradient
 * duration, writing into those same fields. Saving checks the time range, builds a
 * PresetVolumeInfo, replaces or appends it, and posts the whole list. Success returns RESULT_OK to
 * the caller; failure puts back the pre-post snapshot and leaves the screen open.
 */
package com.mibelio.ntt.my.volume;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.model.Gradient;
import com.mibelio.ntt.model.PresetVolumeInfo;
import com.mibelio.ntt.model.PresetVolumeList;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.kyleduo.switchbutton.SwitchButton;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class PresetVolumeDetailActivity extends BaseActivity {
    private Context mContext;
    @BindView(R.id.line_icon)
    ImageView mLineIcon;
    @BindView(R.id.gradient_effect_des_txt)
    TextView mGradientEffectDesTxt;
    @BindView(R.id.volume_effect_gradient_switch_button)
    SwitchButton mVolumeEffectGradientSwitchButton;
    @BindView(R.id.gradient_effect_layout)
    LinearLayout mGradientEffectLayout;
    @BindView(R.id.gradient_volume_value)
    TextView mGradientVolumeValue;
    @BindView(R.id.gradient_volume_layout)
    LinearLayout mGradientVolumeLayout;
    @BindView(R.id.gradient_duration_value)
    TextView mGradientDurationValue;
    @BindView(R.id.gradient_duration_layout)
    LinearLayout mGradientDurationLayout;
    @BindView(R.id.volume_effect_detail_delete)
    TextView mVolumeEffectDetailDelete;
    @BindView(R.id.wheel_start_hour)
    WheelPicker mWheelStartHour;
    @BindView(R.id.wheel_start_min)
    WheelPicker mWheelStartMin;
    @BindView(R.id.wheel_end_hour)
    WheelPicker mWheelEndHour;
    @BindView(R.id.wheel_end_min)
    WheelPicker mWheelEndMin;
    @BindView(R.id.fixed_volume_value_layout)
    LinearLayout mFixedVolumeValueLayout;
    @BindView(R.id.fixed_volume_value)
    TextView mFixedVolumeValue;


    /**
     * Volumes are picker positions 0 to 12, where 0 is mute and 12 is the maximum.
     * mGradientDuration is kept in seconds, so the default 300 shows as 5 minutes and sits at
     * duration picker position 4.
     */
    private int mGradientVolume = 3, mFixedVolume = 5;
    private int mGradientDuration = 300;
    /**
     * mEditEnable chooses between replacing the entry at mIndex and appending a new one.
     * mIsModifyEnable is set by any wheel, picker or switch change and decides whether leaving
     * asks to save.
     */
    private boolean mEditEnable = false, mIsModifyEnable = false;
    /**
     * Both limit flags are reset to true each time a picker opens. Acknowledging the matching
     * warning dialog clears one flag, so a second press of OK accepts the loud or muted value.
     */
    private boolean mIsVolumeUpperLimit = true; //音量达到上限标志
    private boolean mIsVolumeLowerLimit = true; //音量达到下限标志
    private PresetVolumeList mPresetVolumeList;
    private int mIndex;

    /**
     * Entries as they were before a local remove or add; put back if that post fails.
     */
    private List<PresetVolumeInfo> mPresetVolumeBeforePost;

    /**
     * Hours are 0 to 23 and minutes 0 to 59. Each value doubles as its wheel position because the
     * wheel data starts at 0.
     */
    private int mSelectStartHour, mSelectStartMin, mSelectEndHour, mSelectEndMin;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_volume_effect_detail;
    }

    /**
     * Marks the screen modified and shows or hides the gradient settings. setupViews sets the
     * switch with the NoEvent variant, so loading an entry does not reach this listener.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (buttonView, isChecked) -> {
        mIsModifyEnable = true;
        showGradientEffectView(isChecked);
    };

    /**
     * Each layout passes a key string, and showSelectDialog uses that key to decide which field
     * its picker reads and writes.
     */
    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {

            case R.id.fixed_volume_value_layout:
                showSelectDialog("fixedVolume");
                break;

            case R.id.gradient_volume_layout:
                showSelectDialog("gradientVolume");
                break;

            case R.id.gradient_duration_layout:
                showSelectDialog("gradientDuration");
                break;

            case R.id.volume_effect_detail_delete:
                showDeleteTipsDialog();
                break;

            default:
                break;
        }
    };

    /**
     * 加载视图
     */
    @Override
    protected void loadView() {
        // mContext is set before setupViews because every dialog on this screen is built from it.
        // Without extras, setupViews never runs, so the wheels, labels and listeners stay unset.
        mContext = this;
        if (getIntent() != null && getIntent().getExtras() != null) {
            mPresetVolumeList = getIntent().getExtras().getParcelable("presetVolumeList");
            mEditEnable = getIntent().getBooleanExtra("editEnable", false);
            mIndex = getIntent().getIntExtra("index", 0);
            setupViews();
        }
    }

    private void setupViews() {

        setOnClickListener();

        if (mEditEnable) {
            setBaseActionBarView("编辑设置", "保存");
            // The entry is loaded only when mIndex is inside the list; otherwise the field
            // defaults stay in place.
            if (mPresetVolumeList != null && mPresetVolumeList.getPresetVolume() != null && mPresetVolumeList.getPresetVolume().size() > mIndex) {
                mVolumeEffectDetailDelete.setVisibility(View.VISIBLE);
                PresetVolumeInfo presetVolumeInfo = mPresetVolumeList.getPresetVolume().get(mIndex);
                if (presetVolumeInfo != null) {
                    mFixedVolume = presetVolumeInfo.getVolume();
                    // The end time is parsed only when a start time exists. Each pair is taken
                    // only when formatDateHM gives exactly two parts, which Integer.valueOf turns
                    // into numbers.
                    if (presetVolumeInfo.getStart() != null) {
                        String[] startDateStr = UtStringHelper.formatDateHM(presetVolumeInfo.getStart());
                        if (startDateStr != null && startDateStr.length == 2) {
                            mSelectStartHour = Integer.valueOf(startDateStr[0]);
                            mSelectStartMin = Integer.valueOf(startDateStr[1]);
                        }
                        String[] endDateStr = UtStringHelper.formatDateHM(presetVolumeInfo.getEnd());
                        if (endDateStr != null && endDateStr.length == 2) {
                            mSelectEndHour = Integer.valueOf(endDateStr[0]);
                            mSelectEndMin = Integer.valueOf(endDateStr[1]);
                        }
                    }
                    // Without a gradient object, the gradient fields keep their defaults and the
                    // switch keeps its layout state.
                    if (presetVolumeInfo.getGradient() != null) {
                        mGradientVolume = presetVolumeInfo.getGradient().getStartVolume();
                        mGradientDuration = presetVolumeInfo.getGradient().getDuration();
                        if (presetVolumeInfo.getGradient().isEnable()) {
                            mGradientEffectLayout.setVisibility(View.VISIBLE);
                            mVolumeEffectGradientSwitchButton.setCheckedImmediatelyNoEvent(true);
                        } else {
                            mGradientEffectLayout.setVisibility(View.GONE);
                            mVolumeEffectGradientSwitchButton.setCheckedImmediatelyNoEvent(false);
                        }
                    }
                }
            }

        } else {
            setBaseActionBarView("添加设置", "保存");
            mVolumeEffectDetailDelete.setVisibility(View.GONE);
        }


        // Runs after the entry is loaded so that each wheel opens on the stored time.
        initWheelView();

        // Each of these three calls also rebuilds the gradient description, which depends on all
        // three values.
        showFixedVolumeView();
        showGradientVolumeView();
        showGradientDurationView();
        executeNewbieGuide();
    }

    /**
     * The lists hold Integers starting at 0, so the cast in each listener gives the chosen value.
     * For example, picking hour 7 stores 7, and reopening selects position 7.
     */
    private void initWheelView() {
        mWheelStartHour.setData(getWheelHourData());
        mWheelStartHour.setSelectedItemPosition(mSelectStartHour);
        mWheelStartHour.setOnItemSelectedListener((picker, data, position) -> {
            mSelectStartHour = (int) data;
            mIsModifyEnable = true;
        });

        mWheelStartMin.setData(getWheelMinData());
        mWheelStartMin.setSelectedItemPosition(mSelectStartMin);
        mWheelStartMin.setOnItemSelectedListener((picker, data, position) -> {
            mSelectStartMin = (int) data;
            mIsModifyEnable = true;
        });


        mWheelEndHour.setData(getWheelHourData());
        mWheelEndHour.setSelectedItemPosition(mSelectEndHour);
        mWheelEndHour.setOnItemSelectedListener((picker, data, position) -> {
            mSelectEndHour = (int) data;
            mIsModifyEnable = true;
        });

        mWheelEndMin.setData(getWheelMinData());
        mWheelEndMin.setSelectedItemPosition(mSelectEndMin);
        mWheelEndMin.setOnItemSelectedListener((picker, data, position) -> {
            mSelectEndMin = (int) data;
            mIsModifyEnable = true;
        });
    }

    private void setOnClickListener() {
        mVolumeEffectGradientSwitchButton.setOnCheckedChangeListener(onCheckedChangeListener);
        mFixedVolumeValueLayout.setOnClickListener(onClickListener);
        mGradientVolumeLayout.setOnClickListener(onClickListener);
        mGradientDurationLayout.setOnClickListener(onClickListener);
        mVolumeEffectDetailDelete.setOnClickListener(onClickListener);
    }

    private List<Integer> getWheelHourData() {
        List<Integer> data = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            data.add(i);
        }
        return data;
    }

    private List<Integer> getWheelMinData() {
        List<Integer> data = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            data.add(i);
        }
        return data;
    }

    /**
     * Compares the selected range with every other entry, skipping the entry's own slot when
     * editing, and reports only the first clash. A clash needs (newStart >= start or newEnd >
     * start) and (newStart < end or newEnd <= end). Against 08:00–09:00, a new range 08:30–10:00
     * clashes. Ranges 10:00–11:00 and 06:00–07:00 do not. This relies on formatDateMilliseconds
     * producing values on the same scale as formatStartDate and formatEndDate.
     */
    private boolean judgeDateConflict() {
        if (mPresetVolumeList != null && mPresetVolumeList.getPresetVolume() != null && mPresetVolumeList.getPresetVolume().size() > 0) {
            int size = mPresetVolumeList.getPresetVolume().size();
            for (int i = 0; i < size; i++) {
                if (mEditEnable) {
                    if (mIndex == i)
                        continue;
                }
                PresetVolumeInfo presetVolumeInfo = mPresetVolumeList.getPresetVolume().get(i);
                if ((UtStringHelper.formatDateMilliseconds(mSelectStartHour, mSelectStartMin) >= formatStartDate(presetVolumeInfo.getStart())
                        || UtStringHelper.formatDateMilliseconds(mSelectEndHour, mSelectEndMin) > formatStartDate(presetVolumeInfo.getStart()))
                        && (UtStringHelper.formatDateMilliseconds(mSelectStartHour, mSelectStartMin) < formatEndDate(presetVolumeInfo.getEnd())
                        || UtStringHelper.formatDateMilliseconds(mSelectEndHour, mSelectEndMin) <= formatEndDate(presetVolumeInfo.getEnd()))) {
                    UtToast.showToast("当前固定音量设置的时间与" + UtStringHelper.formatDateStrHM(presetVolumeInfo.getStart()) + "~" + UtStringHelper.formatDateStrHM(presetVolumeInfo.getEnd()) + "的时间有冲突");
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * Needs end minus start to be at least 1,800,000 ms (30 minutes). For example, 08:00–08:20
     * gets the 30-minute message, and so does an equal start and end. 09:00–08:00 is negative and
     * gets the start-before-end message, so a range that crosses midnight, such as 23:00–01:00, is
     * always refused.
     */
    private boolean judgeLimitDuration() {
        long duration = UtStringHelper.formatDateMilliseconds(mSelectEndHour, mSelectEndMin) - UtStringHelper.formatDateMilliseconds(mSelectStartHour, mSelectStartMin);
        if (duration < 30 * 60 * 1000) {
            if (duration < 0)
                UtToast.showToast("开始时间必须小于结束时间");
            else
                UtToast.showToast("最小限制30分钟");
            return true;
        }
        return false;
    }

    /**
     * Parses a timestamp with an RFC 822 zone such as +0800, then formats it as HH:mm in the
     * default time zone and parses that again. The result is the time of day as milliseconds on
     * the epoch day, so stored entries compare by clock time alone. A ParseException gives 0.
     */
    private long formatStartDate(String startDate) {
        try {
            SimpleDateFormat sdfStart = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdfStart.parse(sdfStart.format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ",Locale.getDefault()).parse(startDate))).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same conversion as formatStartDate, applied to an entry's end timestamp; it also gives 0
     * when parsing fails.
     */
    private long formatEndDate(String endDate) {
        try {
            SimpleDateFormat sdfEnd = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdfEnd.parse(sdfEnd.format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ",Locale.getDefault()).parse(endDate))).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 显示删除警告框
     */
    private void showDeleteTipsDialog() {
        // The positive button is labelled 取消 and only closes the dialog. The delete runs from the
        // negative button, labelled 确定.
        new CmAlertDialog(mContext).getInstance()
                .setTitle("温馨提示")
                .setMessage("确定要删除此设置吗？")
                .setPositiveButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                })
                .setNegativeButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    deletePresetVolumeItem();
                })
                .create()
                .show();
    }

    /**
     * 删除单个固定音量数据
     */
    private void deletePresetVolumeItem() {
        // The list is copied before the removal so that onFailure can put the entry back. The
        // server receives the whole list minus this entry, not a single delete.
        if (mEditEnable && mPresetVolumeList != null && mPresetVolumeList.getPresetVolume() != null && mPresetVolumeList.getPresetVolume().size() > mIndex) {
            mPresetVolumeBeforePost = new ArrayList<>(mPresetVolumeList.getPresetVolume());
            mPresetVolumeList.getPresetVolume().remove(mIndex);
            postPresetVolumeList(mPresetVolumeList);
        }
    }

    /**
     * 设置返回结果
     */
    private void setResultData() {
        // The loading dialog is closed before finish. The isRefreshPreVolume extra tells the
        // caller to reload its list.
        dismissLoadingDialog();
        Intent data = new Intent();
        data.putExtra("isRefreshPreVolume", true);
        setResult(RESULT_OK, data);
        finish();
    }

    private void showSelectDialog(final String alertName) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_volume_adjust_view, null);
        TextView volumeAdjustCancelView = view.findViewById(R.id.volume_adjust_cancel);
        TextView volumeAdjustOkView = view.findViewById(R.id.volume_adjust_ok);
        WheelPicker mPickerView = view.findViewById(R.id.volume_wheel_picker);
        volumeAdjustCancelView.setText("取消");
        volumeAdjustOkView.setText("确定");
        // The value at open time is kept as finalSelectIndex because the picker listener writes
        // straight into the field on every scroll. Cancelling restores that value; for the
        // duration it is seconds, for example 300.
        int selectIndex;
        switch (alertName) {
            case "fixedVolume":
                selectIndex = mFixedVolume;
                break;
            case "gradientVolume":
                selectIndex = mGradientVolume;
                break;
            default:
                selectIndex = mGradientDuration;
                break;
        }

        // A fresh dialog warns again even if a warning was acknowledged in an earlier dialog.
        mIsVolumeUpperLimit = true;
        mIsVolumeLowerLimit = true;
        int finalSelectIndex = selectIndex;
        DialogPlus mVolumeAdjustDialogPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(view))
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setContentBackgroundResource(R.color.transparent)
                .setOnCancelListener(dialog -> {
                    switch (alertName) {
                        case "fixedVolume":
                            mFixedVolume = finalSelectIndex;
                            break;
                        case "gradientVolume":
                            mGradientVolume = finalSelectIndex;
                            break;
                        default:
                            mGradientDuration = finalSelectIndex;
                            break;
                    }

                })
                .create();
        mVolumeAdjustDialogPlus.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
        mVolumeAdjustDialogPlus.show();
        // Volume pickers list 13 labels, so each position equals its level. The duration picker
        // lists minutes 1 to 10.
        switch (alertName) {

            case "fixedVolume":
                mPickerView.setData(Arrays.asList("静音", "1级", "2级", "3级", "4级", "5级", "6级", "7级", "8级", "9级", "10级", "11级", "12级(最大音量)"));
                break;

            case "gradientVolume":
                mPickerView.setData(Arrays.asList("静音", "1级", "2级", "3级", "4级", "5级", "6级", "7级", "8级", "9级", "10级", "11级", "12级(最大音量)"));
                break;

            default:
                mPickerView.setData(getGradientDurationData());
                break;
        }

        mPickerView.setSelectedItemPosition(getVolumePosition(alertName));
        // Volume keys store the position itself. The duration stores the chosen minutes times 60,
        // so picking 3 stores 180 seconds.
        mPickerView.setOnItemSelectedListener((picker, item, position) -> {
            switch (alertName) {

                case "fixedVolume":
                    mFixedVolume = position;
                    break;

                case "gradientVolume":
                    mGradientVolume = position;
                    break;

                default:
                    mGradientDuration = (int) item * 60;
                    break;
            }

        });

        volumeAdjustCancelView.setOnClickListener(v -> {
            mVolumeAdjustDialogPlus.dismiss();
            switch (alertName) {
                case "fixedVolume":
                    mFixedVolume = finalSelectIndex;
                    break;

                case "gradientVolume":
                    mGradientVolume = finalSelectIndex;
                    break;

                default:
                    mGradientDuration = finalSelectIndex;
                    break;
            }

        });
        volumeAdjustOkView.setOnClickListener(v -> {
            // Level 8 or more, or 0, stops the first OK with a warning and leaves the picker open.
            // After 知道了, the next OK goes through. The duration has no such check.
            if ("fixedVolume".equals(alertName)) {
                if (mIsVolumeUpperLimit && mFixedVolume >= 8) {
                    showVolumeTipsDialog("设置的固定音量有点大哦！", true);
                    return;
                } else if (mIsVolumeLowerLimit && mFixedVolume == 0) {
                    showVolumeTipsDialog("固定音量设为了静音效果", false);
                    return;
                }
            } else if ("gradientVolume".equals(alertName)) {
                if (mIsVolumeUpperLimit && mGradientVolume >= 8) {
                    showVolumeTipsDialog("设置的渐变开始音量有点大哦！", true);
                    return;
                } else if (mIsVolumeLowerLimit && mGradientVolume == 0) {
                    showVolumeTipsDialog("渐变开始音量设为了静音效果", false);
                    return;
                }
            }
            // Only accepted values mark the screen modified and refresh their label.
            mVolumeAdjustDialogPlus.dismiss();
            mIsModifyEnable = true;
            if ("fixedVolume".equals(alertName)) {
                showFixedVolumeView();
            } else if ("gradientVolume".equals(alertName)) {
                showGradientVolumeView();
            } else {
                showGradientDurationView();
            }
        });
    }

    /**
     * 音量上下限提示
     */
    private void showVolumeTipsDialog(String message, final boolean isUpperLimit) {
        new CmAlertDialog(mContext).getInstance()
                .setTitle("温馨提示")
                .setMessage(message)
                .setNegativeButton("知道了", (dialog, which) -> {
                    // Only the flag for the warned direction is cleared. The picker dialog stays
                    // open, so the user has to press OK again.
                    if (isUpperLimit)
                        mIsVolumeUpperLimit = false;
                    else
                        mIsVolumeLowerLimit = false;
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    /**
     * 保存固定音量
     */
    private void postPresetVolumeList(PresetVolumeList presetVolumeList) {
        showLoadingDialog("正在保存数据...", false);
        // On success the server's list replaces the local one and the screen closes with a result.
        // On failure the loading dialog is dismissed, any local remove or add is undone and the
        // screen stays open.
        BenewApi.getInstance().postPresetVolumeList(presetVolumeList, new BaseObserver<PresetVolumeList>() {
            @Override
            public void onSuccess(PresetVolumeList data) {
                // The server's answer replaces the local list, so later reads see what was saved.
                mPresetVolumeList = data;
                setResultData();
            }

            @Override
            public void onFailure(ResponseError e) {
                dismissLoadingDialog();
                // The snapshot is cleared after use so that a later failed post cannot restore
                // stale entries. In the new-list path the snapshot is empty, so a failure leaves
                // an empty list.
                if (mPresetVolumeBeforePost != null) {
                    mPresetVolumeList.setPresetVolume(mPresetVolumeBeforePost);
                    mPresetVolumeBeforePost = null;
                }
            }
        });
    }

    private void showFixedVolumeView() {
        // Level 0 shows as 静音; any other level shows its number, for example 5级.
        if (mFixedVolume > 0) {
            mFixedVolumeValue.setText(String.valueOf(mFixedVolume) + "级");
        } else {
            mFixedVolumeValue.setText("静音");
        }
        showGradientEffectDesView();
    }

    private void showGradientVolumeView() {
        if (mGradientVolume > 0) {
            mGradientVolumeValue.setText(String.valueOf(mGradientVolume) + "级");
        } else {
            mGradientVolumeValue.setText("静音");
        }
        showGradientEffectDesView();
    }

    private void showGradientDurationView() {
        // Converts seconds to whole minutes, so 300 shows as 5分钟.
        mGradientDurationValue.setText(mGradientDuration / 60 + "分钟");
        showGradientEffectDesView();
    }

    private void showGradientEffectView(boolean isChecked) {
        if (isChecked)
            mGradientEffectLayout.setVisibility(View.VISIBLE);
        else
            mGradientEffectLayout.setVisibility(View.GONE);
    }


    private void showGradientEffectDesView() {
        mGradientEffectDesTxt.setText(getGradientEffectDes());
    }

    /**
     * Gives the same wording whichever way the volume moves. For example, a gradient of 3, a fixed
     * volume of 5 and 300 s give 开始播放5分钟内，音量逐渐从3级到5级. Equal volumes give an empty string.
     */
    private String getGradientEffectDes() {
        StringBuilder stringBuilder = new StringBuilder();
        if (mGradientVolume > mFixedVolume) {
            stringBuilder.append("开始播放");
            stringBuilder.append(mGradientDuration / 60);
            stringBuilder.append("分钟内，");
            stringBuilder.append("音量逐渐从");
            stringBuilder.append(mGradientVolume);
            stringBuilder.append("级到");
            stringBuilder.append(mFixedVolume);
            stringBuilder.append("级");
        } else if (mGradientVolume < mFixedVolume) {
            stringBuilder.append("开始播放");
            stringBuilder.append(mGradientDuration / 60);
            stringBuilder.append("分钟内，");
            stringBuilder.append("音量逐渐从");
            stringBuilder.append(mGradientVolume);
            stringBuilder.append("级到");
            stringBuilder.append(mFixedVolume);
            stringBuilder.append("级");
        } else
            stringBuilder.append("");

        return stringBuilder.toString();
    }

    /**
     * Minutes 1 to 10 sit at positions 0 to 9, which is why getVolumePosition subtracts one for
     * the duration.
     */
    private List<Integer> getGradientDurationData() {
        List<Integer> data = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            data.add(i);
        }
        return data;
    }

    /**
     * Volume levels map directly to positions. The duration is turned into minutes minus one: 300
     * s gives 5, which is position 4, which shows 5. A value under 120 s gives position 0.
     */
    private int getVolumePosition(String alertName) {
        int position = 0;
        switch (alertName) {
            case "fixedVolume":
                position = mFixedVolume;
                break;

            case "gradientVolume":
                position = mGradientVolume;
                break;

            default:
                position = mGradientDuration / 60;
                if (position > 0)
                    position = position - 1;
                break;
        }
        return position;
    }

    /**
     * 显示保存数据框
     */
    private void showSaveDataDialog() {
        // 取消 throws away the changes and closes the screen. 确定 starts the save. If the save's
        // checks fail, the dialog is already gone and the screen stays open with the toast.
        new CmAlertDialog(mContext).getInstance()
                .setTitle("温馨提示")
                .setMessage("是否保存修改的内容？")
                .setPositiveButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .setNegativeButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    savePresetVolumeData();
                })
                .create()
                .show();
    }

    /**
     * 保存数据
     */
    private void savePresetVolumeData() {
        // The duration check runs first, so an invalid range never reaches the overlap check and
        // at most one toast shows.
        if (judgeLimitDuration())
            return;
        if (judgeDateConflict())
            return;
        // Three cases. Edit mode replaces the entry at mIndex. Add mode appends to the existing
        // list. With no list at all, a new one-entry list is created. A list object whose entry
        // list is null leads to no post.
        if (mPresetVolumeList != null) {
            if (mPresetVolumeList.getPresetVolume() != null) {
                if (mEditEnable) {
                    PresetVolumeInfo item = new PresetVolumeInfo();
                    Gradient gradient = new Gradient();
                    gradient.setDuration(mGradientDuration);
                    gradient.setStartVolume(mGradientVolume);
                    // The gradient values are saved even when the switch is off; only the enable
                    // flag follows the switch.
                    gradient.setEnable(mVolumeEffectGradientSwitchButton.isChecked());
                    item.setGradient(gradient);
                    item.setVolume(mFixedVolume);
                    item.setStart(UtStringHelper.formatDateStr(mSelectStartHour, mSelectStartMin));
                    item.setEnd(UtStringHelper.formatDateStr(mSelectEndHour, mSelectEndMin));
                    mPresetVolumeList.getPresetVolume().set(mIndex, item);
                    postPresetVolumeList(mPresetVolumeList);
                } else {
                    PresetVolumeInfo item = new PresetVolumeInfo();
                    Gradient gradient = new Gradient();
                    gradient.setDuration(mGradientDuration);
                    gradient.setStartVolume(mGradientVolume);
                    gradient.setEnable(mVolumeEffectGradientSwitchButton.isChecked());
                    item.setGradient(gradient);
                    item.setVolume(mFixedVolume);
                    item.setStart(UtStringHelper.formatDateStr(mSelectStartHour, mSelectStartMin));
                    item.setEnd(UtStringHelper.formatDateStr(mSelectEndHour, mSelectEndMin));
                    // The snapshot is taken before the append, so a failed post removes the new
                    // entry again.
                    mPresetVolumeBeforePost = new ArrayList<>(mPresetVolumeList.getPresetVolume());
                    mPresetVolumeList.getPresetVolume().add(item);
                    postPresetVolumeList(mPresetVolumeList);
                }
            }
        } else {
            mPresetVolumeList = new PresetVolumeList();
            List<PresetVolumeInfo> preVolumeList = new ArrayList<>();
            PresetVolumeInfo item = new PresetVolumeInfo();
            Gradient gradient = new Gradient();
            gradient.setDuration(mGradientDuration);
            gradient.setStartVolume(mGradientVolume);
            gradient.setEnable(mVolumeEffectGradientSwitchButton.isChecked());
            item.setGradient(gradient);
            item.setVolume(mFixedVolume);
            item.setStart(UtStringHelper.formatDateStr(mSelectStartHour, mSelectStartMin));
            item.setEnd(UtStringHelper.formatDateStr(mSelectEndHour, mSelectEndMin));
            preVolumeList.add(item);
            mPresetVolumeList.setPresetVolume(preVolumeList);
            // An empty snapshot means a failed post leaves the new list with no entries.
            mPresetVolumeBeforePost = new ArrayList<>();
            postPresetVolumeList(mPresetVolumeList);
        }
    }

    @Override
    public void onBackPressed() {
        // Unchanged screens close at once; changed ones ask whether to save.
        if (mIsModifyEnable)
            showSaveDataDialog();
        else finish();
    }

    @Override
    public void onActionBarBackViewClick() {
        // The action bar back button behaves exactly like the system back key.
        if (mIsModifyEnable)
            showSaveDataDialog();
        else finish();
    }

    @Override
    public void onActionBarMenuViewClick() {
        // The 保存 menu saves directly, without a prompt, even when nothing was changed.
        savePresetVolumeData();
    }
    /**
     * 执行新手引导
     */
    private void executeNewbieGuide() {
        // Only uid 136 from the guide callback reaches this screen's steps; any other uid is
        // ignored.
        NewbieGuideUIHelper.getInstance().startExecuteGuide("DeviceAddFixedVolumeHome", msgMap -> {
            switch (UtMapGetter.getMapObject2Int(msgMap, "uid")) {
                case 136:
                    //显示新手引导第4步
                    showGuide136Step4();
                    break;
            }
        });
    }

    /**
     * 新手引导136第4步
     */
    private void showGuide136Step4() {
        // When step 4 finishes, the switch is turned on with its event. The change listener then
        // shows the gradient settings and marks the screen modified before step 5 starts.
        NewbieGuideUIHelper.getInstance().showGuide136Step4(this, () -> {
            mVolumeEffectGradientSwitchButton.setCheckedImmediately(true);
            showGuide136Step5();
        });
    }

    /**
     * 新手引导136第5步
     */
    private void showGuide136Step5() {
        // Step 5 ends the guide; its completion callback does nothing here.
        NewbieGuideUIHelper.getInstance().showGuide136Step5(this, () -> {

        });
    }

}
