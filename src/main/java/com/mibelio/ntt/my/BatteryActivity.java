/*
 * Shows the device's battery usage screen: standby and play durations, current charge, and a
 * power-saving setting. setupViews decides what to show from DeviceInfoManager's charge state and
 * device status. It fetches battery statistics through BenewApi only when the device is not
 * charging and its status is 0 or 1, and it requests the power-saving setting in every case. The
 * power-saving response is kept in mPowerSaving and passed to initPowerSaving, which either shows
 * a row linking to ScreenModeActivity, a blocked switch under a warning button, or a live switch
 * whose toggles go to putPowerSaving. After each read or write, setupPowerSaving draws
 * mPowerSaving back onto the switch and its labels.
 */
package com.mibelio.ntt.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.model.BatteryInfo;
import com.mibelio.ntt.model.DialogViewInfo;
import com.mibelio.ntt.model.PowerSaving;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.dialog.DialogUtil;
import com.mibelio.ntt.util.dialog.viewholder.DefaultDialogViewHolder;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.Locale;

/**
 *
 * - 电池使用情况 -
 * 电池待机时间
 * 电池播放时间
 * 当前电量
 */
public class BatteryActivity extends BaseActivity {
    @BindView(R.id.battery_des)
    TextView mBatteryDes;
    @BindView(R.id.battery_play_title)
    TextView mBatteryPlayTitle;
    @BindView(R.id.battery_play_duration)
    TextView mBatteryPlayDuration;
    @BindView(R.id.battery_standby_duration)
    TextView mBatteryStandbyDuration;
    @BindView(R.id.battery_current_value)
    TextView mBatteryCurrentValue;

    @BindView(R.id.tv_power_saving)
    TextView mTvPowerSaving;
    @BindView(R.id.ll_power_saving_tips)
    LinearLayout mLlPowerSavingTips;
    @BindView(R.id.battery_standby_layout)
    RelativeLayout mBatteryStandbyLayout;

    @BindView(R.id.rl_power_saving)
    RelativeLayout mRlPowerSaving;
    @BindView(R.id.switch_btn_power_saving)
    SwitchButton mSwitchBtnPowerSaving;

    @BindView(R.id.tv_power_saving_one)
    TextView mTvPowerSavingOne;
    /**
     * Sits over the switch. When the device status is not 0 it catches taps and shows DialogTips;
     * otherwise it is hidden.
     */
    @BindView(R.id.CoverSwitchButton)
    Button mCoverSwitchButton;
    @BindView(R.id.right_mark)
    ImageView mRightMark;

    /**
     * Last power-saving state returned by the server. It is null until a request succeeds, and
     * setupPowerSaving treats null as off.
     */
    private PowerSaving mPowerSaving;
    private MusicApplication mApplication;
    private Context mContext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_battery;
    }

    @Override
    protected void loadView() {
        mContext = this;
        mApplication = (MusicApplication) getApplication();
        setupViews();
    }

    private void setupViews() {
        setBaseActionBarView("电池使用情况");

        //判断是否充电
        if (DeviceInfoManager.getInstance().getChargeState() == 1) {
            // Charge state 1 replaces both durations with a notice but still shows the charge
            // level, e.g. a value of 45 becomes "充电中，当前电量(45%)".
            mBatteryStandbyDuration.setText("充电中，无法查看");
            mBatteryPlayDuration.setText("充电中，无法查看");
            mBatteryCurrentValue.setText(String.format(Locale.CHINA, "充电中，当前电量(%d%%)", DeviceInfoManager.getInstance().getBatteryValue()));
        } else {
            // 没充电
            if (DeviceInfoManager.getInstance().getDeviceStatus() == 0
                    || DeviceInfoManager.getInstance().getDeviceStatus() == 1) {
                // Only statuses 0 and 1 fetch statistics; the result arrives asynchronously in
                // loadViews.
                getBatteryInfo();
            } else {
                //离线
                mBatteryStandbyDuration.setText("开机联网后可查看");
                mBatteryPlayDuration.setText("开机联网后可查看");
                mBatteryCurrentValue.setText("开机联网后可查看");
            }
        }

        // Runs in every branch, so whether the power-saving section appears does not depend on the
        // battery statistics.
        getPowerSaving();
    }

    private void getBatteryInfo() {
        BenewApi.getInstance().getBatteryInfo(new BaseObserver<BatteryInfo>() {
            @Override
            public void onSuccess(BatteryInfo batteryInfo) {
                loadViews(batteryInfo);
            }

            // A failed fetch changes no view.
            @Override
            public void onFailure(ResponseError t) {
            }
        });
    }

    private void initPowerSaving(boolean is_display) {
        // This is called from network callbacks, so it stops once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        if (is_display) {
            mLlPowerSavingTips.setVisibility(View.VISIBLE);
            mRlPowerSaving.setVisibility(View.VISIBLE);
            AccountBaby baby = AccountManager.getInstance().getCurrentBaby();
            // A current baby whose codename is "nttp2" gets no switch, only a row with an arrow
            // that opens ScreenModeActivity.
            if (baby != null && baby.getCodeName() != null && baby.getCodeName().equals("nttp2")) {
                //nttp2专用
                mSwitchBtnPowerSaving.setVisibility(View.GONE);
                mCoverSwitchButton.setVisibility(View.GONE);
                mRightMark.setVisibility(View.VISIBLE);
                mRlPowerSaving.setOnClickListener(view -> startActivity(new Intent(mContext, ScreenModeActivity.class)));
            } else {
                //其他
                /* 设备不在线时用覆盖按钮拦截点击并提示，在线时可直接切换省电模式 */
                if (DeviceInfoManager.getInstance().getDeviceStatus() != 0) {
                    // Any status other than 0 makes the real switch unclickable. The cover button
                    // takes the tap and shows DialogTips, while setupPowerSaving still shows the
                    // current state.
                    mSwitchBtnPowerSaving.setClickable(false);
                    mCoverSwitchButton.setOnClickListener(view -> DialogTips());
                    setupPowerSaving();
                } else {
                    // Status 0 hides the cover, so each user toggle sends putPowerSaving with the
                    // new checked value.
                    mCoverSwitchButton.setVisibility(View.GONE);
                    mSwitchBtnPowerSaving.setOnCheckedChangeListener((buttonView, isChecked) -> putPowerSaving(isChecked));
                    setupPowerSaving();
                }
            }
        } else {
            mLlPowerSavingTips.setVisibility(View.GONE);
            mRlPowerSaving.setVisibility(View.GONE);
        }
    }

    private void getPowerSaving() {
        BenewApi.getInstance().getPowerSaving(new BaseObserver<PowerSaving>() {

            @Override
            public void onSuccess(PowerSaving object) {
                mPowerSaving = object;
                // A null response, or one with isDisplay false, hides the section, the same as a
                // failed request.
                initPowerSaving(object != null && object.isDisplay());
            }

            @Override
            public void onFailure(ResponseError t) {
                initPowerSaving(false);
            }
        });
    }

    private void putPowerSaving(boolean isOpen) {
        showLoadingDialog("正在加载中...", false);
        // Sends a fresh object that carries only the requested flag.
        PowerSaving powerSaving = new PowerSaving();
        powerSaving.setPowerSaving(isOpen);

        BenewApi.getInstance().putPowerSaving(powerSaving, new BaseObserver<PowerSaving>() {
            @Override
            public void onSuccess(PowerSaving object) {
                // The server's response replaces the cached state; a null response makes
                // setupPowerSaving show the off state.
                mPowerSaving = object;
                setupPowerSaving();
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(ResponseError t) {
                UtToast.showErrorToast(getApplicationContext(), "修改失败");
                // Redraws from the unchanged mPowerSaving, which returns the switch to where it
                // was before the user's toggle.
                setupPowerSaving();
                dismissLoadingDialog();
            }
        });
    }

    private void setupPowerSaving() {
        if (mPowerSaving != null && mPowerSaving.isPowerSaving()) {
            // The no-event setter keeps the change listener from firing, so redrawing does not
            // send another putPowerSaving.
            mSwitchBtnPowerSaving.setCheckedImmediatelyNoEvent(true);
            mTvPowerSaving.setText("已开启");
            mTvPowerSavingOne.setText("省电模式开启后，将取消睡眠模式，长按开关机键三秒，会进入断电关机模式。非充电模式下无法通过手机APP远程开机。");
        } else {
            mSwitchBtnPowerSaving.setCheckedImmediatelyNoEvent(false);
            mTvPowerSaving.setText("已关闭");
            mTvPowerSavingOne.setText("省电模式关闭后，长按开关键三秒，会进入睡眠模式。此时可以通过手机 APP 远程开机，但牛听听待机时间会缩短。");
        }
    }

    private void loadViews(final BatteryInfo batteryInfo) {
        if (batteryInfo != null) {
            // e.g. an uncharged capacity of 80 gives "上次充电至80%后的使用时间统计".
            mBatteryDes.setText(getSpannableString(batteryInfo.getUnchargeCap()));

            // The value is truncated to int and read as seconds by formatDuration.
            mBatteryStandbyDuration.setText(formatDuration((int) batteryInfo.getStandbied()));

            mBatteryPlayDuration.setText(formatDuration((int) batteryInfo.getPlayed()));

            // The average volume is multiplied by 10 and truncated, e.g. 6.57 becomes 65 and shows
            // "工作时长（平均音量65%）".
            mBatteryPlayTitle.setText(formatPlayDurationTitle((int) (batteryInfo.getAverageVol() * 10f)));

            // Status 2 shows "未获取到" instead of DeviceInfoManager's percentage.
            if (DeviceInfoManager.getInstance().getDeviceStatus() == 2) {
                //未获取到
                mBatteryCurrentValue.setText("未获取到");
            } else {
                mBatteryCurrentValue.setText(DeviceInfoManager.getInstance().getBatteryValue() + "%");
            }
        } else {
            // With no statistics, both durations read "暂未统计" and the description keeps its layout
            // text.
            mBatteryStandbyDuration.setText("暂未统计");

            mBatteryPlayDuration.setText("暂未统计");

            if (DeviceInfoManager.getInstance().getDeviceStatus() == 2) {
                //未获取到
                mBatteryCurrentValue.setText("未获取到");
            } else {
                mBatteryCurrentValue.setText(DeviceInfoManager.getInstance().getBatteryValue() + "%");
            }
        }
    }

    private SpannableStringBuilder formatPlayDurationTitle(int averageVolume) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("工作时长");

        // start is 4, just past "工作时长", so both spans cover only the bracketed volume part.
        int start =builder.length();

        builder.append("（平均音量").append(String.valueOf(averageVolume)).append("%）");

        int end = builder.length();
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mApplication.getApplicationContext(),R.color.black_type_2)),
                start,end,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 12 with dip=true sizes the bracketed text in density-independent pixels.
        // EXCLUSIVE_INCLUSIVE would also extend the spans over any text appended later.
        builder.setSpan(new AbsoluteSizeSpan(12,true),start,end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    private SpannableStringBuilder getSpannableString(int capacity) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("上次充电至");

        // The span covers only the number and "%": for capacity 80 that is indices 5 to 8, and the
        // trailing suffix stays uncolored.
        int start = builder.length();

        builder.append(String.valueOf(capacity)).append("%");

        int end = builder.length();

        builder.append("后的使用时间统计");

        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mApplication.getApplicationContext(), R.color.red)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    private String formatDuration(int duration) {
        // e.g. 90061 seconds gives hours 25, minutes 1 and day 1, so the result is "1天1小时1分钟".
        // 7200 gives "2小时0分钟".
        if (duration >= 3600) {
            int hours = duration / 3600;
            int minutes = (duration % 3600) / 60;
            int day = hours / 24;
            if (day > 0) {
                return day + "天" + hours % 24 + "小时" + minutes + "分钟";
            } else {
                return hours + "小时" + minutes + "分钟";
            }
        } else {
            // Below an hour only whole minutes remain: 3599 gives "59分钟" and 59 gives "0分钟".
            return duration / 60 + "分钟";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields after the base onCreate has returned.
        ButterKnife.bind(this);
    }

    /**
     * Only informs the user: all three callbacks below do nothing. It is reached from the cover
     * button when the device status is not 0.
     */
    private void DialogTips() {
        DialogViewInfo info = new DialogViewInfo();
        info.setCancel(true);
        info.setTitle("温馨提示");
        info.setPositiveName("取消");
        info.setNegativeName("确认");
        info.setMessage("当前设备不在线，无法修改省电模式哦！");
        DialogUtil.getInstance().createDefaultDialog(this, info, new DefaultDialogViewHolder.IDialogClickListener() {
            @Override
            public void onDismissListener() {

            }

            @Override
            public void onPositiveButtonClick() {

            }

            @Override
            public void onNegativeButtonClick(View v) {

            }
        });
    }
}
