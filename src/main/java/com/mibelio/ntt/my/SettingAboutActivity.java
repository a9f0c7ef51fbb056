/*
 * Runs the About screen: it shows the version and three styled text lines, and its rows open web
 * pages, the guide, privacy revocation, the WeChat page and other screens. One shared click
 * listener dispatches by view id, and the phone call and log upload pass through the generated
 * SettingAboutActivityPermissionsDispatcher, which calls back the annotated methods. Five taps on
 * the icon within three seconds open a password dialog; a match opens the developer screen and
 * later a server-switch dialog that stores an address and exits the app. Log upload is a chain:
 * find today's .xlog file, flush the logger on an IO thread, fetch a Qiniu token, upload the file,
 * report the returned key to the backend, then delete everything in the log directory.
 */
package com.mibelio.ntt.my;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.active.CommonH5X5HomeActivity;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.DialogViewInfo;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.QiniuToken;
import com.mibelio.ntt.my.developer.NTTDeveloperActivity;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.PermissionPageManagement;
import com.mibelio.ntt.util.UtConfig;
import com.mibelio.ntt.util.UtQiNiuManager;
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.dialog.DialogUtil;
import com.mibelio.ntt.util.dialog.viewholder.DefaultDialogViewHolder;
import com.blankj.utilcode.util.LogUtils;
import com.ntt.core.nlogger.NLogger;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import timber.log.Timber;

/**
 * 关于页面
 */
@RuntimePermissions
public class SettingAboutActivity extends BaseActivity {

    @BindView(R.id.setting_about_icon)
    ImageView mSettingAboutIcon;
    @BindView(R.id.setting_about_version)
    LinearLayout mSettingAboutVersion;
    @BindView(R.id.setting_about_connect_phone)
    TextView mSettingAboutConnectPhone;
    @BindView(R.id.setting_about_copy_right)
    TextView mSettingAboutCopyRight;
    @BindView(R.id.setting_about_we_chat_title)
    TextView mSettingAboutWeChatTitle;
    @BindView(R.id.setting_about_link_text)
    TextView mSettingAboutLinkText;
    @BindView(R.id.about_welcome_layout)
    RelativeLayout mAboutWelcomeLayout;
    @BindView(R.id.about_function_layout)
    RelativeLayout mAboutFunctionLayout;
    @BindView(R.id.about_declare_layout)
    RelativeLayout mAboutDeclareLayout;
    @BindView(R.id.about_user_declare_layout)
    RelativeLayout mAboutUserDeclareLayout;
    @BindView(R.id.about_revoke_layout)
    RelativeLayout mAboutRevokeLayout;
    @BindView(R.id.about_upload_layout)
    RelativeLayout mAboutUploadLayout;
    @BindView(R.id.about_declare_title)
    TextView mAboutDeclareTitle;
    @BindView(R.id.about_welcome_title)
    TextView mAboutWelcomeTitle;

    /**
     * Taps on the icon counted in the current three-second window; handleMultipleClick raises it
     * and stopTimer resets it to 0.
     */
    private int mCount = 0;
    /**
     * Non-null only while a three-second tap window is open; the first tap creates it and
     * stopTimer cancels and clears it.
     */
    private Timer mTimer = null;
    /**
     * Wrong password attempts in the open password dialog; reset to 0 each time the dialog is
     * built and after the dialog closes on too many failures.
     */
    private int passwordCount;
    private MusicApplication mApplication;
    private Context mContext;

    /**
     * Created on the thread that builds the activity, so posted work such as the delayed
     * server-switch dialog runs on the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Holds the subscription that flushes the logger and requests the upload token, so onDestroy
     * can dispose of it if it is still running.
     */
    Disposable mSyncLogDisposable = null;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_about_layout;
    }

    @Override
    protected void loadView() {
        // mContext must be set before setupViews, because getVersion, which setupViews calls,
        // reads the package manager through it.
        mContext = this;
        mApplication = (MusicApplication) getApplication();
        setupViews();
    }

    @BindView(R.id.about_version)
    TextView mAboutVersion;
    @BindView(R.id.rl_certificate)
    RelativeLayout rlCertificate;
    @BindView(R.id.about_collection_info)
    RelativeLayout mAboutCollectionInfoLayout;
    @BindView(R.id.about_third_sdk)
    RelativeLayout mAboutThirdSDKLayout;

    private void setupViews() {
        setBaseActionBarView(getString(R.string.activity_setting_about_title));
        mAboutFunctionLayout.setOnClickListener(onclickListener);
        mAboutWelcomeLayout.setOnClickListener(onclickListener);
        mSettingAboutIcon.setOnClickListener(onclickListener);
        mSettingAboutIcon.setOnLongClickListener(onLongClickListener);
        mSettingAboutWeChatTitle.setOnClickListener(onclickListener);
        mAboutDeclareLayout.setOnClickListener(onclickListener);
        mAboutUserDeclareLayout.setOnClickListener(onclickListener);
        mAboutRevokeLayout.setOnClickListener(onclickListener);
        mAboutUploadLayout.setOnClickListener(onclickListener);
        mSettingAboutConnectPhone.setOnClickListener(onclickListener);
        mSettingAboutCopyRight.setOnClickListener(onclickListener);
        mAboutVersion.setOnClickListener(onclickListener);
        // Shows the package versionName with a fixed "（3）" suffix; getVersion returns null if the
        // package lookup fails.
        mAboutVersion.setText(getVersion());
        rlCertificate.setOnClickListener(onclickListener);
        mAboutCollectionInfoLayout.setOnClickListener(onclickListener);
        mAboutThirdSDKLayout.setOnClickListener(onclickListener);


        // Each of these three lines takes a string resource and applies the two-part colour and
        // underline styling built below.
        initCopyright();
        initConnectPhone();
        initWeChat();
    }

    private void initWeChat() {
        mSettingAboutWeChatTitle.setText(getWeChatSpannableString());

    }

    private void initCopyright() {
        mSettingAboutCopyRight.setText(getCopyrightSpannableString());
    }

    private void initConnectPhone() {
        mSettingAboutConnectPhone.setText(getSpannableString());
    }

    /**
     * 获取客服电话spannablestring
     */

    private SpannableStringBuilder getSpannableString() {
        // The fixed offsets assume the string has at least 5 characters. setSpan throws
        // IndexOutOfBoundsException if an end passes the length.
        String phone = getString(R.string.setting_about_connect_phone_message);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(phone);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.black_type_2));
        // Characters 0–3 get the dark colour and 5 to the end get yellow plus underline; the
        // character at index 4 keeps the default style. For a 12-character string, 0–3 are dark, 4
        // is plain and 5–11 are yellow and underlined.
        spannableStringBuilder.setSpan(foregroundColorSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.yellow_type_1));
        // The yellow span ends at phone.length(), so it always reaches the last character however
        // long the translated resource is.
        spannableStringBuilder.setSpan(foregroundColorSpan1, 5, phone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableStringBuilder.setSpan(underlineSpan, 5, phone.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * 获取微信号spannablestring
     */

    private SpannableStringBuilder getWeChatSpannableString() {
        // The same pattern as the phone line, shifted by one: dark for 0–4, index 5 unstyled,
        // yellow and underlined from 6 on. The resource therefore needs at least 6 characters.
        String wechat = getString(R.string.activity_setting_about_string_4);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(wechat);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.black_type_2));
        spannableStringBuilder.setSpan(foregroundColorSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.yellow_type_1));
        spannableStringBuilder.setSpan(foregroundColorSpan1, 6, wechat.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableStringBuilder.setSpan(underlineSpan, 6, wechat.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    private SpannableStringBuilder getCopyrightSpannableString() {
        // The same offsets as the phone line (dark 0–3, plain 4, yellow and underlined from 5), so
        // this resource needs at least 5 characters.
        String copyright = getString(R.string.setting_about_copy_right_message);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(copyright);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.black_type_2));
        spannableStringBuilder.setSpan(foregroundColorSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.yellow_type_1));
        spannableStringBuilder.setSpan(foregroundColorSpan1, 5, copyright.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableStringBuilder.setSpan(underlineSpan, 5, copyright.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return spannableStringBuilder;
    }


    /**
     * Only the icon has this listener; a long press opens the log activity. Returning false
     * reports the long press as not consumed.
     */
    private View.OnLongClickListener onLongClickListener = (View v) -> {
        switch (v.getId()) {
            case R.id.setting_about_icon:
                startDebugLogActivity();
                break;
        }
        return false;
    };

    private void startDebugLogActivity() {
        Intent intent = new Intent(this, SettingAboutLogActivity.class);
        startActivity(intent);
    }

    /**
     * A single listener shared by every clickable row; the view id picks the branch, and ids with
     * no case do nothing.
     */
    private View.OnClickListener onclickListener = (View v) -> {
        switch (v.getId()) {
            case R.id.about_declare_layout:
                CommonH5X5HomeActivity.start(SettingAboutActivity.this, getString(R.string.activity_setting_about_string_3), "https://cloud.company.example/fh5/article/20693?flag=false");
                break;

            case R.id.about_user_declare_layout:
                CommonH5X5HomeActivity.start(SettingAboutActivity.this, getString(R.string.activity_setting_about_string_5), "https://cloud.company.example/fh5/article/20688?flag=false");
                break;

            case R.id.about_welcome_layout:
                Intent intent = new Intent(this, SettingGuideActivity.class);
                startActivity(intent);
                break;

            // Unlike the other web rows, this builds the intent by hand, passing the title and URL
            // as extras under the AppData keys that CommonH5X5HomeActivity reads.
            case R.id.about_function_layout:
                Intent mIntent = new Intent(mContext, CommonH5X5HomeActivity.class);
                mIntent.putExtra(AppData.INTENT_WEB_LOADING_TITLE, "特色功能介绍");
                mIntent.putExtra(AppData.INTENT_WEB_LOADING_URL, "https://cloud.company.example/fh5/guide/M1allSeriesPage?homeUid=1");
                startActivity(mIntent);
                break;

            case R.id.about_revoke_layout:
                startActivity(new Intent(this, SettingPrivacyRevokeActivity.class));
                break;
            case R.id.about_upload_layout:
                // From API 23 the generated dispatcher checks WRITE_EXTERNAL_STORAGE and calls
                // uploadLog only once it is granted, or after the user agrees to the request;
                // below 23 the permission was granted at install time, so uploadLog is called
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    SettingAboutActivityPermissionsDispatcher.uploadLogWithPermissionCheck(this);
                } else {
                    uploadLog();
                }
                break;
            case R.id.setting_about_we_chat_title:
                getWxPublic();
                break;
            // A tap on the icon counts toward the five-tap gesture; the same icon's long press is
            // handled separately.
            case R.id.setting_about_icon:
                handleMultipleClick("switchServer");
                break;
            case R.id.setting_about_connect_phone:
                // If CALL_PHONE is missing on API 23 or later, the app's own explanation dialog
                // comes first. Only its positive button starts the dispatcher's check, which may
                // show showRationaleForCallPhone before the system prompt, and the return skips
                // the direct call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(SettingAboutActivity.this, Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SettingAboutActivity.this);
                        builder.setTitle("拨打电话权限申请");
                        builder.setMessage("\"牛听听\"需要电话权限来直接拨打客服电话，为您提供更便捷的服务");
                        builder.setPositiveButton("确定", (DialogInterface dialog, int which) -> {
                            SettingAboutActivityPermissionsDispatcher.callPhoneWithPermissionCheck(SettingAboutActivity.this);
                        });
                        builder.setNegativeButton("取消", (DialogInterface dialog, int which) -> {
                        });
                        builder.show();
                        return;
                    }
                }
                // Reached when the permission is already granted or on a release below API 23.
                callPhone();
                break;
            case R.id.setting_about_copy_right:
                CommonH5X5HomeActivity.start(SettingAboutActivity.this, "示例科技", "http://www.company.example");
                break;
            case R.id.rl_certificate:
                CommonH5X5HomeActivity.start(SettingAboutActivity.this, "", "https://cloud.company.example/fh5/article/24453");
                break;
            case R.id.about_collection_info:
                // This row goes through the app's jump router by code string instead of starting
                // an activity directly.
                JumpModel jumpModel = new JumpModel();
                jumpModel.setCode("SettingCollectionInfoList");
                DJumpManager.getInstance().jumpTo(jumpModel);
                break;
            case R.id.about_third_sdk:
                CommonH5X5HomeActivity.start(SettingAboutActivity.this, "第三方信息共享清单", "https://cloud.company.example/fh5/article/25197");
                break;
        }
    };


    //获取微信公众号
    private void getWxPublic() {
        Intent intent = new Intent(this, SettingAboutWechatActivity.class);
        startActivity(intent);
    }

    /**
     * 因为要求要求连续点击5次 并且3秒钟内 若超过3秒钟需要重新从1开始
     */
    private void handleMultipleClick(String action) {
        // The first tap of a window starts a one-shot three-second timer whose callback calls
        // stopTimer, zeroing the count. Taps at 0, 0.5, 1, 1.5 and 2 s reach 5 and open the
        // dialog. If the fifth tap lands at 3.2 s, the timer has already fired, so that tap starts
        // a new window with mCount at 1.
        if (null == mTimer) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    stopTimer();
                }
            }, 3000);
        }
        mCount++;
        // Once mCount reaches 5, any further tap before the timer fires opens the password dialog
        // again, because the count is not reset here.
        if (mCount < 5) {
            return;
        }
        dialogInputPassword(action);
    }

    private void stopTimer() {
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
            mCount = 0;
        }
    }

    //输入超级管理员密码
    private void dialogInputPassword(final String action) {
        // Each new dialog starts with a fresh count of wrong attempts.
        passwordCount = 0;
        View editLayout = LayoutInflater.from(SettingAboutActivity.this).inflate(R.layout.edit_text_dialog_layout, null, false);
        TextView title = (TextView) editLayout.findViewById(R.id.edit_text_dialog_title);
        EditText editText = (EditText) editLayout.findViewById(R.id.edit_text_dialog_edit);
        TextView okBtn = (TextView) editLayout.findViewById(R.id.edit_text_dialog_btn_ok);
        TextView cancelBtn = (TextView) editLayout.findViewById(R.id.edit_text_dialog_btn_cancel);

        title.setText(getString(R.string.setting_about_dialog_super_manager_title));
        editText.setHint(getString(R.string.setting_about_dialog_super_manager_hit));
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(editLayout))
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setContentBackgroundResource(R.color.transparent).create();
        dialog.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
        dialog.show();
        okBtn.setOnClickListener((View v) -> {
            // The input is lowercased before an exact comparison, so upper-case letters in the
            // entry still match.
            if (editText.getText().toString().toLowerCase().equals("developer_password")) {
                dialog.dismiss();
                // Only the "switchServer" action does anything after a match; for any other action
                // a correct password just closes the dialog.
                if ("switchServer".equals(action)) {
                    UtToast.showToast(SettingAboutActivity.this.getString(R.string.setting_about_password_correct_tips));

                    // The server dialog is posted 2000 ms later on mHandler, while the developer
                    // activity starts at once. The posted dialog is still built against this
                    // activity.
                    mHandler.postDelayed(this::dialogSwitchServer, 2000);

                    Intent intent = new Intent(mContext, NTTDeveloperActivity.class);
                    startActivity(intent);
                }
            } else {
                UtToast.showToast(getString(R.string.setting_about_password_error_tips));
                passwordCount++;
                Timber.d("count");
                // The dialog stays open through three wrong entries and closes on the fourth, when
                // passwordCount becomes 4.
                if (passwordCount > 3) {
                    dialog.dismiss();
                    passwordCount = 0;
                }
            }
        });

        // Cancel only closes the dialog; the tap counter was not reset here and depends on the
        // timer.
        cancelBtn.setOnClickListener(v -> dialog.dismiss());
    }

    //密码正确进行切服
    private void dialogSwitchServer() {
        View editLayout = LayoutInflater.from(SettingAboutActivity.this).inflate(R.layout.edit_text_dialog_layout, null, false);
        TextView title = (TextView) editLayout.findViewById(R.id.edit_text_dialog_title);
        EditText editText = (EditText) editLayout.findViewById(R.id.edit_text_dialog_edit);
        TextView okBtn = (TextView) editLayout.findViewById(R.id.edit_text_dialog_btn_ok);
        TextView cancelBtn = (TextView) editLayout.findViewById(R.id.edit_text_dialog_btn_cancel);

        title.setText(getString(R.string.setting_about_dialog_change_server_title));
        // The same edit-text layout is reused, with its normally hidden radio group shown to pick
        // a server.
        RadioGroup rgServer = (RadioGroup) editLayout.findViewById(R.id.rg_server);
        rgServer.setVisibility(View.VISIBLE);
        // The stored "serverAddress" falls back to the configured domain name. Each of the two
        // known addresses preselects its radio button; any other value selects the custom option
        // and is copied into the text field for editing.
        String address = UtSharePreferences.getInstance().getString("serverAddress", UtConfig.getInstance().getDomainName());
        if ("https://demo.server.example".equals(address)) {
            rgServer.check(R.id.rb_demo_server);
        } else if ("https://app.server.example".equals(address)) {
            rgServer.check(R.id.rb_main_server);
        } else {
            rgServer.check(R.id.rb_other_server);
            editText.setText(address);
        }
        DialogPlus dialog = DialogPlus.newDialog(SettingAboutActivity.this)
                .setContentHolder(new ViewHolder(editLayout))
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setContentBackgroundResource(R.color.transparent).create();
        dialog.getHolderView().setBackgroundResource(R.drawable.cm_dialog_bg);
        dialog.show();
        okBtn.setOnClickListener(v -> {
            // The dialog closes before the choice is read, so an empty custom address closes it
            // without saving anything or exiting.
            dialog.dismiss();
            int id = rgServer.getCheckedRadioButtonId();
            if (id == R.id.rb_demo_server) {
                UtToast.showToast(getString(R.string.setting_about_change_demo_server_tips));
                UtSharePreferences.getInstance().put("serverAddress", "https://demo.server.example");
                // The new address is saved to preferences before exitApp, which is why every
                // branch that changes the server ends with it.
                AccountManager.getInstance().exitApp();
            } else if (id == R.id.rb_main_server) {
                UtToast.showToast(getString(R.string.setting_about_change_main_server_tips));
                UtSharePreferences.getInstance().put("serverAddress", "https://app.server.example");
                AccountManager.getInstance().exitApp();
            } else {
                // The custom address is trimmed but not otherwise checked; any non-empty text is
                // saved as is.
                String url = editText.getText().toString().trim();
                if (url.length() > 0) {
                    UtToast.showToast(getString(R.string.setting_about_change_local_server_tips));
                    UtSharePreferences.getInstance().put("serverAddress", url);
                    AccountManager.getInstance().exitApp();
                }
            }
        });

        cancelBtn.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * 获取版本
     *
     * @return versionName
     */
    private String getVersion() {
        // Returns the versionName with the suffix, or null when the package lookup throws
        // NameNotFoundException.
        PackageManager packageManager = mContext.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            return packageInfo.versionName + "（3）";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        // Cancels any running tap timer so its callback does not run after the activity is gone.
        stopTimer();
        super.onDestroy();
        // Disposes of the log-sync chain so its callback does not start a token request for a
        // destroyed activity.
        if (mSyncLogDisposable != null) {
            mSyncLogDisposable.dispose();
        }
    }

    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void callPhone() {
        // ACTION_DIAL opens the dialer with the number filled in and leaves the user to place the
        // call; FLAG_ACTIVITY_NEW_TASK starts it as a separate task.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + "400-000-0000");
        intent.setData(data);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the generated dispatcher, which then calls callPhone or uploadLog,
        // or the matching denied handler.
        SettingAboutActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Shown by the dispatcher when the system says a rationale is due; proceed repeats the
     * permission request and cancel drops it.
     */
    @OnShowRationale(Manifest.permission.CALL_PHONE)
    void showRationaleForCallPhone(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setTitle("权限申请")
                .setMessage("我们需要电话权限来直接拨打客服电话，为您提供更便捷的服务")
                .setPositiveButton("允许", (DialogInterface dialog, int which) -> request.proceed())
                .setNegativeButton("拒绝", (DialogInterface dialog, int which) -> request.cancel())
                .show();
    }


    /**
     * Called by the dispatcher when the CALL_PHONE request is refused; it only shows a toast.
     */
    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void onCallPhoneDenied() {
        Toast.makeText(this, "您拒绝了电话权限，无法直接拨打电话", Toast.LENGTH_SHORT).show();
    }

    //<editor-fold desc="上传日志">
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void uploadLog() {

        // The upload runs from onNegativeButtonClick, the button given the confirm label through
        // setNegativeName. The button labelled cancel through setPositiveName does nothing.
        DialogViewInfo dialogViewInfo = new DialogViewInfo();
        dialogViewInfo.setTitle(getString(R.string.dialog_config_failure_title));
        dialogViewInfo.setMessage("是否上传日志");
        dialogViewInfo.setNegativeName("确定");
        dialogViewInfo.setPositiveName("取消");
        DialogUtil.getInstance().createDefaultDialog(mContext, dialogViewInfo, new DefaultDialogViewHolder.IDialogClickListener() {
            @Override
            public void onPositiveButtonClick() {

            }

            @Override
            public void onNegativeButtonClick(View v) {
                // Logs are read from Documents/<package name>/log under the external storage root.
                // A missing path, or a regular file at that path, counts as "no logs".
                File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Documents/" + getPackageName() + File.separator + "log" + "/");
                if (!dir.exists() || !dir.isDirectory()) {
                    UtToast.showToast("暂无日志");
                    return;
                }
                File[] files = dir.listFiles();
                if (files == null || files.length <= 0) {
                    UtToast.showToast("暂无日志");
                    return;
                }

                Date date = new Date();
                // Only the first .xlog file whose name holds today's date is uploaded, then the
                // method returns. listFiles gives no set order, so which file is first among
                // several same-day files is not fixed.
                for (File logFile : files) {
                    if (logFile != null && logFile.exists() && logFile.getName().endsWith(".xlog")) {
                        LogUtils.d("读取到日志文件", logFile.getName());
                        Date logDate = extractDate(logFile.getName());
                        // extractDate returns null for names with no eight-digit run, so those
                        // files are skipped rather than compared.
                        if (logDate != null && isDateOneDay(date, logDate)) {
                            LogUtils.d("读取到当天的日志文件", logFile.getName());
                            // NLogger.syncLog runs on an IO thread first, so the file holds
                            // buffered entries before upload. The token request with scope "LOGS"
                            // is then made from the main thread.
                            mSyncLogDisposable = Observable.just("").doOnNext(s -> NLogger.syncLog()).subscribeOn(Schedulers.io())
                                    .unsubscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(s -> BenewApi.getInstance().getQiniuUploadToken(new String[]{"LOGS"}, new BenewBaseObserver<QiniuToken>() {
                                        @Override
                                        public void onSuccess(QiniuToken qiniuToken) {
                                            // The upload runs only when a non-empty log token
                                            // comes back; a null response or an empty token shows
                                            // the failure toast.
                                            if (qiniuToken != null && !TextUtils.isEmpty(qiniuToken.getLogToken())) {
                                                uploadFileToQiniu(logFile, qiniuToken.getLogToken(), dir);
                                            } else {
                                                UtToast.showToast("上传日志失败");
                                            }
                                        }
                                    }));
                            return;
                        }
                    }
                }
                // Reached when no file in the directory is a same-day .xlog, including when only
                // older logs exist.
                UtToast.showToast("暂无日志");
            }

            @Override
            public void onDismissListener() {

            }
        });


    }

    final Date extractDate(String filename) {
        // Takes the first run of eight digits anywhere in the name, read as four-digit year,
        // two-digit month and two-digit day. A longer digit run contributes only its first eight
        // digits.
        Pattern pattern = Pattern.compile("(\\d{4})(\\d{2})(\\d{2})");
        Matcher matcher = pattern.matcher(filename);

        if (matcher.find()) {
            String datePart = matcher.group();
            // SimpleDateFormat is lenient by default, so an out-of-range month or day rolls over
            // into a later date instead of throwing. A month field of 13 becomes January of the
            // next year.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            try {
                return simpleDateFormat.parse(datePart);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Logs the name and returns null both when no digits match and when parsing fails.
        Log.d("读取结果", filename + " ");
        return null;
    }

    final boolean isDateOneDay(Date date1, Date date2) {
        // Both dates are split with the default time zone, so "same day" means the same calendar
        // date on this device, regardless of the time of day.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);

        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }


    //文件上传到七牛
    final void uploadFileToQiniu(File file, String token, File dir) {
        // The loading dialog is dismissed only in the upload completion callback.
        showLoadingDialog("正在上传日志，请稍后...", false);
        UploadManager uploadManager = UtQiNiuManager.getQiNiuManager();
        if (file.exists()) {
            // The progress handler does nothing, and the cancellation signal always returns false,
            // so the upload is never cancelled from this side.
            UploadOptions options = new UploadOptions(null, "file", true, (key, percent) -> runOnUiThread(() -> {
                //nothing is happening
            }), () -> {
                // nothing is happening
                return false;
            });
            // The key is passed as null and the key the server assigns is read back from the JSON
            // response's "key" field.
            uploadManager.put(file, null, token, (key, info, response) -> {
                dismissLoadingDialog();
                // On success, the returned key goes on to postUploadKey. A response without "key"
                // throws JSONException and shows the failure toast instead.
                if (info.isOK()) {
                    try {
                        String responseKey = response.getString("key");
                        postUploadKey(responseKey, file, dir);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        UtToast.showToast("上传日志失败");
                    }
                } else {
                    // Failures are checked in order: network broken, server error, user cancel,
                    // then anything else. Only the first case that applies produces a toast.
                    if (info.isNetworkBroken()) {
                        UtToast.showErrorToast(getApplicationContext(), getString(R.string.my_baby_avatar_upload_network_abnormal));
                    } else if (info.isServerError()) {
                        UtToast.showErrorToast(getApplicationContext(), getString(R.string.my_baby_avatar_upload_server_abnormal));

                    } else if (info.isCancelled()) {
                        UtToast.showToast(getString(R.string.my_baby_avatar_upload_cancel));
                    } else {
                        UtToast.showErrorToast(getApplicationContext(), "上传日志失败");
                    }
                }
            }, options);
        }
    }


    private void postUploadKey(String key, File file, File dir) {
        // Reports the uploaded key and the file's byte length to the backend; the local logs are
        // removed only after that call succeeds.
        BenewApi.getInstance().upLoadLog(key, file.length(), new BenewBaseObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                // 日志上传成功后删除目录中的日志文件
                UtToast.showToast("上传日志成功");
                // Deletes every entry in the log directory, not only the uploaded file, so older
                // logs and non-.xlog files go too. Each delete result is only logged.
                if (dir != null && dir.exists() && dir.isDirectory()) {
                    File[] files = dir.listFiles();
                    if (files != null) {
                        for (File file1 : files) {
                            boolean result = file1.delete();
                            LogUtils.d("删除日志", "路径：" + file1.getAbsolutePath() + "是否成功:" + result);
                        }
                    }
                }
            }
        });
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onPermissionDeniedUploadLog() {
        // "好的" just closes the prompt; "去设置" closes it and opens the permission settings page
        // through PermissionPageManagement.
        new CmAlertDialog(mContext).getInstance().setTitle("提示").setMessage("需要开启存储权限才能正常使用哦").setPositiveButton("好的", (dialog, which) -> dialog.dismiss()).setNegativeButton("去设置", (dialog, which) -> {
            dialog.dismiss();
            PermissionPageManagement.goToSetting(this);
        }).create().show();
    }
    //</editor-fold>
}
