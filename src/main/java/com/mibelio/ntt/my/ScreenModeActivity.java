/*
 * Shows and edits a child device's general settings: light timing, screen, wake, accost, child
 * lock, read-follow, voice prompts, power-off and lock modes. loadView reads the device code name,
 * attaches switch listeners, hides the sections that device lacks and calls getData. The fetched
 * ScreenMode is cached in mScreenMode, and setupViews fills that device's sections from it. Each
 * user change becomes a nested map sent by postGeneralSetting, whose reply replaces the cache and
 * reruns setupViews, so the screen follows the last server reply. Power saving uses its own API,
 * and after the first load a newbie guide steps through the sections in order.
 */
package com.mibelio.ntt.my;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.adapter.RecycleAdapterDeviceLock;
import com.mibelio.ntt.adapter.RecycleAdapterPatternList;
import com.mibelio.ntt.adapter.RecycleAdapterVoicePrompt;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.customui.CmScrollView;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.model.ChildUnlockModels;
import com.mibelio.ntt.model.DialogViewInfo;
import com.mibelio.ntt.model.LightFree;
import com.mibelio.ntt.model.PowerModels;
import com.mibelio.ntt.model.PowerSaving;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.ScreenMode;
import com.mibelio.ntt.model.ScreenModeOptions;
import com.mibelio.ntt.model.ScreenStatus;
import com.mibelio.ntt.model.Voice;
import com.mibelio.ntt.model.VoiceModels;
import com.mibelio.ntt.model.VoicePromptInfo;
import com.mibelio.ntt.model.VoiceWake;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.my.warningTone.WarningToneDetailActivity;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.dialog.DialogUtil;
import com.mibelio.ntt.util.dialog.viewholder.DefaultDialogViewHolder;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.kyleduo.switchbutton.SwitchButton;
import com.orhanobut.dialogplus.DialogPlus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnCheckedChangeListener so that onCheckedChanged handles every switch registered with
 * this activity as its listener, branching on the view id.
 */
public class ScreenModeActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Request codes that onActivityResult uses to tell a return from the voice prompt detail
     * screen apart from a return from the wake voice screen.
     */
    private static final int REQUEST_CODE_ITEM = 273;
    private static final int JUMP_WAKE_REQUEST_CODE = 272;
    /**
     * ButterKnife fills each of these fields from the view id in its annotation.
     */
    @BindView(R.id.rl_device_mode_layout)
    RelativeLayout rlDeviceModeLayout;
    @BindView(R.id.tv_screen_mode)
    TextView tvScreenMode;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.iv_status_pic)
    ImageView ivStatusPic;
    @BindView(R.id.cl_light_layout)
    ConstraintLayout clLightLayout;
    @BindView(R.id.sBtn_ox_horn_light)
    SwitchButton sBtnOxHornLight;
    @BindView(R.id.cl_screen_layout)
    ConstraintLayout clScreenLayout;
    @BindView(R.id.sBtn_light_timing)
    SwitchButton sBtnLightTiming;
    @BindView(R.id.tv_close_light_tips)
    TextView tvCloseLightTips;
    @BindView(R.id.tv_close_light_label)
    TextView tvCloseLightLabel;
    @BindView(R.id.g_close_light_group)
    Group gCloseLightGroup;
    @BindView(R.id.tv_close_light_time)
    TextView tvCloseLightTime;
    @BindView(R.id.v_close_light_link)
    View vCloseLightLink;
    @BindView(R.id.tv_brightness)
    TextView tvBrightness;
    @BindView(R.id.tv_close_screen_time)
    TextView tvCloseScreenTime;
    @BindView(R.id.tv_screen_show)
    TextView tvScreenShow;
    @BindView(R.id.tv_wake_time)
    TextView tvWakeTime;
    @BindView(R.id.tv_wake_time_tips)
    TextView tvWakeTimeTips;
    @BindView(R.id.cl_wake_layout)
    ConstraintLayout clWakeLayout;
    @BindView(R.id.cl_child_lock_layout)
    ConstraintLayout clChildLockLayout;
    @BindView(R.id.cl_read_follow_layout)
    ConstraintLayout clReadFollowLayout;
    @BindView(R.id.sBtn_mandatory_child_lock)
    SwitchButton sBtnMandatoryChildLock;
    @BindView(R.id.sBtn_restart_child_lock)
    SwitchButton sBtnRestartChildLock;
    @BindView(R.id.sBtn_accost)
    SwitchButton sBtnAccost;
    @BindView(R.id.cl_accost_layout)
    ConstraintLayout clAccostLayout;
    /**
     * Overlays that setupEnable shows when the settings cannot be changed; taps on them reach
     * onViewClicked3, which explains the lock with a toast.
     */
    @BindView(R.id.v_can_update)
    View vCanUpdate;
    @BindView(R.id.v_can_update_1)
    View vCanUpdate1;
    @BindView(R.id.nsv_scroll_view)
    CmScrollView nsvScrollView;
    @BindView(R.id.tv_ox_horn_light_label)
    TextView tvOxHornLightLabel;
    @BindView(R.id.tv_light_timing_item_label)
    TextView tvLightTimingItemLabel;
    @BindView(R.id.tv_brightness_label)
    TextView tvBrightnessLabel;
    @BindView(R.id.tv_close_screen_label)
    TextView tvCloseScreenLabel;
    @BindView(R.id.tv_screen_show_label)
    TextView tvScreenShowLabel;
    @BindView(R.id.tv_wake_time_label)
    TextView tvWakeTimeLabel;
    @BindView(R.id.tv_accost_label)
    TextView tvAccostLabel;
    @BindView(R.id.cl_voice_prompts_layout)
    ConstraintLayout clVoicePromptsLayout;
    @BindView(R.id.recycle_view_voice_prompts)
    RecyclerView recycleViewVoicePrompts;
    @BindView(R.id.main_button)
    Button mMainButton;
    @BindView(R.id.sBtn_read_follow)
    SwitchButton sBtnReadFollow;
    @BindView(R.id.cl_follow_up_mode)
    ConstraintLayout mClFollowUpMode;
    @BindView(R.id.tv_follow_mode)
    TextView mTvFollowMode;
    @BindView(R.id.tv_follow_tips)
    TextView mTvFollowTips;
    @BindView(R.id.rl_power_saving_bb)
    RelativeLayout mRlPowerSaving;
    @BindView(R.id.switch_power_saving)
    SwitchButton mSwitchBtnPowerSaving;
    @BindView(R.id.t_power_saving)
    TextView mTvPowerSaving;
    @BindView(R.id.tv_voice_tips)
    TextView mTvVoiceTips;
    /**
     * Bound to tv_shutdown_label despite its name; it shows the name of the enabled voice model,
     * set by setIntelligentVoice and by onRefreshPage.
     */
    @BindView(R.id.tv_shutdown_label)
    TextView mTvIntelligenceVoice;
    @BindView(R.id.tv_shutdown_tips)
    TextView mTvShutdownTips;
    @BindView(R.id.group_mandatory_child_lock)
    Group groupMandatoryChildLock;
    @BindView(R.id.group_restart_child_lock)
    Group groupRestartChildLock;
    @BindView(R.id.cl_device_lock_status)
    ConstraintLayout clDeviceLockStatus;
    @BindView(R.id.cl_voice_layout)
    ConstraintLayout clVoiceLayout;
    @BindView(R.id.tv_lock_opening_mode)
    TextView mTvLockOpeningMode;
    @BindView(R.id.tv_lock_tips)
    TextView mTvLockTips;
    /**
     * Last settings object received from the server, null until getData succeeds; every setup
     * method reads from it and returns early while it is null.
     */
    private ScreenMode mScreenMode;
    /**
     * Current child account, read once in loadView; its code name decides which listeners are
     * attached and which sections are filled.
     */
    private AccountBaby device;
    /**
     * Hour and minute chosen in the light-time dialog, seeded from the stored times and updated by
     * the wheel listeners until OK is pressed.
     */
    private int mStartHour;
    private int mStartMin;
    private int mEndHour;
    private int mEndMin;
    private Context mContext;
    private String mComeFrom;
    /**
     * Power-saving state from the separate power-saving API, read only by setupPowerSaving.
     */
    private PowerSaving mPowerSaving;
    /**
     * Option lists copied from mScreenMode, refreshed whenever a new settings reply arrives, for
     * the power-off and lock mode dialogs.
     */
    private List<PowerModels> mPowerModels;
    private List<ChildUnlockModels> mChildUnlockModels;


    @Override
    protected void setBaseStatusBar() {
        // The light status bar flag exists from API 23, so older devices get a plain white status
        // bar colour with alpha 100 instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.white), 100);
        }
    }

    @Override
    protected void loadView() {
        setStatusBarVisible(true);
        mContext = this;
        device = AccountManager.getInstance().getCurrentBaby();
        // The guard is needed because EventBus throws when the same subscriber registers twice;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getIntent().getStringExtra(AppData.COME_FROM) != null) {
            mComeFrom = getIntent().getStringExtra(AppData.COME_FROM);
        }
        // Only an opener that passes "startPage" sees the restart button, and the voice prompt
        // section then gets 60dp of bottom padding while the button is visible.
        if (!UtStringHelper.isBlank(mComeFrom) && mComeFrom.equals("startPage")) {
            mMainButton.setVisibility(View.VISIBLE);
            int padding = UtUIHelper.dipToPx(mContext, 10);
            clVoicePromptsLayout.setPadding(padding, padding, padding, UtUIHelper.dipToPx(mContext, 60));
            mMainButton.setBackground(new GradientDrawableWidget().setupActiveStatus());
        }
        initReadEquipment();
        setBaseActionBarView(getString(R.string.device_mode_title));
    }

    /**
     * Attaches this activity as listener to the switches the device type uses, hides the sections
     * it lacks and starts the first load. nttr1 and nttr1s share one path; nttp2 leaves out the
     * accost and read-follow switches but adds the power-saving switch. Any other or missing code
     * name leaves the screen without data.
     */
    private void initReadEquipment() {
        if (device != null && device.getCodeName() != null) {
            if ("nttr1".equals(device.getCodeName()) || "nttr1s".equals(device.getCodeName())) {
                sBtnOxHornLight.setOnCheckedChangeListener(this);
                sBtnLightTiming.setOnCheckedChangeListener(this);
                sBtnAccost.setOnCheckedChangeListener(this);
                sBtnRestartChildLock.setOnCheckedChangeListener(this);
                sBtnMandatoryChildLock.setOnCheckedChangeListener(this);
                sBtnReadFollow.setOnCheckedChangeListener(this);
                setP2Hide();
                getData();
            } else if ("nttp2".equals(device.getCodeName())) {
                sBtnOxHornLight.setOnCheckedChangeListener(this);
                sBtnLightTiming.setOnCheckedChangeListener(this);
                sBtnRestartChildLock.setOnCheckedChangeListener(this);
                sBtnMandatoryChildLock.setOnCheckedChangeListener(this);
                mSwitchBtnPowerSaving.setOnCheckedChangeListener(this);
                setP2Hide();
                getData();
            }
        }
    }

    /**
     * Loads the settings behind a loading state. The isFinishing checks drop replies that arrive
     * after the activity has started closing. A null reply shows the empty-data state, and the
     * guide starts only after a non-null reply has filled the views.
     */
    private void getData() {
        setBaseViewState(VIEW_STATE_LOADING);
        BenewApi.getInstance().getGeneralSetting(new BaseObserver<ScreenMode>() {
            @Override
            public void onSuccess(ScreenMode generalSetting) {
                if (isFinishing()) {
                    return;
                }
                if (generalSetting != null) {
                    mScreenMode = generalSetting;
                    mPowerModels = mScreenMode.getPowerModels();
                    mChildUnlockModels = mScreenMode.getChildUnlockModels();
                    setupViews();
                    executeNewbieGuide();
                    setBaseViewState(VIEW_STATE_NORMAL);
                } else {
                    setBaseViewState(VIEW_STATE_EMPTY_DATA);
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                if (isFinishing()) {
                    return;
                }
                setBaseViewState(VIEW_STATE_ERROR);
            }
        });
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        //重新拉取数据
        getData();
    }

    /**
     * Fills the device type's sections from mScreenMode. It runs after every load and every post,
     * so each setup method must give the same result when repeated; nttr1s reuses the nttr1
     * layout.
     */
    private void setupViews() {
        if (device != null && device.getCodeName() != null) {
            if ("nttr1".equals(device.getCodeName()) || "nttr1s".equals(device.getCodeName())) {
                setupDeviceStatus("nttr1");
                setupLight();
                setupScreen();
                setupWake();
                setupAccost();
                setupChildLock();
                setupReadFollow();
                setR1FollowUpMode();
                setupVoicePrompts();
                setupEnable();
            } else if ("nttp2".equals(device.getCodeName())) {
                setupDeviceStatus("nttp2");
                setupLight();
                setupVoicePrompts();
                setupEnable();
                setIntelligentVoice();
                setP2LockDisplay();
            }
        }
    }


    /**
     * Runs before data arrives; the nttp2 branch of setupViews never calls the setup methods of
     * these sections, so they stay hidden.
     */
    private void setP2Hide() {
        if (device != null && device.getCodeName() != null) {
            if ("nttr1".equals(device.getCodeName()) || "nttr1s".equals(device.getCodeName())) {
                //R1设备，不展示智能语音
                clVoiceLayout.setVisibility(View.GONE);
            } else if ("nttp2".equals(device.getCodeName())) {
                //P2设备，不展示唤醒
                clWakeLayout.setVisibility(View.GONE);
                //P2没有搭话功能
                clAccostLayout.setVisibility(View.GONE);
                //P2没有屏幕信息
                clScreenLayout.setVisibility(View.GONE);
                //P2没有切换跟读模式
                clReadFollowLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Enables or disables the editable controls from canUpdate, and when locking shows the two
     * overlays so that taps land on onViewClicked3.
     */
    private void setupEnable() {
        if (mScreenMode == null)
            return;

        boolean canUpdate = mScreenMode.isCanUpdate();
        sBtnOxHornLight.setEnabled(canUpdate);
        sBtnLightTiming.setEnabled(canUpdate);
        sBtnAccost.setEnabled(canUpdate);
        sBtnMandatoryChildLock.setEnabled(canUpdate);
        sBtnRestartChildLock.setEnabled(canUpdate);
        sBtnReadFollow.setEnabled(canUpdate);

        tvCloseLightTime.setEnabled(canUpdate);
        tvBrightness.setEnabled(canUpdate);
        tvCloseScreenTime.setEnabled(canUpdate);
        tvScreenShow.setEnabled(canUpdate);
        tvWakeTime.setEnabled(canUpdate);

        vCanUpdate.setVisibility(canUpdate ? View.GONE : View.VISIBLE);
        vCanUpdate1.setVisibility(canUpdate ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the enabled device mode name and cover image; only nttp2 also shows the mode tips on a
     * rounded background.
     */
    private void setupDeviceStatus(String deviceTypes) {
        if (mScreenMode == null)
            return;
        tvScreenMode.setText(getCurrentMode("name"));
        if (deviceTypes.equals("nttp2")) {
            mTvTips.setText(getCurrentMode("tips"));
            mTvTips.setVisibility(View.VISIBLE);
            // Eight radii give each of the four corners an x and a y radius of 20.
            mTvTips.setBackground(UtUIHelper.getGradientDrawable(ContextCompat.getColor(mContext, R.color.bg_4),
                    new float[]{20.0F, 20.0F, 20.0F, 20.0F, 20.0F, 20.0F, 20.0F, 20.0F}));
        }
        UtImageLoader.displayImage(this, mScreenMode.getModelCoverUrl(), ivStatusPic, R.drawable.icon_cover_def_2);

    }

    /**
     * Returns the name, or the tips for any other type string, of the first enabled device mode
     * option, and an empty string when none is enabled or nothing is loaded. With options [A
     * disabled, B enabled] and type "name", B's name comes back.
     */
    private String getCurrentMode(String type) {
        if (mScreenMode == null)
            return "";
        List<ScreenModeOptions<String>> modeOpts = mScreenMode.getDeviceModelOpts();
        if (modeOpts != null && !modeOpts.isEmpty()) {
            for (ScreenModeOptions<String> item : modeOpts) {
                if (item.isEnable()) {
                    if (type.equals("name")) {
                        return item.getName();
                    } else {
                        return item.getTips();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Sets both light switches without firing listeners; a null lightFree hides the whole light
     * section.
     */
    private void setupLight() {
        if (mScreenMode == null)
            return;
        LightFree lightFree = mScreenMode.getLightFree();
        if (lightFree != null) {
            sBtnOxHornLight.setCheckedImmediatelyNoEvent(lightFree.isOnOff());
            sBtnLightTiming.setCheckedImmediatelyNoEvent(lightFree.isEnable());
            setupCloseLight(lightFree.isEnable());
            clLightLayout.setVisibility(View.VISIBLE);
        } else {
            clLightLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the time-range row only while light timing is on; onCheckedChanged also calls this so
     * the row reacts before the server replies.
     */
    private void setupCloseLight(boolean enable) {
        if (enable) {
            setupCloseLightTime();
            gCloseLightGroup.setVisibility(View.VISIBLE);
        } else {
            gCloseLightGroup.setVisibility(View.GONE);
        }
    }

    private void setupCloseLightTime() {
        if (mScreenMode == null)
            return;
        LightFree lightFree = mScreenMode.getLightFree();
        if (lightFree != null) {
            tvCloseLightTips.setText(lightFree.getInfo());
            // The range text changes only when both ends are non-empty, otherwise the previous
            // text stays on screen.
            if (!TextUtils.isEmpty(lightFree.getStart()) && !TextUtils.isEmpty(lightFree.getEnd())) {
                StringBuilder sb = new StringBuilder();
                sb.append(UtStringHelper.formatDateStrHM(lightFree.getStart()));
                sb.append(" ~ ");
                sb.append(UtStringHelper.formatDateStrHM(lightFree.getEnd()));
                tvCloseLightTime.setText(sb);
            }
        }
    }

    /**
     * Brightness, auto-off duration and shown content arrive as display values from the server; a
     * null screen hides the section.
     */
    private void setupScreen() {
        if (mScreenMode == null)
            return;
        ScreenStatus screen = mScreenMode.getScreen();
        if (screen != null) {
            tvBrightness.setText(String.valueOf(screen.getBrightnessInfo()));
            tvCloseScreenTime.setText(String.valueOf(screen.getAutoOffDurationInfo()));
            tvScreenShow.setText(screen.getShowContentInfo());
            clScreenLayout.setVisibility(View.VISIBLE);
        } else {
            clScreenLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping the wake time opens WakeVoiceActivity, and its result triggers a full reload that
     * refreshes this section.
     */
    private void setupWake() {
        if (mScreenMode == null)
            return;
        VoiceWake voiceWake = mScreenMode.getVoiceWake();
        if (voiceWake != null) {
            tvWakeTime.setText(voiceWake.getName());
            tvWakeTimeTips.setText(voiceWake.getInfo());
            clWakeLayout.setVisibility(View.VISIBLE);
        } else {
            clWakeLayout.setVisibility(View.GONE);
        }
    }

    private void setupAccost() {
        // Without loaded settings the accost switch shows as off.
        sBtnAccost.setCheckedImmediatelyNoEvent(mScreenMode != null && mScreenMode.isAccost());
    }

    /**
     * The stored values are strings, and only "true" in any letter case checks a switch, so any
     * other non-null value shows it off. Each lock row appears only when its value is present, and
     * the section only when at least one is. The device-lock status row is hidden because this
     * path runs only for nttr1 devices.
     */
    private void setupChildLock() {
        if (mScreenMode == null)
            return;
        String resetChildUnlock = mScreenMode.getResetChildUnlock();
        String childUnlock = mScreenMode.getChildUnlock();
        clDeviceLockStatus.setVisibility(View.GONE);
        if (resetChildUnlock != null) {
            sBtnRestartChildLock.setCheckedImmediatelyNoEvent("true".equalsIgnoreCase(resetChildUnlock));
            groupRestartChildLock.setVisibility(View.VISIBLE);
        } else {
            groupRestartChildLock.setVisibility(View.GONE);
        }
        if (childUnlock != null) {
            sBtnMandatoryChildLock.setCheckedImmediatelyNoEvent("true".equalsIgnoreCase(childUnlock));
            groupMandatoryChildLock.setVisibility(View.VISIBLE);
        } else {
            groupMandatoryChildLock.setVisibility(View.GONE);
        }
        clChildLockLayout.setVisibility(resetChildUnlock != null || childUnlock != null ? View.VISIBLE : View.GONE);
    }

    private void setupReadFollow() {
        if (mScreenMode == null)
            return;
        String readFollow = mScreenMode.getReadFollow();
        if (readFollow != null) {
            sBtnReadFollow.setCheckedImmediatelyNoEvent("true".equalsIgnoreCase(readFollow));
            clReadFollowLayout.setVisibility(View.VISIBLE);
        } else {
            clReadFollowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When the server lists book modes, the read-follow switch section gives way to the follow-up
     * mode row, which shows the first entry whose enable flag is true. If none is enabled, the row
     * keeps its previous text and visibility.
     */
    private void setR1FollowUpMode() {
        if (mScreenMode == null)
            return;
        if (mScreenMode.getBookModes().size() != 0) {
            clReadFollowLayout.setVisibility(View.GONE);
            for (Map<String, Object> item : mScreenMode.getBookModes()) {
                if (UtMapGetter.getMapObjectBoolen(item, "enable")) {
                    String name = UtMapGetter.getMapObject2String(item, "name");
                    String tips = UtMapGetter.getMapObject2String(item, "info");
                    mTvFollowMode.setText(name);
                    mTvFollowTips.setText(tips);
                    mClFollowUpMode.setVisibility(View.VISIBLE);
                    break;
                }
            }
        } else {
            mClFollowUpMode.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new adapter on each refresh. Click handlers are attached only when canUpdate is
     * true, so a locked state shows the list but ignores taps. A tapped row opens the detail
     * screen, and a toggled child posts {"voicePrompt":{"type":t,"enable":b}}.
     */
    private void setupVoicePrompts() {
        if (mScreenMode == null)
            return;
        List<VoicePromptInfo> promptList = mScreenMode.getVoicePrompts();
        if (promptList != null && !promptList.isEmpty()) {
            RecycleAdapterVoicePrompt adapter = new RecycleAdapterVoicePrompt(R.layout.layout_warning_tone_adapter_view, promptList);
            adapter.setCanUpdate(mScreenMode.isCanUpdate());
            recycleViewVoicePrompts.setAdapter(adapter);
            if (mScreenMode.isCanUpdate()) {
                adapter.setOnItemClickListener((adapter1, view, position) -> {
                    // Reads from the adapter's own data at the tapped position, so the row clicked
                    // is the info handed to the detail screen as a Parcelable extra.
                    VoicePromptInfo info = (VoicePromptInfo) adapter1.getData().get(position);
                    if (info == null) {
                        return;
                    }
                    Intent i = new Intent(this, WarningToneDetailActivity.class);
                    Bundle b = new Bundle();
                    b.putParcelable("voicePromptInfo", info);
                    i.putExtras(b);
                    startActivityForResult(i, REQUEST_CODE_ITEM);

                });
                adapter.setVoicePromptChildItemClickListener((item, isChecked) -> {
                    Map<String, Object> paramsMap = new HashMap<>();
                    Map<String, Object> childMap = new HashMap<>();
                    childMap.put("type", item.getType());
                    childMap.put("enable", isChecked);
                    paramsMap.put("voicePrompt", childMap);
                    postGeneralSetting(paramsMap);
                });
            }
            clVoicePromptsLayout.setVisibility(View.VISIBLE);
        } else {
            clVoicePromptsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Turns one switch change into a nested settings map and posts it. For example, turning light
     * timing on posts {"lightFree":{"enable":true}} and shows the time row at once. The
     * power-saving switch goes to its own API and returns before the general post, and an
     * unmatched id posts an empty map.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> childMap = new HashMap<>();
        switch (buttonView.getId()) {
            case R.id.sBtn_ox_horn_light:
                childMap.put("onOff", isChecked);
                paramsMap.put("lightFree", childMap);
                break;
            case R.id.sBtn_light_timing:

                childMap.put("enable", isChecked);
                paramsMap.put("lightFree", childMap);
                setupCloseLight(isChecked);
                break;
            case R.id.sBtn_mandatory_child_lock:
                try {
                    // If the mandatory lock changes while both stored values are "false",
                    // resetChildUnlock is sent with the same value so both change together. A null
                    // stored childUnlock throws inside the try and is only logged. The map is posted
                    // anyway, possibly still empty.
                    if (mScreenMode.getChildUnlock().equalsIgnoreCase("false")) {
                        String resetChildUnlock = mScreenMode.getResetChildUnlock();
                        if (mScreenMode != null && "false".equalsIgnoreCase(resetChildUnlock)) {
                            paramsMap.put("resetChildUnlock", isChecked);
                        }
                    }

                    paramsMap.put("childUnlock", isChecked);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.sBtn_restart_child_lock:
                paramsMap.put("resetChildUnlock", isChecked);
                break;
            case R.id.sBtn_accost:
                paramsMap.put("accost", isChecked);

                break;
            case R.id.sBtn_read_follow:
                paramsMap.put("readFollow", isChecked);
                break;
            case R.id.switch_power_saving:
                putPowerSaving(isChecked);
                return;
            default:
                break;
        }
        postGeneralSetting(paramsMap);
    }

    /**
     * Opens a picker for one setting. Server option lists are written to JSON with Gson and read
     * back as List<Map<String, Object>>, so the dialog always gets the same map shape that book
     * modes already have. A null json, as from an unmatched id, opens nothing.
     */
    private void showSelectDialog(int viewId) {
        if (mScreenMode == null)
            return;

        String json = null;
        switch (viewId) {
            case R.id.tv_screen_mode:
                json = GsonUtils.toJson(mScreenMode.getDeviceModelOpts());
                break;
            case R.id.tv_screen_show:
                json = GsonUtils.toJson(mScreenMode.getScreen().getShowContentOps());
                break;
            case R.id.tv_brightness:
                json = GsonUtils.toJson(mScreenMode.getScreen().getBrightnessOps());
                break;
            case R.id.tv_close_screen_time:
                json = GsonUtils.toJson(mScreenMode.getScreen().getAutoOffDurationOps());
                break;
            default:
                break;
        }
        // The try covers building the list and the dialog; the selection lambda runs later,
        // outside it.
        try {
            List<Map<String, Object>> options;
            if (viewId == R.id.tv_follow_mode) {
                options = mScreenMode.getBookModes();
            } else {
                if (json == null) {
                    return;
                }
                options = GsonUtils.fromJson(json, new TypeToken<List<Map<String, Object>>>() {
                }.getType());
            }
            DialogUtil.getInstance().createLightsAndDisplayDialog(this, options, (dialog, view, position) -> {
                Map<String, Object> item = (Map<String, Object>) dialog.getData().get(position);
                if (item == null) {
                    return;
                }
                // Gson reads untyped JSON numbers as Double, so numeric values may appear as
                // "30.0". Brightness and duration therefore parse as double and truncate, which
                // gives 30.
                String value = UtMapGetter.getMapObject2String(item, "value");
                Map<String, Object> paramsMap = new HashMap<>();
                switch (viewId) {
                    // Device mode changes go through a confirmation dialog instead of posting at
                    // once.
                    case R.id.tv_screen_mode:
                        switchDeviceMode(value, UtMapGetter.getMapObject2String(item, "tips"), UtMapGetter.getMapObject2String(item, "name"));
                        return;
                    case R.id.tv_screen_show:
                        paramsMap.put("screen", getMap("showContent", value));
                        break;
                    case R.id.tv_brightness:
                        int brightness = (int) Double.parseDouble(value);
                        paramsMap.put("screen", getMap("brightness", brightness));
                        break;
                    case R.id.tv_close_screen_time:
                        int autoOffDuration = (int) Double.parseDouble(value);
                        paramsMap.put("screen", getMap("autoOffDuration", autoOffDuration));
                        break;
                    case R.id.tv_follow_mode:
                        paramsMap.put("bookMode", value);
                        break;
                    default:
                        break;
                }
                postGeneralSetting(paramsMap);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps one key and value in a new map; getMap("brightness", 30) gives {"brightness":30},
     * which the caller nests under "screen".
     */
    private Map<String, Object> getMap(String key, Object object) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, object);
        return map;
    }

    /**
     * ButterKnife routes these five ids to the option picker, and the id chooses the list and the
     * key posted.
     */
    @OnClick({R.id.tv_screen_mode, R.id.tv_screen_show, R.id.tv_brightness, R.id.tv_close_screen_time, R.id.tv_follow_mode})
    public void onViewClicked1(View v) {
        showSelectDialog(v.getId());
    }

    @OnClick({R.id.tv_shutdown_label, R.id.tv_wake_time, R.id.tv_close_light_time, R.id.tv_lock_opening_mode, R.id.main_button, R.id.tv_intelligence_voice})
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.tv_close_light_time:
                showCloseLightTimeDialog();
                break;
            case R.id.tv_wake_time:
                Intent intent = new Intent(ScreenModeActivity.this, WakeVoiceActivity.class);
                intent.putExtra(AppData.INTENT_NEED_FINISH, true);
                startActivityForResult(intent, JUMP_WAKE_REQUEST_CODE);
                break;
            // The shutdown row is blocked when the shown mode label equals the fixed power-saving
            // mode name. Otherwise the current power model text and the mode name go to the next
            // screen as extras.
            case R.id.tv_shutdown_label:
                if (!tvScreenMode.getText().equals("省电模式")) {
                    Intent intent2 = new Intent(this, IntelligentVoiceActivity.class);
                    intent2.putExtra("shutdownStatus", mTvCloseVoiceTime.getText());
                    intent2.putExtra("Modifiable", tvScreenMode.getText());
                    startActivity(intent2);
                } else {
                    UtToast.showToast("当前模式不支持修改，如需修改请切换至自定义模式");
                }
                break;
            case R.id.tv_lock_opening_mode:
                setP2DeviceLock();
                break;
            case R.id.tv_intelligence_voice:
                // A locked state blocks the power model picker. With no settings loaded the check
                // passes, and offState returns when no power models exist.
                if (mScreenMode != null && !mScreenMode.isCanUpdate()) {
                    UtToast.showToast("当前模式不支持修改，如需修改请切换至自定义模式");
                    break;
                }
                offState();
                break;
            case R.id.main_button:
                AccountManager.getInstance().restartApp();
                break;
            default:
                break;
        }

    }

    @OnClick({R.id.v_can_update, R.id.v_can_update_1})
    public void onViewClicked3(View view) {
        if (mScreenMode != null && !mScreenMode.isCanUpdate()) {
            UtToast.showToast("当前模式不支持修改，如需修改请切换至自定义模式");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an Intent are ignored, so a return from the wake screen reloads only
        // when data comes back; the voice prompt screen causes a reload only when it reports a
        // change.
        if (data == null)
            return;
        if (requestCode == JUMP_WAKE_REQUEST_CODE) {
            getData();
        } else if (requestCode == REQUEST_CODE_ITEM) {
            boolean isModify = data.getBooleanExtra("isModifyVoicePrompt", false);
            if (isModify) {
                getData();
            }
        }
    }

    /**
     * 弹出选择灯的持续时长Dialog
     */
    private void showCloseLightTimeDialog() {
        if (mScreenMode == null)
            return;
        LightFree lightFree = mScreenMode.getLightFree();
        if (lightFree != null) {
            // Stored times are split into hour and minute strings. When a split does not give
            // exactly two parts, the previous field values stay, and they start at 0.
            String[] start = UtStringHelper.formatDateHM(lightFree.getStart());
            if (start != null && start.length == 2) {
                mStartHour = Integer.parseInt(start[0]);
                mStartMin = Integer.parseInt(start[1]);
            }
            String[] end = UtStringHelper.formatDateHM(lightFree.getEnd());
            if (end != null && end.length == 2) {
                mEndHour = Integer.parseInt(end[0]);
                mEndMin = Integer.parseInt(end[1]);
            }
            showSelectDurationDialog();
        }
    }

    /**
     * 弹出选择开启时段的Dialog
     */
    private void showSelectDurationDialog() {
        // Builds a bottom sheet with four wheels. The hour list is 0..23 and the minute list
        // 0..59, so each value equals its index and the stored hour and minute serve directly as
        // positions; 21:30 selects positions 21 and 30.
        ViewGroup vg = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_light_manager_duration_view, null);
        TextView cancelBtn = vg.findViewById(R.id.light_manager_cancel);
        TextView okBtn = vg.findViewById(R.id.light_manager_ok);
        WheelPicker mStartHourPicker = vg.findViewById(R.id.light_manager_start_hour);
        WheelPicker mStartMinPicker = vg.findViewById(R.id.light_manager_start_min);
        WheelPicker mEndHourPicker = vg.findViewById(R.id.light_manager_end_hour);
        WheelPicker mEndMinPicker = vg.findViewById(R.id.light_manager_end_min);
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(vg))
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setContentBackgroundResource(R.color.transparent)
                .create();
        dialog.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
        dialog.show();
        cancelBtn.setText("取消");
        okBtn.setText("确定");
        mStartHourPicker.setData(getHourData());
        mStartMinPicker.setData(getMinData());
        mEndHourPicker.setData(getHourData());
        mEndMinPicker.setData(getMinData());
        mStartHourPicker.setSelectedItemPosition(mStartHour);
        mStartMinPicker.setSelectedItemPosition(mStartMin);
        mEndHourPicker.setSelectedItemPosition(mEndHour);
        mEndMinPicker.setSelectedItemPosition(mEndMin);
        // Each wheel writes its chosen Integer into the matching field, and nothing is sent until
        // OK is pressed.
        mStartHourPicker.setOnItemSelectedListener((picker, data, position) -> mStartHour = (int) data);
        mStartMinPicker.setOnItemSelectedListener((picker, data, position) -> mStartMin = (int) data);
        mEndHourPicker.setOnItemSelectedListener((picker, data, position) -> mEndHour = (int) data);
        mEndMinPicker.setOnItemSelectedListener((picker, data, position) -> mEndMin = (int) data);
        cancelBtn.setOnClickListener(v -> dialog.dismiss());
        // OK writes the new times into the cached lightFree and posts
        // {"lightFree":{"start":s,"end":e}}; the server reply then replaces the cached settings.
        okBtn.setOnClickListener(v -> {
            dialog.dismiss();
            if (mScreenMode == null)
                return;
            LightFree lightFree = mScreenMode.getLightFree();
            if (lightFree != null) {
                String start = UtStringHelper.formatDateStr(mStartHour, mStartMin);
                String end = UtStringHelper.formatDateStr(mEndHour, mEndMin);
                lightFree.setStart(start);
                lightFree.setEnd(end);
                Map<String, Object> paramsMap = new HashMap<>();
                Map<String, Object> childMap = new HashMap<>();
                childMap.put("start", start);
                childMap.put("end", end);
                paramsMap.put("lightFree", childMap);
                postGeneralSetting(paramsMap);
            }


        });
    }

    /**
     * Hours 0 to 23, so a wheel position equals its hour.
     */
    private List<Integer> getHourData() {
        List<Integer> data = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            data.add(i);
        }
        return data;
    }

    /**
     * Minutes 0 to 59, so a wheel position equals its minute.
     */
    private List<Integer> getMinData() {
        List<Integer> data = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            data.add(i);
        }
        return data;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in loadView, so no more events reach this closing
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPage(Voice message) {
        for (VoiceModels item : message.getVoiceModels()) {
            if (item.isEnable()) {
                mTvIntelligenceVoice.setText(item.getName());
                mTvShutdownTips.setText(item.getTips());

            }
        }
    }

    /**
     * 请求上传默认模式接口通用方法
     *
     * @param paramsMap 参数
     */
    private void postGeneralSetting(Map<String, Object> paramsMap) {
        // The loading dialog cannot be cancelled, so the user waits for each reply before making
        // another change.
        showLoadingDialog("", false);
        BenewApi.getInstance().postGeneralSetting(paramsMap, new BaseObserver<ScreenMode>() {
            @Override
            public void onSuccess(ScreenMode screenMode) {
                if (isFinishing()) {
                    return;
                }
                // The reply replaces the cache even when it is null. A null reply leaves the views
                // as they are, and later setup methods return early until the next load.
                mScreenMode = screenMode;
                if (mScreenMode != null) {
                    mPowerModels = screenMode.getPowerModels();
                    mChildUnlockModels = screenMode.getChildUnlockModels();
                    setupViews();
                }
                dismissLoadingDialog();
                UtToast.showToast("设置成功");
            }

            @Override
            public void onFailure(ResponseError t) {
                if (isFinishing()) {
                    return;
                }
                // On failure the views are rebuilt from the unchanged cache, which turns any
                // switch the user flipped back to its stored state.
                if (mScreenMode != null) {
                    setupViews();
                }
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 设备模式切换确认弹窗
     *
     * @param value 模式值
     */
    public void switchDeviceMode(String value, String tips, String name) {
        // setPositiveButton gets no listener, so that button only closes. The confirming action
        // sits on the negative button, which posts {"deviceModel":value}.
        new CmAlertDialog(this)
                .getInstance()
                .setTitle(getString(R.string.cm_dialog_string_1))
                .setMessage("切换" + name + "，" + tips)
                .setPositiveButton("放弃", null)
                .setNegativeButton("切换", (dialog, which) -> {
                    dialog.dismiss();
                    Map<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("deviceModel", value);
                    postGeneralSetting(paramsMap);
                })
                .create()
                .show();
    }


    /**
     * 执行新手引导
     */
    public void executeNewbieGuide() {
        // Asks the guide helper to run the "DeviceModeHome" guide, and the uid in the callback's
        // map picks the start. uid 149 starts only for the three known code names, while 145
        // starts for any device; both begin at showGuide149Step3.
        NewbieGuideUIHelper.getInstance().startExecuteGuide("DeviceModeHome", map -> {
            int uid = UtMapGetter.getMapObject2Int(map, "uid");
            if (uid == 149) {
                if (device != null && device.getCodeName() != null) {
                    if ("nttr1".equals(device.getCodeName()) || "nttr1s".equals(device.getCodeName())) {
                        showGuide149Step3();
                    } else if ("nttp2".equals(device.getCodeName())) {
                        showGuide149Step3();
                    }
                }
            } else if (uid == 145) {
                showGuide149Step3();
            }
        });
    }

    // 设备模式
    private void showGuide149Step3() {
        // Waits 500 ms before scrolling, then chains the steps: device mode, light, then screen
        // and accost except on nttp2, then voice or wake, then voice prompts. Each step runs only
        // when its section is visible, otherwise scrollTo shows a precondition dialog and the
        // chain stops.
        rlDeviceModeLayout.postDelayed(() -> {
            if (scrollTo(rlDeviceModeLayout)) {
                final ScreenModeActivity activity = this;
                NewbieGuideUIHelper.getInstance().showGuide149Step1(rlDeviceModeLayout, this, () -> {
                    activity.showGuide149Step4();
                });
            }
        }, 500);
    }

    // 灯光设置
    private void showGuide149Step4() {
        if (scrollTo(clLightLayout)) {
            NewbieGuideUIHelper.getInstance().showGuide149Step2(clLightLayout, this, () -> {
                // nttp2 has no screen or accost sections, so it jumps to the voice step.
                if (device != null && device.getCodeName() != null && "nttp2".equals(device.getCodeName())) {
                    showGuide149Step7();
                } else {
                    showGuide149Step5();
                }

            });
        }
    }

    // 屏幕设置
    private void showGuide149Step5() {
        if (scrollTo(clScreenLayout)) {
            final ScreenModeActivity activity = this;
            NewbieGuideUIHelper.getInstance().showGuide149Step3(clScreenLayout, this, () -> {
                // 显示下一步引导
                activity.showGuide149Step6();
            });
        }
    }

    // 搭话功能
    private void showGuide149Step6() {
        if (scrollTo(clAccostLayout)) {
            final ScreenModeActivity activity = this;
            NewbieGuideUIHelper.getInstance().showGuide149Step4(clAccostLayout, this, () -> {
                activity.showGuide149Step7();
            });
        }
    }

    // 唤醒设置或智能语音
    private void showGuide149Step7() {
        // nttp2 points the guide at the intelligent voice section with its own image, and other
        // devices point it at the wake section.
        if (device != null && device.getCodeName() != null && "nttp2".equals(device.getCodeName())) {
            if (scrollTo(clVoiceLayout)) {
                final ScreenModeActivity activity = this;
                NewbieGuideUIHelper.getInstance().showGuide149Step5(clVoiceLayout, this, R.drawable.guide_page_49_5_1, () -> {
                    activity.showGuide149Step8();
                });
            }
        } else {
            if (scrollTo(clWakeLayout)) {
                final ScreenModeActivity activity = this;
                NewbieGuideUIHelper.getInstance().showGuide149Step5(clWakeLayout, this,
                        R.drawable.guide_page_49_5, () -> {
                            activity.showGuide149Step8();
                        });
            }
        }
    }

    // 语音提示设置
    private void showGuide149Step8() {
        // Last step of the chain; its callback does nothing more.
        if (scrollTo(clVoicePromptsLayout)) {
            NewbieGuideUIHelper.getInstance().showGuide149Step6(clVoicePromptsLayout, this, () -> {
            });
        }
    }

    private void showGuide149Step9() {
        // Shows the voice section guide only while the bound view exists.
        if (clVoiceLayout != null) {
            NewbieGuideUIHelper.getInstance().showGuide149Step9(clVoiceLayout, this, () -> {
            });
        }
    }

    /**
     * Returns false and shows the helper's precondition dialog when the target is null or gone.
     * Otherwise it scrolls to view.getTop(), which is the view's top relative to its parent.
     */
    private boolean scrollTo(View view) {
        if (view == null || view.getVisibility() == View.GONE) {
            // 展示弹窗引导
            NewbieGuideUIHelper.getInstance().dialogGuidePrecondition(this, 2);
            return false;
        } else {
            int top = view.getTop();
            nsvScrollView.scrollTo(0, top);
            return true;
        }
    }

    private void getPowerSaving() {
        // Success stores the reply first. Both outcomes install the switch listener and sync the
        // switch, and failure uses the state held before.
        BenewApi.getInstance().getPowerSaving(new BaseObserver<PowerSaving>() {
            @Override
            public void onSuccess(PowerSaving powerSaving) {
                if (isFinishing()) {
                    return;
                }
                mPowerSaving = powerSaving;
                setPowerSaving();
            }

            @Override
            public void onFailure(ResponseError t) {
                setPowerSaving();
            }
        });
    }

    private void setPowerSaving() {
        // Replaces the activity-wide listener on the power switch with one that calls
        // putPowerSaving directly, then syncs the switch.
        mSwitchBtnPowerSaving.setOnCheckedChangeListener((buttonView, isChecked) -> putPowerSaving(isChecked));
        setupPowerSaving();
    }

    private void putPowerSaving(boolean isChecked) {
        // Sends only the new flag. Success stores the reply and syncs the switch; failure shows an
        // error toast and syncs to the last known state, which flips the switch back.
        showLoadingDialog("正在加载中...", false);
        PowerSaving powerSaving = new PowerSaving();
        powerSaving.setPowerSaving(isChecked);
        BenewApi.getInstance().putPowerSaving(powerSaving, new BaseObserver<PowerSaving>() {
            @Override
            public void onSuccess(PowerSaving data) {
                mPowerSaving = data;
                setupPowerSaving();
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(ResponseError t) {
                UtToast.showErrorToast(getApplicationContext(), "修改失败");
                setupPowerSaving();
                dismissLoadingDialog();
            }
        });
    }

    private void setupPowerSaving() {
        // A null state counts as off, so the switch shows off before any reply arrives.
        if (mPowerSaving == null || !mPowerSaving.isPowerSaving()) {
            mSwitchBtnPowerSaving.setCheckedImmediatelyNoEvent(false);
            mTvPowerSaving.setText("已关闭");
        } else {
            mSwitchBtnPowerSaving.setCheckedImmediatelyNoEvent(true);
            mTvPowerSaving.setText("已开启");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_screen_mode;
    }

    private void setIntelligentVoice() {
        if (mScreenMode == null)
            return;
        // Shows the voice model name and tips, then the name and tips of the enabled power model;
        // if several are enabled, the last one wins.
        mTvIntelligenceVoice.setText(mScreenMode.getVoiceModels().getName());
        mTvShutdownTips.setText(mScreenMode.getVoiceModels().getTips());

        if (mPowerModels != null) {
            for (PowerModels item : mPowerModels) {
                if (item.isEnable()) {
                    mTvCloseVoiceTime.setText(item.getName());
                    mTvVoiceTips.setText(item.getTips());
                }
            }
        }
    }

    /**
     * Bound to tv_intelligence_voice. It shows the selected power model name, which offState uses
     * to preselect a row and onViewClicked2 passes on as shutdownStatus.
     */
    @BindView(R.id.tv_intelligence_voice)
    TextView mTvCloseVoiceTime;

    private void setP2LockDisplay() {
        // On nttp2 the child lock switches give way to a lock mode row showing the enabled unlock
        // model; if several are enabled, the last one wins.
        clChildLockLayout.setVisibility(View.GONE);
        clDeviceLockStatus.setVisibility(View.VISIBLE);

        if (mChildUnlockModels != null) {
            for (ChildUnlockModels item : mChildUnlockModels) {
                if (item.isEnable()) {
                    mTvLockOpeningMode.setText(item.getName());
                    mTvLockTips.setText(item.getTips());
                }
            }
        }
    }

    private void offState() {
        if (mPowerModels == null)
            return;
        // Opens a bottom sheet of power models with the current one preselected by name, and the
        // loop finds the tapped model by identity. Picking the power-off model posts
        // {"powerSaving":true}, but when the voice label shows the fixed smart-wake name a warning
        // dialog asks first. Any other model posts {"powerSaving":false}.
        View popView = LayoutInflater.from(mContext).inflate(R.layout.mode_change_dialog, null);
        RecyclerView mRecyclerView = popView.findViewById(R.id.r_pattern);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        RecycleAdapterPatternList recycleAdapterPattern =
                new RecycleAdapterPatternList(R.layout.adapter_light_info_item_view, mPowerModels);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(recycleAdapterPattern);
        recycleAdapterPattern.setSelectedName(mTvCloseVoiceTime.getText().toString());
        TextView cancel = popView.findViewById(R.id.cancel);
        DialogPlus dialog = DialogPlus.newDialog(mContext)
                .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(popView))
                .setCancelable(true).setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.drawable.album_details_fillet_tab)
                .create();
        dialog.show();
        recycleAdapterPattern.setOnItemClickListener((adapter, view, position) -> {
            for (PowerModels item : mPowerModels) {
                if (item == mPowerModels.get(position)) {
                    if (mTvIntelligenceVoice.getText().equals("智能唤醒")) {
                        if (item.getName().equals("断电关机")) {
                            dialog.dismiss();
                            dialogTips();
                            return;
                        }
                    }
                    if (item.getName().equals("断电关机")) {
                        Map<String, Object> paramsMap = new HashMap<>();
                        paramsMap.put("powerSaving", true);
                        postGeneralSetting(paramsMap);
                        dialog.dismiss();
                        return;
                    }
                }
            }
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("powerSaving", false);
            postGeneralSetting(paramsMap);
            dialog.dismiss();
        });
        cancel.setOnClickListener(v -> dialog.dismiss());
    }

    private void dialogTips() {
        // Warning shown before switching to power-off while smart wake is set. Only the negative
        // button, which carries the confirming label, posts {"powerSaving":true}; dismissing or
        // pressing the positive button does nothing.
        DialogViewInfo dialogViewInfo = new DialogViewInfo();
        dialogViewInfo.setCancel(false);
        dialogViewInfo.setTitle("温馨提示");
        dialogViewInfo.setPositiveName("放弃");
        dialogViewInfo.setNegativeName("确定");
        dialogViewInfo.setMessage("关机后状态改为断电关机后，智能语音将无法在断电关机状态下唤醒，智能语音是否改为待机关闭状态");
        DialogUtil.getInstance().createDefaultDialog(mContext, dialogViewInfo, new DefaultDialogViewHolder.IDialogClickListener() {
            @Override
            public void onDismissListener() {

            }

            @Override
            public void onNegativeButtonClick(View view) {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("powerSaving", true);
                postGeneralSetting(paramsMap);
            }

            @Override
            public void onPositiveButtonClick() {

            }
        });
    }

    private void setP2DeviceLock() {
        if (mChildUnlockModels == null)
            return;
        // Opens a bottom sheet of unlock models. Tapping one closes the sheet and posts
        // {"childUnlockModels":value} for the model found by identity at that position.
        View popView = LayoutInflater.from(mContext).inflate(R.layout.mode_change_dialog, null);
        RecyclerView mRecyclerView = popView.findViewById(R.id.r_pattern);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        RecycleAdapterDeviceLock recycleAdapterPattern =
                new RecycleAdapterDeviceLock(R.layout.adapter_light_info_item_view, mChildUnlockModels);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(recycleAdapterPattern);
        TextView cancel = popView.findViewById(R.id.cancel);
        DialogPlus dialog = DialogPlus.newDialog(mContext)
                .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(popView))
                .setCancelable(true).setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.drawable.album_details_fillet_tab)
                .create();
        dialog.show();
        recycleAdapterPattern.setOnItemClickListener((adapter, view, position) -> {
            dialog.dismiss();
            for (ChildUnlockModels item : mChildUnlockModels) {
                if (item == mChildUnlockModels.get(position)) {
                    Map<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("childUnlockModels", item.getValue());
                    postGeneralSetting(paramsMap);
                }
            }
        });

        cancel.setOnClickListener(v -> dialog.dismiss());
    }
}
