/*
 * Shows the installed app's version and, when the version comparison calls for it, lets the user
 * open a download link for the server's release. loadView calls initBaseView, which reads the
 * installed versionName from PackageManager and only then requests the latest release through
 * BenewApi. The success callback stores the result in mVersionInfo, and initVersionInfo switches
 * the status button between an enabled update state and a disabled current state. A click on the
 * enabled button runs downloadApk, which repeats the same comparison and opens the release URL
 * with an ACTION_VIEW intent.
 */
package com.mibelio.ntt.my.upgrade;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.BaseActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.VersionUpdateInfo;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtFontSizeHelper;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;

/**
 * 软件升级
 */
public class UpgradeSoftwareActivity extends BaseActivity {

    @BindView(R.id.upgrade_software_icon)
    ImageView mUpgradeSoftwareIcon;
    @BindView(R.id.upgrade_software_name)
    TextView mUpgradeSoftwareName;
    @BindView(R.id.upgrade_software_version)
    TextView mUpgradeSoftwareVersion;
    @BindView(R.id.upgrade_new_icon)
    ImageView mUpgradeNewIcon;
    @BindView(R.id.software_upgrade_info_1)
    TextView mSoftwareUpgradeInfo1;
    @BindView(R.id.software_upgrade_info_2)
    TextView mSoftwareUpgradeInfo2;
    @BindView(R.id.software_upgrade_progress)
    ProgressBar mSoftwareUpgradeProgress;
    @BindView(R.id.software_upgrade_status)
    Button mSoftwareUpgradeStatus;

    /**
     * Installed versionName. It stays null when the package lookup fails, and in that case no
     * server request is made.
     */
    private String mSoftwareVersion;
    /**
     * Release data from the last successful server response; null until that response arrives.
     */
    private VersionUpdateInfo mVersionInfo;

    /**
     * Only the status button is given this listener, and only in the update branch of
     * initVersionInfo, so the switch has a single live case.
     */
    private View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.software_upgrade_status:
                downloadApk();
                break;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upgrade_software;
    }

    @Override
    protected void loadView() {
        initBaseView();
    }

    private void initBaseView() {
        setBaseActionBarView("软件升级");
        mUpgradeSoftwareName.setText(UtFontSizeHelper.formatFontStyleBold("牛听听", 16));
        // The version lookup gates the network request: with no PackageInfo, the version row is
        // never filled.
        PackageInfo packageInfo = getPackageInfo();
        if (packageInfo != null) {
            mSoftwareVersion = packageInfo.versionName;
            getSoftwareInfo();
        }
    }

    private void getSoftwareInfo() {
        // The result comes back only through onSuccess, and the screen is updated only from that
        // callback.
        BenewApi.getInstance().getNewAppUpdate(new BenewBaseObserver<VersionUpdateInfo>() {
            @Override
            public void onSuccess(VersionUpdateInfo versionUpdateInfo) {
                mVersionInfo = versionUpdateInfo;
                initVersionInfo();
            }

            // Errors are dropped: the version text and the button stay as the layout defines them,
            // with no retry or message.
            @Override
            public void onFailure(ResponseError responseError) {
            }
        });
    }

    private void initVersionInfo() {
        // All three values are needed for the comparison and the version label; if any one is
        // missing, the screen is left untouched.
        if (mVersionInfo == null || mVersionInfo.getVersion() == null || mSoftwareVersion == null) {
            return;
        }

        // Argument order is installed version first and server version second; a true result
        // selects the update layout.
        if (UtStringHelper.versionCompareUpdate(mSoftwareVersion, mVersionInfo.getVersion())) {
            mUpgradeSoftwareVersion.setText("版本号: V" + mSoftwareVersion);
            mUpgradeNewIcon.setVisibility(View.VISIBLE);
            mSoftwareUpgradeInfo1.setText(UtFontSizeHelper.formatFontStyleBold("版本更新说明", 14));
            mSoftwareUpgradeInfo2.setText(mVersionInfo.getInfo());
            mSoftwareUpgradeStatus.setText("立即更新");
            mSoftwareUpgradeStatus.setEnabled(true);
            // The listener is attached only here, so in the other state the button never reacts,
            // and it is disabled there as well.
            mSoftwareUpgradeStatus.setOnClickListener(onClickListener);
            mSoftwareUpgradeStatus.setBackground(new GradientDrawableWidget().setupActiveStatus());
        } else {
            mUpgradeSoftwareVersion.setText("版本号: V" + mSoftwareVersion);
            mSoftwareUpgradeStatus.setText("当前是最新版本");
            mUpgradeNewIcon.setVisibility(View.GONE);
            mSoftwareUpgradeStatus.setEnabled(false);
            mSoftwareUpgradeStatus.setBackground(new GradientDrawableWidget().setupCommonStatus());
        }
    }

    private void downloadApk() {
        // Repeats initVersionInfo's checks, so a click opens a link only while the same comparison
        // still returns true.
        if (mVersionInfo == null || mVersionInfo.getVersion() == null || mSoftwareVersion == null) {
            return;
        }
        if (UtStringHelper.versionCompareUpdate(mSoftwareVersion, mVersionInfo.getVersion())) {
            // Any exception from building or starting the intent is caught, such as
            // ActivityNotFoundException when no app can handle the URL. It is reported with a
            // toast instead of ending the screen.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mVersionInfo.getUrl())));
            } catch (Exception e) {
                e.printStackTrace();
                UtToast.showToast("打开浏览器失败，请检查是否安装浏览器");
            }
        }
    }

    /**
     * Checks resolveActivity first, so the chooser appears only when some app can handle the URL;
     * otherwise a warning toast is shown.
     */
    private void openBrowser(String downloadUrl) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(downloadUrl));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            UtToast.showWarningToast(getApplicationContext(), "请下载浏览器");
        }
    }

    /**
     * Flag 0 asks for basic package data only. A NameNotFoundException is logged and turns into a
     * null return, which initBaseView treats as having no version.
     */
    private PackageInfo getPackageInfo() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }
}
