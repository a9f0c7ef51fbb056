/*
 * Handles two ordinary dialogs chosen by the entity's action: the low-power tip and the task-image
 * dialog. showDialog only dispatches, posting the matching builder to the main thread and ignoring
 * other actions. Each builder rechecks the current activity when it runs, skips ad and startup
 * screens, then shows its dialog through UtDialogHelper. Dismissing either dialog clears
 * DialogManager's shared showing flag. Dismissing the low-power tip also stores the dismissal time
 * in preferences.
 */
package com.mibelio.ntt.manager.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mibelio.ntt.AdActivity;
import com.mibelio.ntt.StartMainActivity;
import com.mibelio.ntt.model.DialogEntity;
import com.mibelio.ntt.model.DialogViewInfo;
import com.mibelio.ntt.util.UtActivityManager;
import com.mibelio.ntt.util.UtDialogHelper;
import com.mibelio.ntt.util.UtSharePreferences;

public class DialogNormalImpl implements IDialogStrategy {


    @Override
    public void showDialog(DialogEntity dialogEntity) {
        if (dialogEntity == null) {
            return;
        }

        String dialogAction = dialogEntity.getDialogAction();
        DialogViewInfo dialogViewInfo = dialogEntity.getDialogViewInfo();
        // The constant is compared first, so a null action matches neither branch and nothing is
        // shown.
        if (DialogManager.DIALOG_ACTION_LOWER_POWER.equals(dialogAction)) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> showLowPowerDialog(dialogViewInfo));
        } else if (DialogManager.DIALOG_ACTION_TASK_IMAGE.equals(dialogAction)) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> showTaskImageDialog(dialogViewInfo));
        }
    }

    private void showTaskImageDialog(DialogViewInfo dialogViewInfo) {
        // This check runs when the posted task runs, not when it was posted, so it sees the screen
        // that is current at display time.
        Activity currentActivity = UtActivityManager.getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        if (currentActivity.getClass().equals(AdActivity.class) || currentActivity.getClass().equals(StartMainActivity.class) || currentActivity.getClass().equals(AdActivity.class)) {
            return;
        }
        // Raised before showing and lowered only by the dismiss callback below.
        DialogManager.getInstance().setDialogShowStatus(true);
        UtDialogHelper.getInstance().showTaskDialog(dialogViewInfo, new UtDialogHelper.IDialogClickListener() {
            @Override
            public void onPositiveButtonClick() {

            }

            @Override
            public void onNegativeButtonClick() {

            }

            @Override
            public void onDismissListener() {
                DialogManager.getInstance().setDialogShowStatus(false);
            }
        });
    }

    /**
     * 显示低电量提示窗口
     */
    private void showLowPowerDialog(DialogViewInfo dialogViewInfo) {
        Activity currentActivity = UtActivityManager.getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        if (currentActivity.getClass().equals(AdActivity.class) || currentActivity.getClass().equals(StartMainActivity.class) || currentActivity.getClass().equals(AdActivity.class)) {
            return;
        }
        UtDialogHelper.getInstance().showDialogView(dialogViewInfo, new UtDialogHelper.IDialogClickListener() {
            @Override
            public void onPositiveButtonClick() {

            }

            @Override
            public void onNegativeButtonClick() {

            }

            @Override
            public void onDismissListener() {
                long currentTime = System.currentTimeMillis();
                // The key holds the epoch milliseconds of the most recent dismissal and is
                // overwritten on each one.
                UtSharePreferences.getInstance().put("preferences_low_power_tips_date", currentTime);
                DialogManager.getInstance().setDialogShowStatus(false);
            }
        });
    }
}
