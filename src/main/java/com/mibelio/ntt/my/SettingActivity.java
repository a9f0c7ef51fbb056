/*
 * Builds the settings screen: it shows the account avatar and name, the app version with a
 * new-version flag, and the size of the on-disk caches, and it sends taps on each row to a screen
 * or dialog. setupViews runs from loadView and starts three independent loads: user info (from
 * AccountManager's cached Announcer or a network fetch), the update check, and a background
 * cache-size scan whose result is posted back to the UI thread. Clearing the cache reuses that
 * scan to refresh the shown size. The account dialogs hand logout or exit to AccountManager, and a
 * result from UserInfoActivity can trigger a new user fetch.
 */
package com.mibelio.ntt.my;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.active.CommonH5X5HomeActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.Announcer;
import com.mibelio.ntt.model.DialogViewInfo;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.VersionUpdateInfo;
import com.mibelio.ntt.my.upgrade.UpgradeSoftwareActivity;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.rn.classes.ReactPlugin;
import com.mibelio.ntt.util.UtDataCleanHelper;
import com.mibelio.ntt.util.UtFontSizeHelper;
import com.mibelio.ntt.util.UtStorageHelper;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.dialog.DialogUtil;
import com.mibelio.ntt.util.dialog.viewholder.DefaultDialogViewHolder;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.qiyukf.unicorn.api.Unicorn;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity {
    /**
     * Request code sent with UserInfoActivity and matched in onActivityResult; results with any
     * other code are ignored there.
     */
    private static final int REQUEST_CODE_GET_USER = 1;

    @BindView(R.id.account_image_view)
    RoundedImageView mAccountImageView;
    @BindView(R.id.account_name)
    TextView mAccountName;
    @BindView(R.id.account_detail_image_view)
    ImageView mAccountDetailImageView;
    @BindView(R.id.account_secure_layout)
    RelativeLayout mAccountSecureLayout;
    /**
     * Shows the size string from UtDataCleanHelper.getCacheSize; the cache dialog also reads this
     * text back to decide whether any file clearing is needed.
     */
    @BindView(R.id.setting_clean_cache_size)
    TextView mSettingCleanCacheSize;
    @BindView(R.id.setting_clean_cache_image_view)
    ImageView mSettingCleanCacheImageView;
    /**
     * Disabled while a background clear runs, so a second tap cannot start another clear before
     * handleCleanCacheData enables it again.
     */
    @BindView(R.id.setting_clean_cache_layout)
    RelativeLayout mSettingCleanCacheLayout;
    @BindView(R.id.rl_notification_setting)
    RelativeLayout mRlNotificationSetting;
    @BindView(R.id.app_software_update_tv)
    TextView mAppSoftwareUpdateTv;
    /**
     * Hidden unless the update check reports a newer server version.
     */
    @BindView(R.id.app_software_update_flag_icon)
    ImageView mAppSoftwareUpdateFlagIcon;
    @BindView(R.id.app_software_update_version)
    TextView mAppSoftwareUpdateVersion;
    @BindView(R.id.app_software_update_img)
    ImageView mAppSoftwareUpdateImg;
    @BindView(R.id.soft_update_layout)
    RelativeLayout mSoftUpdateLayout;
    @BindView(R.id.setting_function_layout)
    RelativeLayout mSettingFunctionLayout;
    @BindView(R.id.setting_about_layout)
    RelativeLayout mSettingAboutLayout;
    @BindView(R.id.setting_report_layout)
    RelativeLayout mSettingReportLayout;
    @BindView(R.id.setting_exit_login)
    TextView mSettingExitLogin;
    @BindView(R.id.rl_ad_push_setting)
    RelativeLayout mAdPushSetting;
    /**
     * Set to this activity in setupViews before anything else uses it; getAppVersion and both
     * worker threads read it, so it must be set first.
     */
    private Context mContext;
    /**
     * Holds versionName from the package manager, or null when the lookup fails; a null value
     * makes the update check hide the flag.
     */
    private String mCurrentAppVersion;
    /**
     * True while no account-error dialog is open; it is cleared when one opens and set again only
     * by that dialog's confirm button, so repeated failed user fetches open at most one dialog.
     */
    private boolean mShowExitLoginEnable = true;
    private MusicApplication mApplication;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void loadView() {
        setupViews();
    }

    /**
     * Order matters here: mContext must be set before getAppVersion reads the package manager
     * through it, and the version must be stored before getAppUpdateInfo compares against it.
     */
    private void setupViews() {
        mApplication = (MusicApplication) getApplication();
        mContext = this;
        setBaseActionBarView("设置");

        mSettingExitLogin.setBackground(new GradientDrawableWidget().setupActiveStatus());
        mCurrentAppVersion = getAppVersion();
        mAppSoftwareUpdateVersion.setText("当前版本V" + mCurrentAppVersion);
        initView();
        getAppUpdateInfo();
        getCacheDataSize();

        mAccountSecureLayout.setOnClickListener(onClickListener);
        mSettingCleanCacheLayout.setOnClickListener(onClickListener);
        mSettingAboutLayout.setOnClickListener(onClickListener);
        mSettingReportLayout.setOnClickListener(onClickListener);
        mSoftUpdateLayout.setOnClickListener(onClickListener);
        mSettingFunctionLayout.setOnClickListener(onClickListener);
        mSettingExitLogin.setOnClickListener(onClickListener);
        mRlNotificationSetting.setOnClickListener(onClickListener);
        mAdPushSetting.setOnClickListener(onClickListener);

        // The exit-login button shows only for privilege levels above 1; at level 1 or below it is
        // removed from the layout.
        if (AccountManager.getInstance().getUserPrivilege() > 1) {
            mSettingExitLogin.setVisibility(View.VISIBLE);
        } else {
            mSettingExitLogin.setVisibility(View.GONE);
        }
    }

    private void initView() {
        // Level 1 gets a bold prompt at size 16 instead of user info; any other level shows the
        // cached Announcer, or fetches one when none is cached.
        if (AccountManager.getInstance().getUserPrivilege() == 1) {
            mAccountName.setText(UtFontSizeHelper.formatFontStyleBold("点击登录", 16));
        } else {
            Announcer announcer = AccountManager.getInstance().getAnnouncer();
            if (announcer != null) {
                viewUserInfo(announcer);
            } else {
                requestUser();
            }
        }
    }

    /**
     * The negative button carries the OK label and does the clearing; the positive button,
     * labelled cancel, does nothing.
     */
    private void showCleanDataCacheDialog() {
        DialogViewInfo dialogViewInfo = new DialogViewInfo();
        dialogViewInfo.setTitle(getString(R.string.setting_clean_cache_title));
        dialogViewInfo.setMessage(getString(R.string.setting_clean_cache_message));
        dialogViewInfo.setNegativeName(getString(R.string.button_ok));
        dialogViewInfo.setPositiveName(getString(R.string.button_cancel));

        DialogUtil.getInstance().createDefaultDialog(mContext, dialogViewInfo, new DefaultDialogViewHolder.IDialogClickListener() {
            @Override
            public void onPositiveButtonClick() {

            }

            @Override
            public void onNegativeButtonClick(View negativeButton) {
                // Unicorn's cache and the React plugin tables are cleared on every confirm, even
                // when the file caches are already empty.
                Unicorn.clearCache();
                ReactPlugin.getInstance().clearAllTables(SettingActivity.this);
                // A null text or the exact text 0.0B counts as empty: only the success toast shows
                // and no clearing thread starts.
                if (mSettingCleanCacheSize.getText() == null || mSettingCleanCacheSize.getText().equals("0.0B")) {
                    UtToast.showToast(getString(R.string.setting_clear_cache_success_tips));
                } else {
                    cleanDataCache();
                }
            }

            @Override
            public void onDismissListener() {

            }
        });
    }

    /**
     * Clears the app cache directory and the SD storage directory on a worker thread, together
     * with Fresco's memory and disk caches, then reports on the UI thread. Success needs both
     * directory clears to return true; for example, true for the cache path and false for the SD
     * path gives the failure toast.
     */
    private void cleanDataCache() {
        mSettingCleanCacheLayout.setEnabled(false);
        new Thread(() -> {
            boolean isClean = UtDataCleanHelper.cleanFileCache(UtStringHelper.getStorageCachePath(mContext));
            boolean isCleanSDCache = UtDataCleanHelper.cleanFileCache(UtStorageHelper.getFileStoragePath(mContext, UtStorageHelper.SD_STORAGE_DIC));
            Fresco.getImagePipeline().clearMemoryCaches();
            Fresco.getImagePipeline().clearDiskCaches();

            runOnUiThread(() -> {
                handleCleanCacheData(isClean && isCleanSDCache);
            });
        }).start();
        // Runs on the calling thread right after the worker starts, so it does not wait for the
        // worker's clearing to finish.
        UtImageLoader.clearFileCache(this.getApplicationContext());
    }

    /**
     * Sums both cache locations off the UI thread because walking directories can be slow; the
     * text is set through runOnUiThread because views may only be changed on that thread.
     */
    private void getCacheDataSize() {
        new Thread(() -> {
            String cacheDataSize = UtDataCleanHelper.getCacheSize(UtStringHelper.getStorageCachePath(mContext), UtStorageHelper.getFileStoragePath(mContext, UtStorageHelper.SD_STORAGE_DIC));
            runOnUiThread(() -> {
                handleCleanCacheSize(cacheDataSize);
            });
        }).start();
    }

    private void getAppUpdateInfo() {
        BenewApi.getInstance().getNewAppUpdate(new BenewBaseObserver<VersionUpdateInfo>() {
            @Override
            public void onSuccess(VersionUpdateInfo versionInfo) {
                // If the local version, the response or its version is null, the flag is hidden
                // and no comparison is made.
                if (mCurrentAppVersion != null && versionInfo != null && versionInfo.getVersion() != null) {
                    if (UtStringHelper.versionCompareUpdate(mCurrentAppVersion, versionInfo.getVersion())) {
                        // 有新版本更新
                        mAppSoftwareUpdateFlagIcon.setVisibility(View.VISIBLE);
                    } else {
                        // 已经是最新版本了
                        mAppSoftwareUpdateFlagIcon.setVisibility(View.GONE);
                    }
                } else {
                    mAppSoftwareUpdateFlagIcon.setVisibility(View.GONE);
                }
            }

            // A failed check leaves the flag with whatever visibility it already had.
            @Override
            public void onFailure(ResponseError responseError) {

            }
        });
    }

    /**
     * Flags value 0 requests no extra package details, since only versionName is read.
     */
    private String getAppVersion() {
        PackageManager manager = mContext.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * On success the Announcer is stored in AccountManager before it is shown, so later reads of
     * getAnnouncer find it; any failure opens the account-error dialog.
     */
    private void requestUser() {
        BenewApi.getInstance().getUser(new BenewBaseObserver<Announcer>() {
            @Override
            public void onSuccess(Announcer announcer) {
                AccountManager.getInstance().setAnnouncer(announcer);
                viewUserInfo(announcer);
            }

            @Override
            public void onFailure(ResponseError responseError) {
                showUserExistenceTips();
            }
        });
    }

    /**
     * A null Announcer changes nothing. With a blank name the avatar still loads, using the
     * default cover drawable as placeholder, but the current name text stays.
     */
    private void viewUserInfo(Announcer announcer) {
        if (announcer != null) {
            UtImageLoader.displayImage(mContext, announcer.getAvatarUrl(), mAccountImageView, R.drawable.icon_cover_def_1);
            if (!UtStringHelper.isBlank(announcer.getName())) {
                mAccountName.setText(UtFontSizeHelper.formatFontStyleBold(announcer.getName(), 16));
            }
        }
    }

    /**
     * Built with setCancel(false), and its only action, the negative button, re-arms the guard and
     * calls AccountManager.exitLogin.
     */
    private void showUserExistenceTips() {
        if (!mShowExitLoginEnable) {
            return;
        }
        mShowExitLoginEnable = false;
        DialogViewInfo dialogViewInfo = new DialogViewInfo();
        dialogViewInfo.setTitle(getString(R.string.dialog_config_failure_title));
        dialogViewInfo.setMessage("你的账号登录出现异常，请退出重新登录!");
        dialogViewInfo.setNegativeName(getString(R.string.button_ok));
        dialogViewInfo.setCancel(false);

        DialogUtil.getInstance().createDefaultDialog(mContext, dialogViewInfo, new DefaultDialogViewHolder.IDialogClickListener() {
            @Override
            public void onPositiveButtonClick() {

            }

            @Override
            public void onNegativeButtonClick(View negativeButton) {
                mShowExitLoginEnable = true;
                AccountManager.getInstance().exitLogin();
            }

            @Override
            public void onDismissListener() {
            }
        });
    }

    private void executeClickNotificationSetting() {
        Intent intent = new Intent(this, NotificationSettingActivity.class);
        mContext.startActivity(intent);
    }

    private void executeClickUserInfo() {
        // Opens the user info screen only when funcPrivilegeEnable approves; otherwise the tap
        // ends here.
        if (!AccountManager.getInstance().funcPrivilegeEnable(mContext, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_BABY, AccountManager.ACTION_PRIVILEGE_DIALOG)) {
            return;
        }
        Intent intent = new Intent(mContext, UserInfoActivity.class);
        // Started for a result so that a returned refreshUser flag can trigger a new user fetch.
        startActivityForResult(intent, REQUEST_CODE_GET_USER);
    }

    private void executeClickAboutFunc() {
        Intent intent = new Intent(mContext, SettingAboutActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Hands DJumpManager a JumpModel whose code and linkUrl param select the page to open from
     * this activity.
     */
    private void executeClickReport() {
        JumpModel jumpModel = new JumpModel();
        jumpModel.setCode("AppActiveH5Home");

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("linkUrl", "https://cloud.app-vendor.example/ts/app/Complain");
        jumpModel.setParams(paramsMap);
        DJumpManager.getInstance().jumpTo(this, jumpModel);
    }

    private void executeClickSoftUpdate() {
        Intent intent = new Intent(mContext, UpgradeSoftwareActivity.class);
        mContext.startActivity(intent);
    }

    private void executeClickCleanCache() {
        showCleanDataCacheDialog();
    }

    /**
     * Confirm dialog for logging out: the negative button, labelled as the exit, calls
     * AccountManager.logout with this activity, and the positive button does nothing.
     */
    private void executeClickExitLogin() {
        DialogViewInfo dialogViewInfo = new DialogViewInfo();
        dialogViewInfo.setTitle(getString(R.string.dialog_config_failure_title));
        dialogViewInfo.setMessage("退出账号后，就不能再连接设备或者浏览内容");
        dialogViewInfo.setNegativeName("任性退出");
        dialogViewInfo.setPositiveName("留下");

        DialogUtil.getInstance().createDefaultDialog(mContext, dialogViewInfo, new DefaultDialogViewHolder.IDialogClickListener() {
            @Override
            public void onPositiveButtonClick() {

            }

            @Override
            public void onNegativeButtonClick(View negativeButton) {
                AccountManager.getInstance().logout(SettingActivity.this);
            }

            @Override
            public void onDismissListener() {
            }
        });
    }

    /**
     * Opens the shared web activity, passing the page title and URL as intent extras under AppData
     * keys.
     */
    private void executeClickIntroduceFun() {
        Intent intent = new Intent(mContext, CommonH5X5HomeActivity.class);
        intent.putExtra(AppData.INTENT_WEB_LOADING_TITLE, "特色功能介绍");
        intent.putExtra(AppData.INTENT_WEB_LOADING_URL, "https://cloud.app-vendor.example/fh5/guide/M1allSeriesPage?homeUid=1");
        mContext.startActivity(intent);
    }

    /**
     * OnClickListener
     */
    protected View.OnClickListener onClickListener = (v) -> {
        // Each case maps one id registered in setupViews to its handler; any other id falls to
        // default and is ignored.
        switch (v.getId()) {
            case R.id.account_secure_layout:
                executeClickUserInfo();
                break;
            case R.id.setting_clean_cache_layout:
                executeClickCleanCache();
                break;
            case R.id.rl_notification_setting:
                executeClickNotificationSetting();
                break;
            case R.id.soft_update_layout:
                executeClickSoftUpdate();
                break;
            case R.id.setting_function_layout:
                executeClickIntroduceFun();
                break;
            case R.id.setting_about_layout:
                executeClickAboutFunc();
                break;
            case R.id.setting_report_layout:
                executeClickReport();
                break;
            case R.id.setting_exit_login:
                executeClickExitLogin();
                break;
            case R.id.rl_ad_push_setting:
                doJumpAdPushActivity();
                break;
            default:
                break;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent is ignored whatever its code, since the refresh flag is read
        // from the extras.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_GET_USER:
                // A missing extra defaults to false, so only an explicit true fetches the user
                // again.
                boolean refreshUser = data.getBooleanExtra("refreshUser", false);
                if (refreshUser) {
                    requestUser();
                }
                break;
            default:
                break;
        }
    }

    private void handleCleanCacheSize(String cacheDataSize) {
        mSettingCleanCacheSize.setText(cacheDataSize);
    }

    /**
     * Enables the row again first, then shows the success or failure toast, then rescans so the
     * shown size reflects what is left.
     */
    private void handleCleanCacheData(boolean isClean) {
        mSettingCleanCacheLayout.setEnabled(true);
        if (isClean) {
            UtToast.showToast(getString(R.string.setting_clear_cache_success_tips));
        } else {
            UtToast.showToast(getString(R.string.setting_clear_cache_failure_tips));
        }
        getCacheDataSize();
    }

    private void doJumpAdPushActivity() {
        startActivity(new Intent(this, AdPushSettingActivity.class));
    }
}
