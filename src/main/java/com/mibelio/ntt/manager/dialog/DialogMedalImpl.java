/*
 * Shows the medal-lit dialog. showDialog checks that the app is in the foreground, that a usable
 * activity is current and that the entity carries content. It then posts the dialog build to the
 * main thread and reports back to the server. Tapping the dialog's negative button opens the medal
 * detail page for the medal id taken from the content map.
 */
package com.mibelio.ntt.manager.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mibelio.ntt.AdActivity;
import com.mibelio.ntt.Foreground;
import com.mibelio.ntt.StartMainActivity;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.DialogEntity;
import com.mibelio.ntt.model.DialogViewInfo;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.net.NetHelper;
import com.mibelio.ntt.util.UtActivityManager;
import com.mibelio.ntt.util.UtDialogHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 徽章 点亮
 */
public class DialogMedalImpl implements IDialogStrategy {

    @Override
    public void showDialog(DialogEntity dialogEntity) {
        Foreground foreground = Foreground.get();
        if (foreground.isBackground()) {
            return;
        }
        Activity currentActivity = UtActivityManager.getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        // Ad and startup screens are skipped so this dialog is never shown over them.
        if (currentActivity.getClass().equals(AdActivity.class) || currentActivity.getClass().equals(StartMainActivity.class) || currentActivity.getClass().equals(AdActivity.class)) {
            return;
        }
        if (dialogEntity == null) {
            return;
        }

        Map<String, Object> dialogContentInfo = dialogEntity.getDialogContentInfo();
        if (dialogContentInfo == null) {
            return;
        }

        // The content map must hold "mapId" as an Integer; a missing value or another type throws
        // during unboxing, before anything is posted or reported.
        int mapId = (int) dialogContentInfo.get("mapId");
        Handler handler = new Handler(Looper.getMainLooper());
        // Posting to the main looper lets showDialog be called from a background thread; the
        // server report on the next line runs without waiting for the dialog to appear.
        handler.post(() -> dialogViewMedal(dialogEntity.getDialogViewInfo(), mapId));
        NetHelper.getInstance().sendMqttReturnToServerByUser();
    }

    private void dialogViewMedal(DialogViewInfo dialogViewInfo, int medalId) {
        Activity currentActivity = UtActivityManager.getCurrentActivity();
        if (currentActivity == null) {
            return;
        }

        UtDialogHelper.getInstance().showMedalDialog(dialogViewInfo, new UtDialogHelper.IDialogClickListener() {
            @Override
            public void onPositiveButtonClick() {

            }

            @Override
            public void onNegativeButtonClick() {

                JumpModel jumpModel = new JumpModel();
                jumpModel.setCode("MedalDetail");
                Map<String, Object> map = new HashMap<>();
                map.put("uid", medalId);
                jumpModel.setParams(map);
                DJumpManager.getInstance().jumpTo(jumpModel);

            }

            @Override
            public void onDismissListener() {

            }
        });
    }
}
