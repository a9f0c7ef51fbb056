/*
 * Shows operations dialogs one second after being asked, either as a single dialog or as a paged
 * set. showDialog checks for a current activity and a non-null entity, then schedules
 * dialogViewOperate. dialogViewOperate picks the paged form when the entity has no single view
 * info. In both forms the negative button reads a "jump" map, from the content map or from the
 * tapped page's item, and passes its code and params to DJumpManager. Dismissal clears
 * DialogManager's showing flag.
 */
package com.mibelio.ntt.manager.dialog;

import android.app.Activity;
import android.os.Handler;

import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.DialogEntity;
import com.mibelio.ntt.model.DialogViewInfo;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.util.UtActivityManager;
import com.mibelio.ntt.util.UtDialogHelper;
import com.mibelio.ntt.util.UtMapGetter;

import java.util.List;
import java.util.Map;

public class DialogOperateImpl implements IDialogStrategy{

    @Override
    public void showDialog(DialogEntity dialogEntity) {

        Activity currentActivity = UtActivityManager.getCurrentActivity();
        if (currentActivity == null) {
            return;
        }

        if(dialogEntity == null){
            return;
        }


        // 延时一秒执行显示窗口
        Handler handler = new Handler();
        // Handler() binds to the calling thread's looper, so showDialog must be called on a thread
        // that has one, and the dialog is built on that same thread.
        handler.postDelayed(() -> dialogViewOperate(dialogEntity), 1000);

    }

    /**
     * 显示窗口
     *
     */
    private void dialogViewOperate(DialogEntity dialogEntity) {

        DialogViewInfo dialogViewInfo = dialogEntity.getDialogViewInfo();
        // A null single view info selects paged mode, which shows the entity's view info list
        // instead.
        if(dialogViewInfo == null){
            // 显示 viewPager
            showViewPagerDialog(dialogEntity.getDialogViewInfoList());
            return;
        }
        Map<String, Object> dialogContentInfo = dialogEntity.getDialogContentInfo();

        UtDialogHelper.getInstance().showOperateDialog(dialogViewInfo, new UtDialogHelper.IDialogClickListener() {
            @Override
            public void onPositiveButtonClick() {

            }

            @Override
            public void onNegativeButtonClick() {
                // The content map is captured when the dialog is built and read only on tap. Its
                // "jump" entry, when present, must be a map with a "code"; a missing "params"
                // entry gives the jump null params.
                Map<String, Object> objectMap = (Map<String, Object>) dialogContentInfo.get("jump");
                // 点击跳转 、 关闭窗口
                if (objectMap != null) {

                    JumpModel jumpModel = new JumpModel();
                    jumpModel.setCode(UtMapGetter.getMapObject2String(objectMap, "code"));

                    jumpModel.setParams((Map<String, Object>) objectMap.get("params"));
                    DJumpManager.getInstance().jumpTo(jumpModel);
                }
            }

            @Override
            public void onDismissListener() {
                DialogManager.getInstance().setDialogShowStatus(false);
            }
        });
    }

    private void showViewPagerDialog(List<DialogViewInfo> dialogViewInfoList) {

        UtDialogHelper.getInstance().showOperateDialog(dialogViewInfoList, new UtDialogHelper.IDialogClickListener() {
            @Override
            public void onPositiveButtonClick() {

            }

            @Override
            public void onNegativeButtonClick() {
            }

            // Paged dialogs report the tapped page's item map, so each page can jump to its own
            // target; the no-argument overload above does nothing here.
            @Override
            public void onNegativeButtonClick(Map<String, Object> item) {
                Map<String, Object> objectMap = (Map<String, Object>) item.get("jump");
                // 点击跳转 、 关闭窗口
                if (objectMap != null) {

                    JumpModel jumpModel = new JumpModel();
                    jumpModel.setCode(UtMapGetter.getMapObject2String(objectMap, "code"));

                    jumpModel.setParams((Map<String, Object>) objectMap.get("params"));
                    DJumpManager.getInstance().jumpTo(jumpModel);
                }
            }

            @Override
            public void onDismissListener() {
                DialogManager.getInstance().setDialogShowStatus(false);
            }
        });
    }
}
