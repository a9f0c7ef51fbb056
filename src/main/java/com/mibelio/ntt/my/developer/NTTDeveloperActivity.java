/*
 * Developer settings screen that keeps its options in the default MMKV store and lets the user
 * restart the app so they take effect. On load, initConfig copies the stored flags, server radio
 * choice and device name into the views, and only then are listeners attached. Each checkbox or
 * radio change is written back at once, and the server choice also writes an address into
 * UtSharePreferences. The device name is saved only when its button is tapped. The action bar's
 * right button clears card data, logs out, then relaunches the launcher activity and kills the
 * process.
 */
package com.mibelio.ntt.my.developer;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.card.DCardManager;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtToast;
import com.tencent.mmkv.MMKV;

public class NTTDeveloperActivity extends BaseActivity {
    @BindView(R.id.serviceRadioGroup)
    RadioGroup serviceRadioGroup;
    @BindView(R.id.smartConfigBtn)
    CheckBox smartConfigBtn;
    @BindView(R.id.pcmAudioBtn)
    CheckBox pcmAudioBtn;
    @BindView(R.id.bleFiBtn)
    CheckBox bleFiBtn;
    @BindView(R.id.etDevice)
    EditText etDevice;
    @BindView(R.id.btDevice)
    Button btDevice;
    @BindView(R.id.rlSetting)
    View rlSetting;
    /**
     * Created on the thread that builds the activity, so the delayed relaunch in restartApp runs
     * on that thread's looper.
     */
    private Handler mHandler = new Handler();
    /**
     * Shared store for every option on this screen; the keys written in the listeners must match
     * the ones read in initConfig.
     */
    private MMKV mmkv = MMKV.defaultMMKV();
    private Context mContext;
    private MusicApplication mApplication;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ntt_developer;
    }

    @Override
    protected void loadView() {
        mContext = this;
        mApplication = ((MusicApplication) getApplication());
        setupViews();
    }

    private void setupViews() {
        setBaseActionBarView("开发者配置项", "重启");
        // Restoring saved state before attaching listeners keeps setChecked/check from firing
        // them, which would re-save each value and show the restart toast on every open.
        initConfig();
        serviceRadioGroup.setOnCheckedChangeListener(serviceCheckListener);
        smartConfigBtn.setOnCheckedChangeListener(checkedChangeListener);
        pcmAudioBtn.setOnCheckedChangeListener(checkedChangeListener);
        bleFiBtn.setOnCheckedChangeListener(checkedChangeListener);
        // The trimmed text is saved as-is, so an empty field stores an empty name.
        btDevice.setOnClickListener((View.OnClickListener) v -> {
            String deviceName = etDevice.getText().toString().trim();
            mmkv.encode("useDeviceNameConfig", deviceName);
            UtToast.showToast("修改成功");
        });
        rlSetting.setOnClickListener((View.OnClickListener) view -> {
            JumpModel model = new JumpModel();
            model.setCode("BaiduSpaceEdify");
            DJumpManager.getInstance().jumpTo(model);
        });
    }

    private void initConfig() {
        // MMKV returns false for a missing boolean key, so on first launch all three boxes start
        // unchecked.
        boolean smartConfig = mmkv.decodeBool("useSmartConfig");
        smartConfigBtn.setChecked(smartConfig);
        boolean pcmAudio = mmkv.decodeBool("usePCMAudio");
        pcmAudioBtn.setChecked(pcmAudio);
        boolean bleFIConfig = mmkv.decodeBool("useBleFiConfig");
        bleFiBtn.setChecked(bleFIConfig);
        // A missing int key decodes to 0, which is mapped to the main server button; e.g. first
        // launch gives 0, so service_main_rd_btn is checked.
        int address = mmkv.decodeInt("useServiceConfigAddressRadio");
        serviceRadioGroup.check(address == 0 ? R.id.service_main_rd_btn : address);
        // A missing key gives null here, and setText(null) leaves the field empty.
        String deviceName = mmkv.decodeString("useDeviceNameConfig");
        etDevice.setText(deviceName);
    }

    /**
     * Persists the checked button's view id rather than the address, so initConfig can re-check
     * the same button; ids outside the switch are still saved but leave the address unchanged.
     */
    private RadioGroup.OnCheckedChangeListener serviceCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            Log.d("NTTDeveloperActivity", "current radioGroup checked = " + checkedId);
            switch (checkedId) {
                case R.id.service_main_rd_btn:
                    UtSharePreferences.getInstance().put("serverAddress", "https://main-server.example");
                    break;
                case R.id.service_demo_rd_btn:
                    UtSharePreferences.getInstance().put("serverAddress", "https://demo-server.example");
                    break;
            }
            mmkv.encode("useServiceConfigAddressRadio", checkedId);
            UtToast.showToast("服务器配置发生改变，请点击右上角按钮重启App");
        }
    };

    /**
     * One listener is shared by all three checkboxes, and the view id picks the MMKV key to
     * update.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Log.d("NTTDeveloperActivity", "current radioGroup checked = " + isChecked);
            switch (buttonView.getId()) {
                case R.id.smartConfigBtn:
                    mmkv.encode("useSmartConfig", isChecked);
                    break;
                case R.id.pcmAudioBtn:
                    mmkv.encode("usePCMAudio", isChecked);
                    break;
                case R.id.bleFiBtn:
                    mmkv.encode("useBleFiConfig", isChecked);
                    break;
            }
        }
    };


    /**
     * Card data and login are cleared first. After 500 ms the launcher intent is started and
     * System.exit ends the process, so the new instance rereads every option. If no launch intent
     * exists, the process is not restarted.
     */
    private void restartApp() {
        new DCardManager().clean();
        AccountManager.getInstance().exitLogin();
        mHandler.postDelayed(() -> {
            Intent i = getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
            if (i != null) {
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                System.exit(0);
            }
        }, 500);
    }

    /**
     * The right-hand action bar button set up in setupViews triggers the restart.
     */
    @Override
    public void onActionBarMenuViewClick() {
        restartApp();
    }
}
