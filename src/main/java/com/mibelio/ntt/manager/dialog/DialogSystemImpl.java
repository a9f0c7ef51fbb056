/*
 * Handles system-level dialogs chosen by the entity's action: app or firmware upgrade, removal
 * from a family, and a successful family join request. Upgrade builds its dialog directly. Removal
 * posts to the main thread, reloads the baby data, then shows a notice whose button resets the
 * app. Apply-success first fetches the family list into mFamilyList, then checks the family id
 * against it before offering a jump to the family circle page. All three set DialogManager's
 * showing flag until dismissed. Removal and apply-success report back to the server once their
 * checks pass.
 */
package com.mibelio.ntt.manager.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.Gravity;

import com.mibelio.ntt.AdActivity;
import com.mibelio.ntt.Foreground;
import com.mibelio.ntt.R;
import com.mibelio.ntt.StartMainActivity;
import com.mibelio.ntt.login.CertificatePhoneActivity;
import com.mibelio.ntt.login.LoginActivity;
import com.mibelio.ntt.login.PasswordLoginActivity;
import com.mibelio.ntt.login.PhoneLoginActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.apk.ApkDownloadManager;
import com.mibelio.ntt.manager.apk.ApkUtil;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.DialogEntity;
import com.mibelio.ntt.model.DialogViewInfo;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.account.AccountFamilyList;
import com.mibelio.ntt.model.account.Family;
import com.mibelio.ntt.my.upgrade.UpgradeFirmwareActivity;
import com.mibelio.ntt.net.NetHelper;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtActivityManager;
import com.mibelio.ntt.util.UtDialogHelper;
import com.mibelio.ntt.util.UtFileHelper;
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtStorageHelper;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;

import java.util.List;
import java.util.Map;

public class DialogSystemImpl implements IDialogStrategy {

    /**
     * Filled by getCurrentFamily from the server's family list and read by isValidFamily and
     * getBabyInFamily. It is null until the first successful fetch and is replaced whole on each
     * fetch.
     */
    private List<Family> mFamilyList;

    @Override
    public void showDialog(DialogEntity dialogEntity) {
        if(dialogEntity == null){
            return;
        }
        String dialogAction = dialogEntity.getDialogAction();

        // Upgrade runs on the calling thread, unlike the removal branch, and apply-success defers
        // all its work to the family-list request; unknown or null actions do nothing.
        if(DialogManager.DIALOG_ACTION_UPGRADE.equals(dialogAction)){
            dialogActionUpgrade(dialogEntity);
        }else if(DialogManager.DIALOG_ACTION_REMOVE_FAMILY.equals(dialogAction)){
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> handleRemoveFamily(dialogEntity));
        }else if(DialogManager.DIALOG_ACTION_APPLY_SUCCESS.equals(dialogAction)){
            getCurrentFamily(dialogEntity);
        }
    }

    private void handleRemoveFamily(DialogEntity dialogEntity) {
        Activity currentActivity = UtActivityManager.getCurrentActivity();
        if(currentActivity == null){
            return;
        }
        // Removal notices are suppressed on ad, startup and login-flow screens.
        if (currentActivity.getClass().equals(AdActivity.class)
                || currentActivity.getClass().equals(StartMainActivity.class)
                || currentActivity.getClass().equals(LoginActivity.class)
                || currentActivity.getClass().equals(PhoneLoginActivity.class)
                || currentActivity.getClass().equals(CertificatePhoneActivity.class)
                || currentActivity.getClass().equals(PasswordLoginActivity.class)
                || currentActivity.getClass().equals(AdActivity.class)) {
            return;
        }

        Map<String, Object> dialogContentInfo = dialogEntity.getDialogContentInfo();
        // The content map must be present. Its "message" becomes the dialog title, while the body
        // text depends on the baby loaded below.
        String message = (String) dialogContentInfo.get("message");

        BenewApi.getInstance().getBabyData(new BenewBaseObserver<AccountBaby>() {
            @Override
            public void onSuccess(AccountBaby accountBaby) {
                if (accountBaby != null) {
                    // The fetched baby is stored first and then read back through AccountManager,
                    // so the text reflects whatever setCurrentBaby keeps.
                    AccountManager.getInstance().setCurrentBaby(accountBaby);
                    try {
                        AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
                        String message2;
                        String negativeBtnText;
                        // With no current baby, the body asks the user to create one and the
                        // button reads got it. Otherwise the body is the switching text followed
                        // by the baby's name, and the button reads switch now.
                        if (currentBaby == null) {
                            message2 = "您还没有宝宝哦，赶紧去创建宝宝吧！";
                            negativeBtnText = "知道了";
                        } else {
                            message2 = "正在切换为" + currentBaby.getName();
                            negativeBtnText = "马上切换";
                        }
                        DialogViewInfo dialogViewInfo = new DialogViewInfo();
                        dialogViewInfo.setTitle(message);
                        dialogViewInfo.setMessage(message2);
                        dialogViewInfo.setNegativeName(negativeBtnText);
                        dialogViewInfo.setCancel(false);
                        // The notice is shown one second after the data arrives, on the looper of
                        // the thread running onSuccess.
                        new Handler().postDelayed(() -> dialogActionRemoveFamily(dialogViewInfo), 1000);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(ResponseError t) {

            }
        });

        // Reported as soon as the baby request is sent, without waiting for its result or for the
        // dialog.
        NetHelper.getInstance().sendMqttReturnToServerByUser();
    }

    private void dialogActionRemoveFamily(DialogViewInfo dialogViewInfo) {

        if(UtActivityManager.getCurrentActivity() == null){
            return;
        }
        DialogManager.getInstance().setDialogShowStatus(true);
        UtDialogHelper.getInstance().showDialogView(dialogViewInfo, new UtDialogHelper.IDialogClickListener() {
            @Override
            public void onPositiveButtonClick() {

            }

            @Override
            public void onNegativeButtonClick() {
                // The negative-slot button, labeled switch now or got it, resets the app through
                // AccountManager.
                AccountManager.getInstance().resetApp();
            }

            @Override
            public void onDismissListener() {
                DialogManager.getInstance().setDialogShowStatus(false);
            }
        });
    }

    private void handleApplySuccess(DialogEntity dialogEntity) {
        Activity currentActivity = UtActivityManager.getCurrentActivity();
        if(currentActivity == null){
            return;
        }
        Foreground foreground = Foreground.get();
        if (foreground.isBackground()) {
            return;
        }

        // The same screen filter as removal, applied only after the background check above.
        if (currentActivity.getClass().equals(AdActivity.class)
                || currentActivity.getClass().equals(StartMainActivity.class)
                || currentActivity.getClass().equals(LoginActivity.class)
                || currentActivity.getClass().equals(PhoneLoginActivity.class)
                || currentActivity.getClass().equals(CertificatePhoneActivity.class)
                || currentActivity.getClass().equals(PasswordLoginActivity.class)
                || currentActivity.getClass().equals(StartMainActivity.class)
                || currentActivity.getClass().equals(AdActivity.class)) {
            return;
        }
        Map<String, Object> dialogContentInfo = dialogEntity.getDialogContentInfo();
        // "familyId" must be an Integer in the content map. Zero or negative ids stop here, before
        // any lookup or server report.
        int familyId = (int) dialogContentInfo.get("familyId");
        if (familyId <= 0) {
            return;
        }
        String message = (String) dialogContentInfo.get("message");

        try {
            // 查找familyId
            boolean validFamily = isValidFamily(familyId);
            // Only a family present in the fetched mFamilyList passes. For example, familyId 42
            // with fetched families 7 and 42 continues, while with 7 and 9 it returns before the
            // server report.
            if (!validFamily) {
                return;
            }

            DialogViewInfo dialogViewInfo = new DialogViewInfo();
            dialogViewInfo.setTitle("提示");
            dialogViewInfo.setMessage(message);
            // The negative slot carries the go-and-see action and the positive slot the not-now
            // label, matching dialogActionApplySuccess, where only the negative click jumps.
            dialogViewInfo.setNegativeName("去查看");
            dialogViewInfo.setPositiveName("暂不");
            dialogViewInfo.setCancel(false);

            new Handler().postDelayed(() -> dialogActionApplySuccess(dialogViewInfo), 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        NetHelper.getInstance().sendMqttReturnToServerByUser();

    }

    private void getCurrentFamily(DialogEntity dialogEntity) {
        BenewApi.getInstance().getFamilyList(new BenewBaseObserver<AccountFamilyList>() {
            @Override
            public void onSuccess(AccountFamilyList accountFamilyList) {
                // handleApplySuccess reads mFamilyList through isValidFamily, so it relies on the
                // assignment below having happened by the time the posted task runs.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> handleApplySuccess(dialogEntity));
                mFamilyList = accountFamilyList.getFamilies();
            }

            @Override
            public void onFailure(ResponseError t) {

            }
        });

    }

    /**
     * Linear scan by uid that skips null entries; an empty or missing list means no family is
     * valid.
     */
    private boolean isValidFamily(int familyID) {
        if (mFamilyList == null || mFamilyList.size() == 0) {
            return false;
        }
        for (int i = 0; i < mFamilyList.size(); i++) {
            Family family = mFamilyList.get(i);
            if (family == null) {
                continue;
            }
            int familyId = family.getUid();
            if (familyId == familyID) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first baby of the family whose uid matches, or null when the list, the family or
     * its babies are missing or empty.
     */
    private AccountBaby getBabyInFamily(int familyID) {

        if (mFamilyList == null || mFamilyList.size() == 0) {
            return null;
        }
        for (int i = 0; i < mFamilyList.size(); i++) {
            Family family = mFamilyList.get(i);
            if (family == null) {
                continue;
            }
            int uid = family.getUid();
            if (familyID == uid) {
                List<AccountBaby> babies = family.getBabies();
                if (babies == null || babies.size() == 0) {
                    return null;
                }
                return babies.get(0);
            }
        }
        return null;
    }


    private void dialogActionApplySuccess(DialogViewInfo dialogViewInfo) {

        if(UtActivityManager.getCurrentActivity() == null) {
            return;
        }

        DialogManager.getInstance().setDialogShowStatus(true);
        UtDialogHelper.getInstance().showDialogView(dialogViewInfo, new UtDialogHelper.IDialogClickListener() {
            @Override
            public void onPositiveButtonClick() {

            }

            @Override
            public void onNegativeButtonClick() {
                JumpModel jumpModel = new JumpModel();
                // The jump carries no params; the family circle page is opened by its code alone.
                jumpModel.setCode("AccountFamilyCircle");
                DJumpManager.getInstance().jumpTo(jumpModel);
            }

            @Override
            public void onDismissListener() {
                DialogManager.getInstance().setDialogShowStatus(false);
            }
        });
    }

    /**
     * 升级
     */
    private void dialogActionUpgrade(DialogEntity dialogEntity) {

        DialogViewInfo dialogViewInfo = dialogEntity.getDialogViewInfo();
        Map<String, Object> dialogContentInfo = dialogEntity.getDialogContentInfo();
        // Content values are cast to String. "version" may be null, since only url and type are
        // checked before showing.
        String type = (String) dialogContentInfo.get("type");
        String version = (String) dialogContentInfo.get("version");
        String url = (String) dialogContentInfo.get("url");
        if (UtStringHelper.isBlank(url) || UtStringHelper.isBlank(type)) {
            // 下载链接 或者 type 为空
            return;
        }

        // The negative slot is the primary update-now action and the positive slot is the not-now
        // choice, as the click handlers below show.
        dialogViewInfo.setNegativeName("立即更新");
        dialogViewInfo.setPositiveName("暂不");

        // A view info with isCancel false loses its not-now label, leaving update-now as the
        // offered choice.
        if(!dialogViewInfo.isCancel()){
            dialogViewInfo.setPositiveName(null);
        }

        dialogViewInfo.setTopPic(R.drawable.ui_version_update_bg);
        dialogViewInfo.setMessageGravity(Gravity.START);


        DialogManager.getInstance().setDialogShowStatus(true);
        UtDialogHelper.getInstance().showCommonDialog(dialogViewInfo, new UtDialogHelper.IDialogClickListener() {

            @Override
            public void onPositiveButtonClick() {
                // Not-now records the skipped version only for firmware; for the android type
                // nothing is stored.
                executeIgnoreUpgrade(type, version);
            }

            @Override
            public void onNegativeButtonClick() {
                // The upgrade starts half a second after the tap, on the looper of the thread
                // delivering the click.
                new Handler().postDelayed(() -> executeStartUpgrade(type, url), 500L);
            }

            @Override
            public void onDismissListener() {
                DialogManager.getInstance().setDialogShowStatus(false);
            }
        });
    }


    /**
     * android 类型下载或安装 apk，其他类型跳往固件升级页面
     */
    private void executeStartUpgrade(String type, String url) {
        Activity currentActivity = UtActivityManager.getCurrentActivity();
        if(currentActivity == null){
            return;
        }
        if (!UtStringHelper.isBlank(url)) {
            // Any type other than "android" is treated as firmware and opens the firmware upgrade
            // screen.
            if ("android".equals(type)) {
                // The file name is the Base64 of the URL bytes, so the same URL always maps to the
                // same file in apkPath and the install and download branches agree on it.
                // Base64.DEFAULT also wraps lines and ends with a newline, which become part of
                // the name.
                String apkName = Base64.encodeToString(url.getBytes(), Base64.DEFAULT);
                String apkPath = UtStorageHelper.getFileStoragePath(currentActivity.getApplicationContext(), UtStorageHelper.STORAGE_APK_PATH);
                boolean apkDownload = ApkUtil.isApkDownload(currentActivity.getApplicationContext(), url);
                // An APK already downloaded is installed at once. Otherwise a download starts with
                // auto-install, after a toast saying it is downloading.
                if (apkDownload) {
                    ApkUtil.installApkFile(currentActivity, UtFileHelper.createFile(apkPath, apkName));
                } else {
                    UtToast.showToast("正在下载应用...");
                    ApkDownloadManager apkDownloadManager = ApkDownloadManager.getInstance(currentActivity);
                    apkDownloadManager.setDownloadFileName(apkName);
                    apkDownloadManager.setDownloadUrl(url);
                    apkDownloadManager.setDownloadPath(apkPath);
                    apkDownloadManager.setAutoInstall(true);
                    apkDownloadManager.download();
                }
            } else {
                // 跳往固件升级页面
                UpgradeFirmwareActivity.start(currentActivity, true);
            }

        }

    }

    private void executeIgnoreUpgrade(String type, String version) {
        Activity currentActivity = UtActivityManager.getCurrentActivity();
        if(currentActivity == null){
            return;
        }
        // Stores the skipped firmware version under "ignoreFirmVersion", overwriting any earlier
        // one.
        if (!"android".equals(type)) {
            // 忽略固件升级
            UtSharePreferences.getInstance().put("ignoreFirmVersion", version);
        }

    }

}
