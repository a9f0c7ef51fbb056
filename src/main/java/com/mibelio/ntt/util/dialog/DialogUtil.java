/*
 * Builds and shows the app's dialogs on top of the DDialog builder. Each method sets up a
 * DDialog.Builder with a layout, an animation style, a gravity and cancel rules. It then registers
 * a build-child callback that creates a view holder once the dialog view exists, so the views are
 * bound inside the holder and not here. The default dialogs go to DDialogsManager through a
 * DialogWrapper, while the lights-and-display sheet calls show() on its builder directly. The
 * class holds no state besides its shared instance.
 */
package com.mibelio.ntt.util.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.mibelio.dialogmodule.DDialog;
import com.mibelio.dialogmodule.manager.DDialogsManager;
import com.mibelio.dialogmodule.manager.DialogWrapper;
import com.mibelio.ntt.R;
import com.mibelio.ntt.model.DialogViewInfo;
import com.mibelio.ntt.util.dialog.viewholder.DefaultDialogViewHolder;
import com.mibelio.ntt.util.dialog.viewholder.LightsAndDisplayViewHolder;

import java.util.List;
import java.util.Map;

public class DialogUtil {

    private static DialogUtil mDialogUtil;

    /**
     * Lazily creates the shared instance, checking again for null under the class lock before
     * constructing it.
     */
    public static DialogUtil getInstance() {
        if (mDialogUtil == null) {
            synchronized (DialogUtil.class) {
                if (mDialogUtil == null) {
                    mDialogUtil = new DialogUtil();
                }
            }
        }
        return mDialogUtil;
    }

    /**
     * Variant for a view the caller supplies; that view must contain every id
     * DefaultDialogViewHolder looks up. DialogViewInfo.isCancel() feeds both setCancelable and
     * setCancelableOutSide, so they always match.
     */
    public void createDefaultDialog(Context context, View view, DialogViewInfo dialogViewInfo, DefaultDialogViewHolder.IDialogClickListener dialogClickListener) {
        DDialog.Builder builder = new DDialog.Builder(context);
        builder.setDialogView(view);
        builder.setAnimStyle(R.style.CustomAlertDialog);
        builder.setGravity(Gravity.CENTER);
        builder.setWindowBackgroundP(0.7f);
        builder.setCancelable(dialogViewInfo.isCancel());
        builder.setCancelableOutSide(dialogViewInfo.isCancel());
        // The dismiss callback is optional; with a null listener it does nothing.
        builder.setOnDismissListener(dialog -> {
            if (dialogClickListener != null) {
                dialogClickListener.onDismissListener();
            }
        });
        // The holder is created only when the dialog builds its child view, and refreshUI fills it
        // from dialogViewInfo at that moment.
        builder.setBuildChildListener((dialog, view1, id) -> new DefaultDialogViewHolder(dialog, view1, dialogViewInfo, dialogClickListener).refreshUI());

        // Shown through requestShow on the shared DDialogsManager rather than by builder.show().
        DialogWrapper dialogWrapper = new DialogWrapper(builder);
        DDialogsManager.getInstance().requestShow(dialogWrapper);
    }

    /**
     * Same setup as the overload above, but it inflates R.layout.cm_alert_dialog instead of taking
     * a view.
     */
    public void createDefaultDialog(Context context, DialogViewInfo dialogViewInfo, DefaultDialogViewHolder.IDialogClickListener dialogClickListener) {
        DDialog.Builder builder = new DDialog.Builder(context);
        builder.setDialogView(R.layout.cm_alert_dialog);
        builder.setAnimStyle(R.style.CustomAlertDialog);
        builder.setGravity(Gravity.CENTER);
        builder.setWindowBackgroundP(0.7f);
        builder.setCancelable(dialogViewInfo.isCancel());
        builder.setCancelableOutSide(dialogViewInfo.isCancel());
        builder.setOnDismissListener(dialog -> {
            if (dialogClickListener != null) {
                dialogClickListener.onDismissListener();
            }
        });
        builder.setBuildChildListener((dialog, view, id) -> new DefaultDialogViewHolder(dialog, view, dialogViewInfo, dialogClickListener).refreshUI());

        DialogWrapper dialogWrapper = new DialogWrapper(builder);
        DDialogsManager.getInstance().requestShow(dialogWrapper);
    }

    /**
     * Full-width sheet at the bottom for lightsAndDisplayList; it is always cancelable and goes
     * straight to builder.show(), not through DDialogsManager.
     */
    public void createLightsAndDisplayDialog(Context context, List<Map<String, Object>> lightsAndDisplayList, LightsAndDisplayViewHolder.IDialogClickListener dialogClickListener) {
        DDialog.Builder builder = new DDialog.Builder(context);
        builder.setDialogView(R.layout.layout_light_info_view);
        builder.setAnimStyle(R.style.AnimUp);
        builder.setGravity(Gravity.BOTTOM);
        builder.setScreenWidthP(1.0f);
        builder.setWindowBackgroundP(0.7f);
        builder.setCancelable(true);
        builder.setCancelableOutSide(true);
        // The list is handed to refreshUI here, so it is read when the dialog view is built, not
        // when this method is called.
        builder.setBuildChildListener((dialog, view, id) -> new LightsAndDisplayViewHolder(dialog, view, dialogClickListener).refreshUI(lightsAndDisplayList));
        builder.show();
    }
}
