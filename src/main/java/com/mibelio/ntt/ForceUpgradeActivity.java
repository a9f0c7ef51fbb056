/*
 * Runs the in-app upgrade screen. loadView reads the "error" text and setupViews picks a forced or
 * optional mode from the "func_force_upgrade_enable" extra, which defaults to forced.
 * getUpdateVersion then asks the server for the Android version info and stores its download URL.
 * If that APK is already on disk it is installed at once. Otherwise the button starts
 * ApkDownloadManager with this activity as listener, and the listener callbacks move their UI
 * changes onto the main thread. In forced mode, back or the action-bar back finishes the screen
 * and sends the whole task to the background.
 */
package com.mibelio.ntt;

import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.mibelio.ntt.manager.apk.ApkDownloadManager;
import com.mibelio.ntt.manager.apk.ApkUtil;
import com.mibelio.ntt.manager.apk.OnDownloadListener;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.VersionInfo;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtFileHelper;
import com.mibelio.ntt.util.UtStorageHelper;
import com.mibelio.ntt.util.UtStringHelper;

import java.io.File;

public class ForceUpgradeActivity extends BaseActivity implements OnDownloadListener {

    private Context mContext;

    @BindView(R.id.cover)
    ImageView mCover;
    @BindView(R.id.des)
    TextView mDes;
    @BindView(R.id.des_1)
    TextView mDes1;
    @BindView(R.id.upgrade_progress)
    ProgressBar mUpgradeProgress;
    @BindView(R.id.upgrade_button)
    Button mUpgradeButton;
    @BindView(R.id.upgrade_progress_des)
    TextView mUpgradeProgressDes;

    private String mErrorDes;
    private String mUrl;
    /**
     * Set from the intent in setupViews, then read by both back handlers to choose between leaving
     * the app and a normal back.
     */
    private boolean mIsUpgradeEnable = false;

    private View.OnClickListener onClickListener = v -> downloadInstallApk();

    @Override
    protected void loadView() {
        mContext = this;
        if (getIntent() != null) {
            mErrorDes = getIntent().getStringExtra("error");
        }

        setupViews();
    }

    private void setupViews() {
        // With the extra absent the screen is forced: the action bar is hidden and back moves the
        // task away.
        mIsUpgradeEnable = getIntent().getBooleanExtra("func_force_upgrade_enable", true);
        if (mIsUpgradeEnable) {
            mBaseActionBar.setVisibility(View.GONE);
        } else {
            mBaseActionBar.setViewResource("升级");
        }
        mCover.setImageResource(R.drawable.icon_app_status_7);
        mUpgradeButton.setText("立刻升级");
        mUpgradeButton.setOnClickListener(onClickListener);
        mDes.setText(mErrorDes);
        getUpdateVersion();
    }

    private void getUpdateVersion() {
        // The loading state stays until one of the two callbacks replaces it with normal or error.
        setBaseViewState(VIEW_STATE_LOADING);
        BenewApi.getInstance().getUpdate("android", false, new BenewBaseObserver<VersionInfo>() {
            @Override
            public void onSuccess(VersionInfo versionInfo) {
                setBaseViewState(VIEW_STATE_NORMAL);

                // With no version info mUrl stays null, so downloadInstallApk returns at its blank
                // check and the button does nothing.
                if (versionInfo == null) {
                    return;
                }

                mUrl = versionInfo.getUrl();
                mDes1.setText(versionInfo.getInfo());

                boolean isApkDownload = ApkUtil.isApkDownload(getApplicationContext(), mUrl);
                if (isApkDownload) {
                    // Same name, encoding and directory as downloadInstallApk uses, so this points
                    // at the file that a finished download left there.
                    String fileName = Base64.encodeToString(mUrl.getBytes(), Base64.DEFAULT);
                    File apkFile = UtFileHelper.createFile(
                            UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_APK_PATH), fileName);
                    ApkUtil.installApkFile(mContext, apkFile);
                }
            }

            @Override
            public void onFailure(ResponseError t) {
                setBaseViewState(VIEW_STATE_ERROR);
            }
        });
    }

    /**
     * Two guards come before any download starts: no URL yet means nothing to fetch, and a
     * download already running only relabels the button. getInstance() without a context is
     * null-checked here, while getInstance(mContext) below is the call used to start the download.
     */
    private void downloadInstallApk() {
        if (UtStringHelper.isBlank(mUrl)) {
            return;
        }
        if (ApkDownloadManager.getInstance() != null && ApkDownloadManager.getInstance().isDownloading()) {
            mUpgradeButton.setText("正在下载中...");
            return;
        }
        String downloadFileName = Base64.encodeToString(mUrl.getBytes(), Base64.DEFAULT);
        String downloadDirPath = UtStorageHelper.getFileStoragePath(getApplicationContext(), UtStorageHelper.STORAGE_APK_PATH);
        ApkDownloadManager apkDownloadManager = ApkDownloadManager.getInstance(mContext);
        apkDownloadManager.setDownloadFileName(downloadFileName);
        apkDownloadManager.setDownloadUrl(mUrl);
        apkDownloadManager.setDownloadPath(downloadDirPath);
        // Installing is left to the manager; the finish callback here only updates the screen.
        apkDownloadManager.setAutoInstall(true);
        apkDownloadManager.setOnDownloadListener(this);
        apkDownloadManager.download();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Forced mode ends this screen and moves the task back instead of revealing the activity
     * underneath.
     */
    @Override
    public void onBackPressed() {
        if (mIsUpgradeEnable) {
            finish();
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActionBarBackViewClick() {
        if (mIsUpgradeEnable) {
            finish();
            moveTaskToBack(true);
        } else {
            finish();
        }
    }

    /**
     * Multiplies before dividing in long arithmetic, so the percentage is exact before the cast.
     * For example, 5,000,000 of 20,000,000 bytes gives 500,000,000 / 20,000,000 = 25. total must
     * be above zero.
     */
    private void updateProgress(long downloaded, long total) {
        int progress = (int) (downloaded * 100 / total);
        mUpgradeProgress.setProgress(progress);
        String progressStr = "正在下载 " + progress + "%";
        mUpgradeProgressDes.setText(progressStr);
    }

    //region ApkDownloadManager 的回调

    @Override
    public void start() {
        // Listener callbacks may arrive off the main thread; runOnUiThread runs the block now on
        // the main thread or posts it there.
        runOnUiThread(() -> {
            mUpgradeProgress.setVisibility(View.VISIBLE);
            mUpgradeButton.setVisibility(View.GONE);
            mUpgradeButton.setEnabled(false);
            mUpgradeProgressDes.setVisibility(View.VISIBLE);
            mUpgradeProgressDes.setText("正在下载中...");
        });
    }

    @Override
    public void downloading(long max, long progress) {
        // The listener passes (max, progress) but updateProgress takes (downloaded, total), so the
        // arguments are swapped on purpose here.
        runOnUiThread(() -> updateProgress(progress, max));
    }

    @Override
    public void finish(File file) {
        runOnUiThread(() -> {
            mUpgradeProgress.setVisibility(View.GONE);
            mUpgradeButton.setEnabled(true);
            mUpgradeButton.setVisibility(View.VISIBLE);
            mUpgradeButton.setText("安装中...");
            mUpgradeProgressDes.setVisibility(View.GONE);
        });
    }

    @Override
    public void error(Exception e) {
        // Brings the button back and re-enables it so the user can try the download again.
        runOnUiThread(() -> {
            mUpgradeProgress.setVisibility(View.GONE);
            mUpgradeButton.setEnabled(true);
            mUpgradeButton.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void cancel() {

    }

    //endregion

    @Override
    protected int getLayoutId() {
        // Layout for this activity; it must contain every id bound in
        // ForceUpgradeActivity_ViewBinding.
        return R.layout.activity_force_upgrade;
    }
}
