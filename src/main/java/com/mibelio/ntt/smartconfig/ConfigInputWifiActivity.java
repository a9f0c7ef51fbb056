/*
 * Collects the Wi-Fi name and password a device needs for network setup, then hands them to the
 * next setup screen chosen by the stored device model. loadView reads the model and hotspot state,
 * and setupViews fills the form from the phone's current connection or, for the "nttr1"/"nttr1s"
 * models with the phone hotspot on, offers a hotspot dialog. The "next" button runs
 * startNextSetup, which checks the Wi-Fi state and connection and rejects 5G names, then validates
 * the password before toAddVoiceBox routes on. The remembered-password toggle (mSelect) and the
 * "password"+SSID preference key link the form, the saving step and later visits.
 */
package com.mibelio.ntt.smartconfig;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.customui.PermissionRemarkDialog;
import com.mibelio.ntt.interact.record.RecordCompetenceActivity;
import com.mibelio.ntt.manager.guide.ui.NewbieGuideUIHelper;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtNetworkHelper;
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.jaeger.library.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class ConfigInputWifiActivity extends BaseActivity {
    @BindView(R.id.wifi_ssid)
    EditText mWifiSsid;

    @BindView(R.id.action_bar_back)
    ImageView mActionBarBack;

    @BindView(R.id.wifi_connect_btn)
    TextView mWifiConnectBtn;

    @BindView(R.id.config_switch_wifi_btn)
    Button mConfigSwitchWifiBtn;

    @BindView(R.id.wifi_password)
    EditText mWifiPassword;

    @BindView(R.id.title)
    TextView mNetworkingTitle;

    @BindView(R.id.wifi_encrypt_type)
    TextView mWifiEncryptType;

    @BindView(R.id.wifi_password_layout)
    LinearLayout mWifiPasswordLayout;

    @BindView(R.id.wifi_ssid_layout)
    LinearLayout mWifiSsidLayout;

    @BindView(R.id.wifi_name_error_des_1)
    TextView mWifiNameErrorDes1;

    @BindView(R.id.wifi_invalid_tips)
    TextView mWifiInvalidTips;

    @BindView(R.id.SavePassword)
    RelativeLayout mSavePassword;

    @BindView(R.id.is_select)
    ImageView mIsSelect;

    @BindView(R.id.no_select)
    ImageView mNoSelect;

    /**
     * True when the SSID came back without surrounding double quotes; connection checks then
     * compare the raw text instead of a quoted form.
     */
    private boolean isSpecialSsid = false;
    private WifiInfo mWifiInfo;
    private String mDeviceModel;
    private WifiManager mWifiManager;
    private Context mContext;
    private String mTitle;
    /**
     * True only when the phone hotspot is on and the model is exactly "nttr1" or "nttr1s"
     * (case-sensitive); it skips the Wi-Fi-on and connection checks in startNextSetup and in
     * onResume.
     */
    private boolean mIsNttRDeviceApModeEnable = false;
    /**
     * State of the remember-password toggle; it is flipped by savePassword and set by
     * setWifiNamePassword, and it is acted on only in connectWifiSuccess.
     */
    private boolean mSelect = false;
    private PermissionRemarkDialog permissionRemarkDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_input_wifi;
    }

    @Override
    protected void loadView() {
        mContext = this;

        setStatusBarVisible(true);
        // The model decides the step title here and later the screen toAddVoiceBox opens; "device"
        // is shown as step 2 of 4 and any other value as step 1 of 2.
        mDeviceModel = UtSharePreferences.getInstance("ntt_sp_file_config").getString("deviceModel");
        if ("device".equals(mDeviceModel)) {
            mTitle = "2/4输入Wi-Fi密码";
        } else {
            mTitle = "1/2输入Wi-Fi密码";
        }
        // Model matching here is case-sensitive, unlike isShowHotspot, so an upper-case model name
        // can show the hotspot dialog without turning on hotspot mode.
        mIsNttRDeviceApModeEnable = UtNetworkHelper.isWifiApEnabled(getApplicationContext()) && ("nttr1".equals(mDeviceModel) || "nttr1s".equals(mDeviceModel));
        setButtonStyle();
        setupViews();
    }

    private void setupViews() {
        boolean isRequestLocation = false;
        setActionBarGone(true);
        mNetworkingTitle.setText(mTitle);
        mWifiConnectBtn.setOnClickListener(onClickListener);
        mConfigSwitchWifiBtn.setOnClickListener(onClickListener);
        mSavePassword.setOnClickListener(onClickListener);
        mActionBarBack.setOnClickListener(onClickListener);
        mWifiPassword.setSingleLine(true);


        // mWifiManager must be set before setWifiStatus runs, because setWifiStatus returns at
        // once when it is null.
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // In hotspot mode the phone's own Wi-Fi is not read, so the SSID field is left editable
        // for the user to type the target network and the settings button is hidden.
        if (mIsNttRDeviceApModeEnable) {//nttR热点连接
            isRequestLocation = false;
            mWifiSsid.setEnabled(true);
            mConfigSwitchWifiBtn.setVisibility(View.INVISIBLE);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                isRequestLocation = true;
                // From API 23 on, setWifiStatus is reached through the permission dispatcher
                // rather than called directly, so the Wi-Fi read is handled under the runtime
                // permission flow.
                ConfigInputWifiActivityPermissionsDispatcher.setWifiStatusWithPermissionCheck(this);

            } else {
                setWifiStatus();
                isRequestLocation = false;
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isRequestLocation = true;
            // The hotspot dialog also goes through the dispatcher on API 23 and up; it shows only
            // when isShowHotspot is true.
            ConfigInputWifiActivityPermissionsDispatcher.setupHotspotDialogWithPermissionCheck(this);
        } else {
            setupHotspotDialog();
        }

        // The explanatory permission dialog is shown only on paths that went through the
        // dispatcher, and onRequestPermissionsResult dismisses it.
        if (isRequestLocation) {
            permissionRemarkDialog = PermissionRemarkDialog.Companion.checkShow(this, "location");
        }
        executeNewbieGuide();
    }

    private void switchSettingWifi() {
        Intent wifiIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        // Request code 1 is shared with the location-settings intent, so returning from either
        // screen makes onActivityResult read the Wi-Fi state again.
        startActivityForResult(wifiIntent, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The remark dialog is dismissed and cleared before the result is forwarded, so it does
        // not stay over whatever the dispatched method shows next.
        if (permissionRemarkDialog != null) {
            permissionRemarkDialog.dismiss();
            permissionRemarkDialog = null;
        }
        ConfigInputWifiActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void setWifiStatus() {
        if (mWifiManager == null)
            return;

        // Without location services the connection info cannot supply the SSID, so the user is
        // offered the location settings screen instead and the form stays unfilled.
        if (!isLocationEnabled()) {//获取wifi信息要求先开启定位信息
            final CmAlertDialog.Builder builder = new CmAlertDialog(mContext).getInstance();
            builder.setTitle(R.string.tips_title)
                    .setMessage("获取WIFI信息失败，需要前往开启手机位置信息")
                    .setPositiveButton("取消",
                            (dialog, which) -> {
                                dialog.dismiss();
                            })
                    .setNegativeButton("去开启",
                            (dialog, which) -> {
                                dialog.dismiss();
                                Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(locationIntent, 1);
                            }).create().show("请输入热点密码");
        } else {
            mWifiInfo = mWifiManager.getConnectionInfo();
            if (mWifiInfo != null) {
                // Falls back to the Android P helper when the usual lookup returns blank, such as
                // when Wi-Fi is off or the SSID is unknown.
                String ssid = getCurrentConnectSsid();
                Timber.d("ssid:" + ssid + " bssid:" + mWifiInfo.getBSSID());
                if (UtStringHelper.isBlank(ssid)) {
                    ssid = UtNetworkHelper.getSsidAndroidP(getApplicationContext());
                }
                if (!UtStringHelper.isBlank(ssid)) {
                    // A quoted SSID has its first and last characters removed, e.g. "\"Home\""
                    // becomes Home with isSpecialSsid false; an unquoted value is kept as it is
                    // and marks the SSID as special.
                    if (ssid.startsWith("\"")) {
                        ssid = ssid.substring(1, ssid.length() - 1);
                        isSpecialSsid = false;
                    } else {
                        isSpecialSsid = true;
                    }
                }
                // The invalid-SSID check runs before the form is filled, and both use the SSID
                // after quotes were removed.
                juideWifiSsidInvalid(ssid);
                setWifiNamePassword(ssid);
            }
        }
    }

    private void setButtonStyle() {
        GradientDrawableWidget gradientDrawableWidget = new GradientDrawableWidget();
        gradientDrawableWidget.setupActiveStatus(mWifiConnectBtn);
        mWifiConnectBtn.setText("下一步");
    }

    /**
     * One listener serves all four clickable views, matched by view id.
     */
    private View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.wifi_connect_btn:
                startNextSetup();
                break;
            case R.id.config_switch_wifi_btn:
                switchSettingWifi();
                break;
            case R.id.SavePassword:
                savePassword();
                break;
            case R.id.action_bar_back:
                finish();
                break;
            default:
                break;
        }
    };

    void setupHotspotDialog() {
        // Shown only for the "nttr1"/"nttr1s" models (any case) while the phone hotspot is
        // enabled.
        if (isShowHotspot()) {
            View v = LayoutInflater.from(this).inflate(R.layout.dialog_ap_connect, null);
            TextView title = v.findViewById(R.id.title);
            EditText input_ssid = v.findViewById(R.id.input_ssid);
            EditText input_password = v.findViewById(R.id.input_password);
            Button positive_button = v.findViewById(R.id.positive_button);
            Button negative_button = v.findViewById(R.id.negative_button);
            TextView tv_tips = v.findViewById(R.id.tv_tips);
            TextView tv_jump_setting = v.findViewById(R.id.tv_jump_setting);
            input_ssid.setBackground(UtUIHelper.getGradientDrawable(12, ContextCompat.getColor(this, R.color.bg_3)));
            input_password.setBackground(UtUIHelper.getGradientDrawable(12, ContextCompat.getColor(this, R.color.bg_3)));
            positive_button.setBackground(UtUIHelper.get360GradientDrawableOnlyStroke(ContextCompat.getColor(this, R.color.main_text), 1));
            GradientDrawableWidget gradientDrawableWidget = new GradientDrawableWidget();
            gradientDrawableWidget.setupActiveStatus(negative_button);
            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ui_question_yellow);
            drawable.setBounds(0, 0, SizeUtils.dp2px(14), SizeUtils.dp2px(14));
            tv_tips.setCompoundDrawables(null, null, drawable, null);
            final AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(true).setView(v).create();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            String wifiApSSID = UtNetworkHelper.getWifiApSSID(this);
            // Pre-fills the hotspot name reported by the system, or "ntt" when none is reported.
            input_ssid.setText(TextUtils.isEmpty(wifiApSSID) ? "ntt" : wifiApSSID);
            title.setText(getString(R.string.connect_hotspot_title));
            positive_button.setOnClickListener(v1 -> {
                dialog.dismiss();
            });
            negative_button.setOnClickListener(v12 -> {
                // The system-reported hotspot name takes priority; the typed name is used only
                // when the system returned none, and both a name and a password are required
                // before continuing.
                String hotspotSsid = wifiApSSID;
                if (TextUtils.isEmpty(hotspotSsid)) {
                    hotspotSsid = input_ssid.getText().toString().trim();
                }
                if (TextUtils.isEmpty(hotspotSsid)) {
                    UtToast.showToast("请输入热点名称");
                    return;
                }
                String hotspotPassword = input_password.getText().toString().trim();
                if (TextUtils.isEmpty(hotspotPassword)) {
                    UtToast.showToast("请输入热点密码");
                    return;
                }
                // Goes straight to the QR-code screen with the hotspot credentials, skipping the
                // main form's checks.
                jumpToConfigQRCode(hotspotSsid, hotspotPassword);
                dialog.dismiss();
            });
            tv_tips.setOnClickListener(v13 -> {
                String helpUrl = "https://docs.example/fh5/article/21124";
                JumpModel jumpModel = new JumpModel();
                jumpModel.setCode("AppActiveH5Home");
                Map<String, Object> param = new HashMap<>();
                param.put("linkUrl", helpUrl);
                jumpModel.setParams(param);
                DJumpManager.getInstance().jumpTo(this, jumpModel);
            });
            tv_jump_setting.setOnClickListener(v14 -> {
                toApActivity();
            });
            dialog.show();
        }
    }

    private void toApActivity() {
        try {
            // Any failure to open the wireless settings screen is swallowed, so a tap that cannot
            // open it does nothing.
            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
        } catch (Exception e) {
        }
    }

    private boolean isShowHotspot() {
        if (("nttr1".equalsIgnoreCase(mDeviceModel) || "nttr1s".equalsIgnoreCase(mDeviceModel))) {
            return UtNetworkHelper.isWifiApEnabled(mContext);
        }
        return false;
    }

    private void juideWifiSsidInvalid(String ssid) {
        if (UtNetworkHelper.isWifiConnected(getApplicationContext())) {
            // Picks which literal forms to compare based on the quoting seen in setWifiStatus:
            // bare "<unknown ssid>" or "wifi" for unquoted SSIDs, quoted forms otherwise; a match
            // shows the invalid-SSID tip, and no match or no Wi-Fi connection hides it.
            if (isSpecialSsid) {
                if ("<unknown ssid>".equals(ssid)
                        || "wifi".equals(ssid)) {
                    setSpanStringTips();
                } else {
                    mWifiInvalidTips.setVisibility(View.GONE);
                }
            } else {
                if ("\"<unknown ssid>\"".equals(ssid) || "\"wifi\"".equals(ssid)) {
                    setSpanStringTips();
                } else {
                    mWifiInvalidTips.setVisibility(View.GONE);
                }
            }
        } else {
            mWifiInvalidTips.setVisibility(View.GONE);
        }
    }

    private String getCurrentConnectSsid() {
        // Returns "" when Wi-Fi is off or no connection info has been read; the result may still
        // carry the surrounding quotes.
        if (mWifiManager != null && mWifiManager.isWifiEnabled()) {
            if (mWifiInfo == null)
                return "";
            String ssid = mWifiInfo.getSSID();
            // From API 27 on, a hidden SSID reported as "<unknown ssid>" is replaced by the active
            // network's extra info, or by "" when no network is connected.
            if (Build.VERSION.SDK_INT >= 27) {
                if ("<unknown ssid>".equals(ssid) || "\"<unknown ssid>\"".equals(ssid)) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
                    if (connectivityManager == null)
                        return "";
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        ssid = activeNetworkInfo.getExtraInfo();
                    } else {
                        ssid = "";
                    }
                }
            }
            return ssid;
        }
        return "";
    }

    private void setSpanStringTips() {
        if (mWifiManager != null && mWifiManager.isWifiEnabled()) {
            // The SSID field becomes editable so the user can type the name by hand when the
            // reported one is unusable.
            mWifiSsid.setEnabled(true);
        }
        mWifiInvalidTips.setVisibility(View.VISIBLE);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(getString(R.string.wifi_invalid_tips));
        // Only the appended "more" text gets the 14dp size and the click handler, because the span
        // runs from the end of the base tip string to the new end.
        int start = stringBuilder.length();
        stringBuilder.append("点击查看更多");
        int end = stringBuilder.length();
        stringBuilder.setSpan(new AbsoluteSizeSpan(14, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, RecordCompetenceActivity.class);
                startActivity(intent);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        mWifiInvalidTips.setMovementMethod(LinkMovementMethod.getInstance());
        mWifiInvalidTips.setText(stringBuilder);
    }

    /**
     * Opens the permissions help screen from its negative button; the positive button only closes
     * the dialog.
     */
    void showCompetenceTips() {
        final CmAlertDialog.Builder builder = new CmAlertDialog(mContext).getInstance();
        builder.setTitle(R.string.tips_title)
                .setMessage(getString(R.string.competence_position_tips))
                .setPositiveButton(getString(R.string.competence_pos_btn), null)
                .setNegativeButton(getString(R.string.competence_neg_btn),
                        (dialog, which) -> {
                            dialog.dismiss();
                            Intent intent = new Intent(mContext, RecordCompetenceActivity.class);
                            startActivity(intent);
                        }).create().show();
    }

    private void setWifiNamePassword(String ssid) {

        mWifiSsid.setText(ssid);
        // A non-ASCII SSID shows the name-error text, and from API 27 on the field is made
        // editable so the user can correct it.
        if (!UtStringHelper.isPureAscii(ssid)) {
            if (Build.VERSION.SDK_INT >= 27)
                mWifiSsid.setEnabled(true);
            mWifiNameErrorDes1.setVisibility(View.VISIBLE);
        }

        mWifiConnectBtn.setEnabled(true);
        // Saved passwords are keyed by "password" plus the SSID, e.g. "passwordHome"; a non-blank
        // saved value also turns the remember toggle on.
        String preKey = "password" + ssid;
        String password = UtSharePreferences.getInstance().getString(preKey);
        mWifiPassword.setText(password);
        if (!UtStringHelper.isBlank(password)) {
            mSelect = true;
            mIsSelect.setVisibility(View.VISIBLE);
            mNoSelect.setVisibility(View.GONE);
        } else {
            mNoSelect.setVisibility(View.VISIBLE);
            mIsSelect.setVisibility(View.GONE);
        }
    }

    private void showConnect5GWifiTips() {
        final CmAlertDialog.Builder builder = new CmAlertDialog(mContext).getInstance();
        builder.setTitle(getString(R.string.tips_title)).setMessage(getSpanableString().toString())
                .setPositiveButton("取消", null)
                .setNegativeButton("去设置网络", (dialog, which) -> {
                    dialog.dismiss();
                    switchSettingWifi();
                }).create().show();
    }

    private SpannableStringBuilder getSpanableString() {
        String substring = "不带5G";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Names longer than three characters lose their last three, e.g. "Home-5G" suggests
        // "Home"; shorter names fall back to the fixed "不带5G" text.
        if (mWifiSsid.getText().toString().length() > 3) {
            String ssid = mWifiSsid.getText().toString();
            substring = ssid.substring(0, ssid.length() - 3);
        }
        spannableStringBuilder.append("牛听听不支持5G，请进入手机网络设置，选择WiFi名字为").append(substring).append("的网络，不要选择后缀为5G的网络。");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.yellow_type_1));
        // Colour and size spans cover substring.length() characters starting at offset 28 of the
        // message.
        spannableStringBuilder.setSpan(foregroundColorSpan, 28, 28 + substring.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(18, true), 28, 28 + substring.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after returning from either the Wi-Fi or the location settings screen, both started
        // with code 1.
        if (requestCode == 1) {//设置wifi回调
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ConfigInputWifiActivityPermissionsDispatcher.setWifiStatusWithPermissionCheck(this);
            } else {
                setWifiStatus();
            }
        }
    }

    private void startNextSetup() {
        // Hotspot mode skips both the Wi-Fi-on check and connectWifiSuccess, so in that mode the
        // remember-password choice is not saved here.
        if (!mIsNttRDeviceApModeEnable) {
            if (mWifiManager == null || !mWifiManager.isWifiEnabled()) {
                showNoConnectWifiTips();
                return;
            }
            if (!connectWifiSuccess())
                return;
        }

        // From API 21 on, the 5G name check also needs mWifiInfo to have been read; below that it
        // applies to any name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mWifiInfo != null && is5GhzEnable(mWifiSsid.getText().toString())) {
                showConnect5GWifiTips();
                return;
            }
        } else {
            if (is5GhzEnable(mWifiSsid.getText().toString())) {
                showConnect5GWifiTips();
                return;
            }
        }

        // Checks run in order and the first failure wins: blank password, then non-ASCII, then
        // spaces, then fewer than 8 characters, which asks for confirmation rather than refusing.
        String password = mWifiPassword.getText().toString();
        if (UtStringHelper.isBlank(password)) {
            showPasswordEmpty();
        } else if (!UtStringHelper.isPureAscii(password)) {
            UtToast.showToast("输入的密码不能有中文或者非法字符,请检查并重新输入");
        } else if (UtStringHelper.hasSpaces(password)) {
            UtToast.showToast("输入的密码有空格,请检查重新输入");
        } else if (password.length() < 8) {
            showPasswordException();
        } else {
            toAddVoiceBox();
        }
    }

    private void showPasswordException() {
        new CmAlertDialog(mContext).getInstance().setTitle("温馨提示")
                .setMessage("输入的密码少于8位,确认您的密码输入正确？")
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    toAddVoiceBox();
                }).setNegativeButton(" 重新输入", (dialog, which) -> dialog.dismiss()).create().show();
    }

    private boolean connectWifiSuccess() {
        //保存认证密码
        if (!mSelect) {
            // Saving happens on every check: with the toggle off the stored password for this SSID
            // is removed, and with it on a non-blank password is stored under the same key.
            String preKey = "password" + mWifiSsid.getText().toString();
            UtSharePreferences.getInstance().remove(preKey);
        } else {
            if (!UtStringHelper.isBlank(mWifiSsid.getText().toString()) && !UtStringHelper.isBlank(mWifiPassword.getText().toString())) {
                String preKey = "password" + mWifiSsid.getText().toString();
                String password = mWifiPassword.getText().toString();
                UtSharePreferences.getInstance().put(preKey, password);
            }
        }
        // From API 27 on, the connected-network comparison is skipped and the check always passes
        // after saving.
        if (Build.VERSION.SDK_INT >= 27) {
            return true;
        }
        if (mWifiManager == null)
            return false;
        mWifiInfo = mWifiManager.getConnectionInfo();
        if (mWifiInfo == null) {
            return false;
        }
        String startWificonnectSsid = "";
        if (isSpecialSsid) {
            startWificonnectSsid = mWifiSsid.getText().toString();
        } else {
            // The expected value is quoted to match the usual quoted SSID, e.g. Home becomes
            // "\"Home\"" unless the SSID was reported unquoted.
            startWificonnectSsid = "\"" + mWifiSsid.getText().toString() + "\"";
        }
        Timber.d("startwificonfig:" + startWificonnectSsid);
        if (!getCurrentConnectSsid().equals(startWificonnectSsid)) {
            Timber.d("connect wifi before config");
            CmAlertDialog.Builder dialogBuilder = new CmAlertDialog(mContext).getInstance();
            // An empty SSID gives the quoted pair "\"\"", which is left out of the dialog title.
            String title = ("\"\"".equals(startWificonnectSsid)) ? "" : startWificonnectSsid;
            dialogBuilder.setTitle("手机还未连接" + title)
                    .setNegativeButton("去连接手机Wi-Fi", (dialog, which) -> {
                        dialog.dismiss();
                        switchSettingWifi();
                    });
            dialogBuilder.create().show();
            return false;
        }
        return true;
    }

    private void toAddVoiceBox() {
        // "device" goes to the cable step, "nttr1" (exact) or "nttr1s" (any case) to QR-code
        // setup, and every other model to the next setup screen with the babyId from the launching
        // intent.
        if ("device".equals(mDeviceModel)) {
            Intent intent = new Intent(mContext, ConfigConnectCableActivity.class);
            intent.putExtra("ssid", mWifiSsid.getText().toString());
            intent.putExtra("password", mWifiPassword.getText().toString());
            startActivity(intent);
        } else if ("nttr1".equals(mDeviceModel) || "nttr1s".equalsIgnoreCase(mDeviceModel)) {//nttR 直接二维码配网
            jumpToConfigQRCode(mWifiSsid.getText().toString(), mWifiPassword.getText().toString());
        } else {
            String babyId = null;
            if (getIntent() != null) {
                babyId = getIntent().getStringExtra("babyId");
            }
            Intent intent = new Intent(mContext, ConfigNttPActivity.class);
            intent.putExtra("ssid", mWifiSsid.getText().toString());
            intent.putExtra("password", mWifiPassword.getText().toString());
            intent.putExtra("babyId", babyId);
            startActivity(intent);
        }
    }

    private void jumpToConfigQRCode(String ssid, String password) {
        Intent intent = new Intent(mContext, ConfigQRCodeActivity.class);
        intent.putExtra("ssid", ssid);
        intent.putExtra("password", password);
        startActivity(intent);
    }

    private void showPasswordEmpty() {
        new CmAlertDialog(mContext).getInstance().setTitle("请输入WiFi密码").setMessage(getString(R.string.config_wifi_password_empty_tips))
                .setPositiveButton("确认", (dialog, which) -> {
                    dialog.dismiss();
                    // Outside hotspot mode, continuing with an empty password still runs the save
                    // and connection check first.
                    if (!mIsNttRDeviceApModeEnable && !connectWifiSuccess())
                        return;
                    toAddVoiceBox();
                })
                .setNegativeButton("输入密码", null)
                .create().show();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes outside hotspot mode, turned-off Wi-Fi brings up the Wi-Fi
        // prompt, unless the hotspot dialog applies instead.
        if (!mIsNttRDeviceApModeEnable) {
            if (mWifiManager != null && !mWifiManager.isWifiEnabled()) {
                if (!isShowHotspot()) {
                    showNoConnectWifiTips();
                }
            }
        }
    }

    private void showNoConnectWifiTips() {
        final CmAlertDialog.Builder builder = new CmAlertDialog(mContext).getInstance();
        builder.setTitle("Wi-Fi 未打开").setMessage("请打开手机WIFI并连接好Wi-Fi!")
                .setNegativeButton("设置Wi-Fi", (dialog1, which1) -> {
                    dialog1.dismiss();
                    switchSettingWifi();
                });
        builder.create().show();
    }

    /**
     * True only when the name is longer than two characters and ends with "5G", e.g. "Home5G" is
     * true and "5G" alone is false.
     */
    public static boolean is5GhzEnable(String ssid) {
        int length = ssid.length();
        return length > 2 && ssid.substring(length - 2, length).equals("5G");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void executeNewbieGuide() {
        // Only a guide entry whose "uid" maps to 102 starts the two-step tour, which highlights
        // the SSID row and then, from that step's callback, the password row.
        NewbieGuideUIHelper.getInstance().startExecuteGuide("BindDeviceWIFI", uniqueMap -> {
            int uid = UtMapGetter.getMapObject2Int(uniqueMap, "uid");
            if (uid == 102) {
                showGuide102Step1();
            }
        });
    }

    private void showGuide102Step1() {
        NewbieGuideUIHelper.getInstance().showGuide102Step1(mWifiSsidLayout, this, () -> {
            showGuide102Step2();
        });
    }

    private void showGuide102Step2() {
        NewbieGuideUIHelper.getInstance().showGuide102Step2(mWifiPasswordLayout, this, () -> {
        });
    }

    /**
     * 检测定位是否开启
     */
    public boolean isLocationEnabled() {
        int locationMode = 0;
        String locationProviders;
        // From API 19 on, the location mode setting is read, and a missing setting counts as off;
        // older versions count location as on when any allowed provider is listed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
                Log.d("isLocationEnabled", locationMode + "");
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    private void savePassword() {
        // Only flips the toggle and its two icons; nothing is persisted until connectWifiSuccess
        // runs.
        if (!mSelect) {
            mSelect = true;
            mNoSelect.setVisibility(View.GONE);
            mIsSelect.setVisibility(View.VISIBLE);
        } else {
            mSelect = false;
            mIsSelect.setVisibility(View.GONE);
            mNoSelect.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setBaseStatusBar() {
        // API 23 and up gets a translucent full-screen layout with dark status bar icons; older
        // versions get a white status bar with alpha 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
            //全屏布局，浅色状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.white), 100);
        }
    }

}
