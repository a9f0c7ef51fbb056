/*
 * Lets the user pick a device type and sends them into the matching setup flow. The device list is
 * fetched asynchronously from the server, gets a trailing "no_device" entry, and is shown in a
 * two-column grid. Tapping an entry saves its code under "deviceModel" in the "ntt_sp_file_config"
 * preferences, then routes by code. Routes go to ConfigInputWifiActivity,
 * ConfigConnectPowerActivity, ConfigNttPActivity or a DJumpManager jump. System back, action-bar
 * back and the "no_device" entry all go through executeBackup. The action-bar menu opens a help
 * web page.
 */
package com.mibelio.ntt.smartconfig;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.DeviceTypeUtils;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.active.CommonH5X5HomeActivity;
import com.mibelio.ntt.adapter.RecycleAdapterDeviceInfo;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.DeviceCodeList;
import com.mibelio.ntt.model.DeviceInfo;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.util.UtSharePreferences;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigDeviceSelectActivity extends BaseActivity {

    @BindView(R.id.cm_recycle_view)
    RecyclerView mCmRecycleView;

    private Context mContext;
    private RecycleAdapterDeviceInfo mRecycleAdapterDeviceInfo;
    /**
     * When true, leaving this screen goes to MainActivity instead of plain finishing; it defaults
     * to false if the extra is absent.
     */
    private boolean mBackupMainEnable = false;


    @Override
    protected void loadView() {
        mContext = this;
        if (getIntent() != null) {
            mBackupMainEnable = getIntent().getBooleanExtra(AppData.ACTION_BACK_UP_MAIN, false);
        }
        setupViews();
    }

    private void setupViews() {
        setBaseActionBarView("添加设备", R.drawable.ui_doubt_grey);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        mCmRecycleView.setLayoutManager(layoutManager);
        getDeviceCode();
    }


    private void getDeviceCode() {
        // The grid has no adapter until onSuccess runs; onFailure does nothing, so a failed
        // request leaves the grid empty.
        BenewApi.getInstance().getDeviceCode(new BaseObserver<DeviceCodeList>() {
            @Override
            public void onSuccess(DeviceCodeList result) {
                // A null result or null code list skips the adapter setup, again leaving the grid
                // empty.
                if (result != null && result.getDeviceCodes() != null) {
                    mRecycleAdapterDeviceInfo = new RecycleAdapterDeviceInfo(R.layout.layout_device_info_item_view, formatDeviceCode(result.getDeviceCodes()));
                    mCmRecycleView.setAdapter(mRecycleAdapterDeviceInfo);
                    mRecycleAdapterDeviceInfo.setOnItemClickListener(onItemClickListener);
                }
            }

            @Override
            public void onFailure(ResponseError e) {

            }
        });
    }

    /**
     * Appends the sentinel entry to the list it is given, so the list must accept add; three
     * server entries become four cells, with "no_device" last.
     */
    private List<DeviceInfo> formatDeviceCode(List<DeviceInfo> infos) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setCode("no_device");
        deviceInfo.setName("暂无设备");
        infos.add(deviceInfo);
        return infos;
    }

    private final BaseQuickAdapter.OnItemClickListener onItemClickListener = (adapter, view, position) -> {
        // position indexes the adapter data, which includes the appended sentinel.
        DeviceInfo deviceInfo = (DeviceInfo) adapter.getData().get(position);
        if (deviceInfo != null) {
            String codeName = deviceInfo.getCode();
            // Saved before routing so later steps, such as ConfigConnectPowerActivity, can read
            // the chosen model.
            UtSharePreferences.getInstance("ntt_sp_file_config").put("deviceModel", codeName);
            switch (codeName) {
                case "nttr1":
                case "nttr1s":
                case "redBoy":
                case "nttp1s":
                case "ntt001c":
                case "ntt001w":
                    startActivity(new Intent(this, ConfigInputWifiActivity.class));
                    break;
                // The appended sentinel entry leaves setup the same way the back button does.
                case "no_device":
                    executeBackup();
                    break;
                // This code goes through DJumpManager with action "bleBind" instead of starting an
                // activity directly.
                case "nttl1": {
                    JumpModel jumpModel = new JumpModel();
                    jumpModel.setCode("AccountFamilyInherit");
                    Map<String, Object> jumpMap = new HashMap<>();
                    jumpMap.put("action", "bleBind");
                    jumpMap.put("codeName", deviceInfo.getCode());
                    jumpModel.setParams(jumpMap);
                    DJumpManager.getInstance().jumpTo(jumpModel);
                    break;
                }
                // Only this code starts at the power-connection step.
                case "device": {
                    startActivity(new Intent(this, ConfigConnectPowerActivity.class));
                    break;
                }
                default:
                    // isN1PRO takes no code, so its result does not depend on the tapped entry;
                    // when it returns true, every code not matched above takes this branch.
                    if (DeviceTypeUtils.INSTANCE.isM1Series(codeName) || DeviceTypeUtils.INSTANCE.isN1PRO()
                            || codeName.equals("nttn1")) {
                        jumpToNewConfig(codeName);
                    } else if (DeviceTypeUtils.INSTANCE.isR2(codeName)) {
                        startActivity(new Intent(this, ConfigNttPActivity.class));
                    } else {
                        // Any other unmatched code falls back to the Wi-Fi input step.
                        startActivity(new Intent(this, ConfigInputWifiActivity.class));
                    }
                    break;
            }
        }
    };

    /**
     * Builds a "ConfigDeviceGuide" jump with action "codeBind" and the tapped code, and hands it
     * to DJumpManager.
     */
    private void jumpToNewConfig(String codeName) {
        JumpModel jumpModel = new JumpModel();
        jumpModel.setCode("ConfigDeviceGuide");
        Map<String, Object> jumpMap = new HashMap<>();
        jumpMap.put("action", "codeBind");
        jumpMap.put("codeName", codeName);
        jumpModel.setParams(jumpMap);
        DJumpManager.getInstance().jumpTo(jumpModel);
    }

    @Override
    public void onBackPressed() {
        executeBackup();
    }

    private void executeBackup() {
        // NEW_TASK with CLEAR_TOP means that if MainActivity is already in the task, the
        // activities above it are cleared; this screen finishes in both branches.
        if (mBackupMainEnable) {
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onActionBarBackViewClick() {
        executeBackup();
    }

    @Override
    public void onActionBarMenuViewClick() {
        Intent intent = new Intent(mContext, CommonH5X5HomeActivity.class);
        intent.putExtra(AppData.INTENT_WEB_LOADING_TITLE, "网络配置");
        intent.putExtra(AppData.INTENT_WEB_LOADING_URL, "https://cloud.vendor.example/ts/xxx/app_wifi");
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycle_view;
    }
}
