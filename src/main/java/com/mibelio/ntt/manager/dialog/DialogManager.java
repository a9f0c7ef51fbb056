/*
 * Singleton entry point for showing app dialogs: showDialog checks that an activity is current and
 * that the novice guide is not open, then hands the entity to the caller's IDialogStrategy, which
 * builds and shows the actual dialog. The strategies share one showing flag here. They set it when
 * they open a dialog and clear it from their dismiss callbacks, so other code can ask
 * isDialogShowing. The action strings name the cases the strategies switch on, and the priority
 * constants name a priority per dialog kind.
 */
package com.mibelio.ntt.manager.dialog;

import android.app.Activity;

import com.mibelio.ntt.manager.guide.NoviceGuideMasterManager;
import com.mibelio.ntt.model.DialogEntity;
import com.mibelio.ntt.util.UtActivityManager;

import java.util.ArrayList;
import java.util.List;

public class DialogManager {

    public static final String DIALOG_ACTION_TASK_IMAGE = "taskImage";
    public static final String DIALOG_ACTION_UPGRADE = "upgrade";
    public static final String DIALOG_ACTION_REMOVE_FAMILY = "removeFamily";
    public static final String DIALOG_ACTION_APPLY_SUCCESS = "applySuccess";
    public static final String DIALOG_ACTION_LOWER_POWER = "lowPower";

    private boolean mIsDialogShowing = false;

    public static final int DIALOG_MEDAL_PRIORITY = 300; // 徽章窗口
    public static final int DIALOG_SYSTEM_PRIORITY = 1000; //系统窗口
    public static final int DIALOG_NORMAL_PRIORITY = 1; //普通窗口 低电量提示
    public static final int DIALOG_OPERATE_PRIORITY = 500; //运营窗口

    private static DialogManager mDialogManager = null;

    private List<DialogEntity> mDialogEntityList = new ArrayList<>();

    /**
     * Lazily creates the one instance, rechecking inside the class lock so two racing first calls
     * do not build two.
     */
    public static DialogManager getInstance() {
        if (mDialogManager == null) {
            synchronized (DialogManager.class) {
                if (mDialogManager == null) {
                    mDialogManager = new DialogManager();
                }
            }
        }
        return mDialogManager;
    }

    public void showDialog(DialogEntity dialogEntity, IDialogStrategy iDialogStrategy) {
        Activity curActivity = UtActivityManager.getCurrentActivity();
        if (curActivity == null) {
            return;
        }

        // While the novice guide is open the entity is dropped here, not queued for later.
        if (NoviceGuideMasterManager.getInstance().isGuideOpened()) {
            return;
        }

        if (iDialogStrategy != null) {
            iDialogStrategy.showDialog(dialogEntity);
        }
    }


    public void setDialogShowStatus(boolean isDialogShowStatus) {
        mIsDialogShowing = isDialogShowStatus;
    }

    public boolean isDialogShowing() {
        return mIsDialogShowing;
    }


    public void dialogPositiveButtonClick() {

    }

    public void dialogNegativeButtonClick() {

    }

}
