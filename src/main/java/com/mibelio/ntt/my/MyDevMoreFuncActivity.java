/*
 * Shows a device's "more functions" menu. loadView attaches one shared click listener to six rows,
 * hides the rows that the current account baby's device code name does not support, and then
 * starts the newbie guide. Most row handlers first ask AccountManager whether the account has
 * normal privilege, and only then open the matching screen. The battery row also asks the server
 * which battery page to open. The guide callback picks a step by uid and either highlights the
 * matching row or shows a precondition dialog when that row is hidden, so row visibility must be
 * settled before the guide runs.
 */
package com.mibelio.ntt.my;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.DeviceTypeUtils;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.UseBatteryPageInfo;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.my.alarm.AlarmActivity;
import com.mibelio.ntt.my.cache.MyCacheActivity;
import com.mibelio.ntt.my.warningTone.WarningToneActivity;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtToast;
import com.jaeger.library.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

public class MyDevMoreFuncActivity extends BaseActivity {
    @BindView(R.id.item_alarm_layout) RelativeLayout mItemAlarmLayout;
    @BindView(R.id.item_tip_voice_layout) RelativeLayout mItemTipVoiceLayout;
    @BindView(R.id.item_cache_layout) RelativeLayout mItemCacheLayout;
    @BindView(R.id.item_battery_layout) RelativeLayout mItemBatteryLayout;
    @BindView(R.id.item_volume_effect_layout) RelativeLayout mItemVolumeEffectLayout;
    @BindView(R.id.item_optimization_layout) RelativeLayout mItemOptimizationLayout;
    /**
     * Title text of the battery row; it is changed only for the "nttp2" code name.
     */
    @BindView(R.id.tv_battery_information_title) TextView mTvBatteryInformation;

    /**
     * Set to this activity in setupViews and used as the Context for every Intent and privilege
     * check; it stays null until loadView has run.
     */
    private Context mContext;

    @Override
    protected void setBaseStatusBar() {
        // On API 23 and above, content is laid out under a translucent status bar and the
        // light-status-bar flag turns its icons dark. Older versions lack that flag, so the bar is
        // painted white instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // The last argument is the status bar alpha passed to the library, here 100.
            StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.white), 100);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_more_func;
    }

    @Override
    protected void loadView() {
        setupViews();
    }

    private void setupViews() {
        mContext = this;
        setBaseActionBarView("更多");
        setStatusBarVisible(true);

        // Listeners are attached before initModelDeviceView hides rows; a hidden row keeps its
        // listener but cannot be tapped while it is GONE.
        setOnClickListener();
        initView();
    }

    private void setOnClickListener() {
        mItemAlarmLayout.setOnClickListener(onClickListener);                   // 闹钟
        mItemTipVoiceLayout.setOnClickListener(onClickListener);                // 提示音
        mItemCacheLayout.setOnClickListener(onClickListener);                   // 设备缓存
        mItemBatteryLayout.setOnClickListener(onClickListener);                 // 电池信息
        mItemVolumeEffectLayout.setOnClickListener(onClickListener);            // 音量效果
        mItemOptimizationLayout.setOnClickListener(onClickListener);            // 网络优化
    }
    private void initView() {
        // 初期版本机型区别显示
        initModelDeviceView();
        // 新手引导 执行
        executeNewbieGuide();
    }
    /**
     * Hides rows according to the current baby's code name. With no baby or no code name it
     * returns at once, so every row stays visible and the M1 series test is never reached.
     * Example: code name "nttr1" hides the tip voice and volume effect rows and leaves alarm,
     * cache, battery and optimization visible.
     */
    private void initModelDeviceView() {
        final AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
        if (currentBaby == null || currentBaby.getCodeName() == null) {
            return;
        }
        if ("device".equals(currentBaby.getCodeName())) {
            mItemTipVoiceLayout.setVisibility(View.GONE);
            mItemCacheLayout.setVisibility(View.GONE);
            mItemBatteryLayout.setVisibility(View.GONE);
        } else if ("nttr1".equals(currentBaby.getCodeName())) {
            mItemTipVoiceLayout.setVisibility(View.GONE);
            mItemVolumeEffectLayout.setVisibility(View.GONE);
        } else if ("nttr1s".equals(currentBaby.getCodeName())) {
            mItemTipVoiceLayout.setVisibility(View.GONE);
            mItemVolumeEffectLayout.setVisibility(View.GONE);
        } else if ("ntt001w".equals(currentBaby.getCodeName())) {
            mItemAlarmLayout.setVisibility(View.GONE);
            mItemVolumeEffectLayout.setVisibility(View.GONE);
        } else if ("nttp2".equals(currentBaby.getCodeName())) {
            mItemTipVoiceLayout.setVisibility(View.GONE);
            mItemVolumeEffectLayout.setVisibility(View.GONE);

            mTvBatteryInformation.setText(getString(R.string.activity_more_func_string_8));
        } else if (DeviceTypeUtils.INSTANCE.isM1Series()){
            mItemAlarmLayout.setVisibility(View.GONE);
            mItemOptimizationLayout.setVisibility(View.GONE);
            mItemBatteryLayout.setVisibility(View.GONE);
            mItemCacheLayout.setVisibility(View.GONE);
        }
    }

    /**
     * One listener serves all rows and dispatches on the clicked view's id; an id with no case
     * does nothing.
     */
    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.item_alarm_layout:        // 闹钟
                handleSetAlarm(); break;
            case R.id.item_tip_voice_layout:    // 提示音
                handleSetWarningTone(); break;
            case R.id.item_cache_layout:        // 设备缓存
                handleCheckDeviceCache(); break;
            case R.id.item_battery_layout:      // 电池
                handleCheckBattery(); break;
            case R.id.item_volume_effect_layout:     // 音量效果
                handleSetVolumeEffect(); break;
            case R.id.item_optimization_layout:      // 网络优化
                handleOptimizeNetwork(); break;
            case R.id.item_timezone_layout:                         // 时区
                handleTimeZone(); break;
        }
    };

    /**
     * 时区
     */
    private void handleTimeZone() {
        // When funcPrivilegeEnable returns false the handler ends without opening anything; the
        // dialog action constant is passed so the check can respond with a dialog. The other
        // privileged handlers below follow the same pattern.
        if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)){
            return;
        }
        startActivity(new Intent(mContext, TimeZoneSetActivity.class));
    }

    /**
     * 提示音
     */
    private void handleSetWarningTone() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)){
            return;
        }
        startActivity(new Intent(mContext, WarningToneActivity.class));
    }

    /**
     * 音量效果
     */
    private void handleSetVolumeEffect() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)){
            return;
        }
        startActivity(new Intent(mContext, SoundEffectActivity.class));
    }

    /**
     * 闹钟
     */
    private void handleSetAlarm() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)){
            return;
        }
        startActivity(new Intent(mContext, AlarmActivity.class));
    }

    /**
     * 设备缓存
     */
    private void handleCheckDeviceCache() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)){
            return;
        }
        // 设备状态为 0 或 100 时才可查看缓存
        if (DeviceInfoManager.getInstance().getDeviceStatus() == 0 || 100 == DeviceInfoManager.getInstance().getDeviceStatus()){
            Intent intent = new Intent(mContext, MyCacheActivity.class);
            startActivity(intent);
        }else {
            UtToast.showWarningToast(getApplicationContext(),"牛听听不在线");
        }
    }

    /**
     * 电池信息
     */
    private void handleCheckBattery() {
        if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG)){
            return;
        }
        // The server's answer decides which battery page opens. Nothing happens on this screen
        // until the request completes, and a failure only shows a toast.
        BenewApi.getInstance().getUseBatteryNewPage(new BenewBaseObserver<UseBatteryPageInfo>() {
            @Override
            public void onSuccess(UseBatteryPageInfo data) {
                if (data.isShouldUseNewPage()){
                    //新电池信息页面
                    JumpModel jumpModel = new JumpModel();
                    // The new page is reached by jump code through DJumpManager rather than by
                    // class, with isMain set to true as its only parameter.
                    jumpModel.setCode("BatteryStatsInfomationHome");
                    Map<String, Object> extra = new HashMap<>();
                    extra.put("isMain", true);
                    jumpModel.setParams(extra);
                    DJumpManager.getInstance().jumpTo(MyDevMoreFuncActivity.this, jumpModel);
                }else {
                    Intent intent = new Intent(mContext, BatteryActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(ResponseError error) {
                UtToast.showToast("请求失败");
            }
        });
    }

    /**
     * 网络优化
     */
    private void handleOptimizeNetwork() {
        // Opens the network optimization screen directly, with no account privilege check before
        // it.
        Intent intent = new Intent(mContext, SettingNetworkOptimizationActivity.class);
        startActivity(intent);
    }

    /**
     * 新手引导 执行
     */
    private void executeNewbieGuide(){
        // The guide helper calls back with a params map. Its "uid" entry, read as an int, selects
        // which step-3 highlight to show; uids outside 140 to 144 do nothing.
        NewbieGuideUIHelper.getInstance().startExecuteGuide("DeviceMoreHome", uiParams -> {
            int uid = UtMapGetter.getMapObject2Int(uiParams, "uid");

            // 闹钟
            if (uid == 140) {
                showGuide140Step3();
            } else if (uid == 141) {
                showGuide141Step3();
            } else if (uid == 142) {
                showGuide142Step3();
            } else if (uid == 143) {
                showGuide143Step3();
            } else if (uid == 144) {
                showGuide144Step3();
            }
        });
    }

    private void showGuide140Step3() {
        // A row hidden by initModelDeviceView cannot be highlighted, so the precondition dialog is
        // shown instead. A null field skips this test and goes straight on to the highlight.
        if (mItemAlarmLayout != null && mItemAlarmLayout.getVisibility() == View.GONE){
            NewbieGuideUIHelper.getInstance().dialogGuidePrecondition(this, 2);
            return;
        }
        // Tapping the guided row runs the same handler as a normal click, privilege check
        // included.
        NewbieGuideUIHelper.getInstance().showGuide140Step3(mItemAlarmLayout, this, () -> handleSetAlarm());
    }

    private void showGuide141Step3() {
        if (mItemTipVoiceLayout != null && mItemTipVoiceLayout.getVisibility() == View.GONE){
            NewbieGuideUIHelper.getInstance().dialogGuidePrecondition(this, 2);
            return;
        }
        NewbieGuideUIHelper.getInstance().showGuide141Step3(mItemTipVoiceLayout, this, () -> handleSetWarningTone());
    }

    private void showGuide142Step3() {
        if (mItemBatteryLayout != null && mItemBatteryLayout.getVisibility() == View.GONE){
            NewbieGuideUIHelper.getInstance().dialogGuidePrecondition(this, 2);
            return;
        }
        // The callback is empty, so finishing this guide step opens no battery page.
        NewbieGuideUIHelper.getInstance().showGuide142Step3(mItemBatteryLayout, this, () -> {});
    }

    private void showGuide143Step3() {
        if (mItemCacheLayout != null && mItemCacheLayout.getVisibility() == View.GONE){
            NewbieGuideUIHelper.getInstance().dialogGuidePrecondition(this, 2);
            return;
        }
        // This callback opens the cache screen directly, skipping both the privilege check and the
        // device status test that a normal tap goes through.
        NewbieGuideUIHelper.getInstance().showGuide143Step3(mItemCacheLayout, this, () -> {
            Intent intent = new Intent(mContext, MyCacheActivity.class);
            startActivity(intent);
        });
    }

    private void showGuide144Step3() {
        if (mItemVolumeEffectLayout != null && mItemVolumeEffectLayout.getVisibility() == View.GONE){
            NewbieGuideUIHelper.getInstance().dialogGuidePrecondition(this, 2);
            return;
        }
        NewbieGuideUIHelper.getInstance().showGuide144Step3(mItemVolumeEffectLayout, this, () -> handleSetVolumeEffect());
    }
}
