/*
 * Shows the app's popups on whichever activity UtActivityManager reports as current. Each popup is
 * built from a DialogViewInfo or a push payload, and taps and dismissal are reported through
 * IDialogClickListener. The same object also drives the app upgrade: showUpgradeDialog stores its
 * dialog and root view in fields, then downloadOrInstallApk records the URL and starts an Aria
 * download. The @Download callbacks then update the progress bar in that view and install the file
 * when it finishes. The dialogPlus field is shared by the upgrade dialog and the multi-page
 * operate dialog, so dismissDialog and a download failure close whichever of the two was stored
 * last. Several dialogs also remove entries from a JSON map of cached pushes kept in MMKV under
 * the key push_cache.
 */
package com.mibelio.ntt.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.mibelio.ddynamiccards.views.widgets.GradientDrawableWidget;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.customui.CmScrollView;
import com.mibelio.ntt.manager.apk.ApkUtil;
import com.mibelio.ntt.manager.dialog.DialogManager;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.manager.track.TrackBindDataHelper;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.DialogViewInfo;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.net.socket.PusherEntity;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bralanor.tracker.base.BaseTrackQuickAdapter;
import com.bralanor.tracker.base.DTrackBaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 对话框管理类
 */

public class UtDialogHelper {

    /**
     * Main-thread handler used by showUserRightsDialog, so its view work runs on the UI thread
     * whichever thread calls it.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Callbacks the dialogs report to. Which button calls which method differs per dialog: the
     * medal, task, purchase-VIP and operate dialogs report their single action through
     * onNegativeButtonClick.
     */
    public interface IDialogClickListener {
        void onNegativeButtonClick();

        /**
         * Does nothing by default. Only the list form of showOperateDialog calls this overload,
         * passing the content map of the tapped page.
         */
        default void onNegativeButtonClick(Map<String, Object> item) {

        }

        void onPositiveButtonClick();

        /**
         * Every dialog that takes a listener calls this from its dismiss listener. It therefore
         * also fires when a button handler dismisses the dialog, not only when the user cancels.
         */
        void onDismissListener();
    }

    /**
     * Holds the dialog last built by showUpgradeDialog or by the list form of showOperateDialog.
     * dismissDialog, the cancel choice in showWarningDialog, and taskFail all close whatever it
     * holds.
     */
    private DialogPlus dialogPlus;
    /**
     * Root view of the upgrade dialog. downloadOrInstallApk does nothing while it is null, and the
     * download callbacks look up the progress bar and label inside it.
     */
    private ViewGroup mDialogView;
    /**
     * URL of the current APK download, which is also the key Aria gives the task. running and
     * taskComplete ignore any task whose key differs.
     */
    private String mUrl;

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this nested class. JVM
     * class initialization guarantees that creation happens once.
     */
    private static class SingletonHolder {
        private static final UtDialogHelper INSTANCE = new UtDialogHelper();
    }


    public static UtDialogHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Registers this object with Aria so download events reach running, taskComplete and taskFail.
     * If registration throws, the error is only logged and the object is still constructed.
     */
    public UtDialogHelper() {
        try {
            Aria.download(this).register();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("下载监听注册失败！！！", e.getMessage());
        }
    }

    /**
     * Builds a CmAlertDialog with an optional icon, a title, a message and two buttons. Each
     * button dismisses first and then calls its listener method, and any dismissal also reports
     * onDismissListener.
     */
    public void showDialogView(DialogViewInfo viewInfo, final IDialogClickListener dialogClickListener) {
        Activity activity = UtActivityManager.getCurrentActivity();
        if (activity == null) return;
        // Returns without showing anything when the current activity's window lacks focus, for
        // example while another dialog holds focus.
        if (activity.hasWindowFocus() == false) return;

        if (viewInfo == null) return;

        CmAlertDialog.Builder builder = new CmAlertDialog(activity).getInstance();

        String iconUrl = viewInfo.getIconUrl();
        // The icon URL is passed to the builder only when it is not blank.
        if (UtStringHelper.isBlank(iconUrl) == false) {
            builder.setIconUrl(iconUrl);
        }
        builder.setTitle(viewInfo.getTitle());
        builder.setMessage(viewInfo.getMessage());
        builder.setNegativeButton(viewInfo.getNegativeName(), (dialogInterface, which) -> {
            dialogInterface.dismiss();
            if (dialogClickListener != null) {
                dialogClickListener.onNegativeButtonClick();
            }
        });
        builder.setPositiveButton(viewInfo.getPositiveName(), (dialogInterface, which) -> {
            dialogInterface.dismiss();
            if (dialogClickListener != null) {
                dialogClickListener.onPositiveButtonClick();
            }
        });

        CmAlertDialog dialog = builder.create();
        dialog.setOnDismissListener(dialog1 -> {
            if (dialogClickListener != null) {
                dialogClickListener.onDismissListener();
            }
        });
        // isCancel decides whether the dialog can be cancelled without pressing one of its
        // buttons.
        dialog.setCancelable(viewInfo.isCancel());

        dialog.show();
    }

    /**
     * 勋章提醒弹窗
     *
     * @param viewInfo             数据
     * @param dialogClickListener  监听器
     */
    public void showMedalDialog(DialogViewInfo viewInfo, final IDialogClickListener dialogClickListener) {
        // Unlike showDialogView, this method does not check window focus. The dialog is shown
        // first, and its texts, icon and click handlers are filled in afterwards within the same
        // call.
        Activity activity = UtActivityManager.getCurrentActivity();
        if (activity == null) return;

        ViewGroup dialogView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.layout_medal_dialog_view, null);
        TextView title = dialogView.findViewById(R.id.title);
        TextView message = dialogView.findViewById(R.id.message);
        TextView button = dialogView.findViewById(R.id.button);
        ImageView icon = dialogView.findViewById(R.id.icon);
        ImageView close = dialogView.findViewById(R.id.close);

        GradientDrawableWidget gradientDrawableWidget = new GradientDrawableWidget();
        // GradientDrawableWidget styles the action button; the common and upgrade dialogs style
        // their negative buttons with the same call.
        gradientDrawableWidget.setupActiveStatus(button);

        DialogPlus dialog = DialogPlus.newDialog(activity)
                .setContentHolder(new ViewHolder(dialogView))
                .setCancelable(viewInfo.isCancel())
                .setContentBackgroundResource(R.color.transparent)
                .setGravity(Gravity.CENTER)
                .setOnDismissListener(dialog1 -> {
                    if (dialogClickListener != null) {
                        dialogClickListener.onDismissListener();
                    }
                }).create();
        dialog.show();
        // Title and button label become bold text at sizes 20 and 16 through UtFontSizeHelper. The
        // button label is fixed text, not taken from viewInfo.
        title.setText(UtFontSizeHelper.formatFontStyleBold(viewInfo.getTitle(), 20));
        button.setText(UtFontSizeHelper.formatFontStyleBold("查看获得勋章", 16));
        message.setText(viewInfo.getMessage());
        String iconUrl = viewInfo.getIconUrl();
        if (UtStringHelper.isBlank(iconUrl) == false) {
            UtImageLoader.displayImage(activity.getApplicationContext(), iconUrl, icon);
        }


        // The action button dismisses and reports onNegativeButtonClick. The close icon only
        // dismisses, so in that case the listener receives onDismissListener alone.
        button.setOnClickListener(v -> {
            dialog.dismiss();
            if (dialogClickListener != null) {
                dialogClickListener.onNegativeButtonClick();
            }
        });
        close.setOnClickListener(v -> dialog.dismiss());


        // Records the show under the model code track_show_medal, using the content map from
        // viewInfo.
        trackShowEvent(dialogView, "track_show_medal", viewInfo.getContent());
    }

    /**
     * 通用弹窗
     *
     * @param viewInfo             数据
     * @param dialogClickListener  监听器
     */
    public void showCommonDialog(DialogViewInfo viewInfo, final IDialogClickListener dialogClickListener) {
        // Builds layout_cm_dialog_view from viewInfo. Each optional part (top picture, title,
        // message, each button, bottom close icon) is shown or hidden depending on whether its
        // field is set.
        Activity activity = UtActivityManager.getCurrentActivity();
        if (activity == null) return;

        if (viewInfo == null) return;

        ViewGroup customView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.layout_cm_dialog_view, null);
        LinearLayout llContent = customView.findViewById(R.id.ll_content);
        ImageView ivTopPic = customView.findViewById(R.id.iv_top_pic);
        ImageView ivClose = customView.findViewById(R.id.iv_close);
        TextView title = customView.findViewById(R.id.title);
        TextView message = customView.findViewById(R.id.message);
        TextView positiveButton = customView.findViewById(R.id.positiveButton);
        TextView negativeButton = customView.findViewById(R.id.negativeButton);
        CmScrollView svMessage = customView.findViewById(R.id.sv_message);

        // Caps the message area at 165dp, so longer text scrolls inside it instead of stretching
        // the dialog.
        svMessage.setMaxHeight(SizeUtils.dp2px(165));

        int messageGravity = viewInfo.getMessageGravity();
        // getMessageGravity is passed straight to setGravity, so it must hold Gravity flags such
        // as Gravity.CENTER.
        message.setGravity(messageGravity);

        int topPic = viewInfo.getTopPic();
        // Android never uses 0 as a resource id, so 0 means no top picture. When a picture is set,
        // the content block switches to the cm_dialog_bottom_radius_bg background.
        if (topPic != 0) {
            ivTopPic.setImageResource(topPic);
            ivTopPic.setVisibility(View.VISIBLE);
            llContent.setBackgroundResource(R.drawable.cm_dialog_bottom_radius_bg);
        }

        String titleName = viewInfo.getTitle();
        // TextUtils.isEmpty treats null and an empty string alike, so either one hides the title
        // view.
        if (TextUtils.isEmpty(titleName)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(titleName);
        }

        String messageName = viewInfo.getMessage();
        if (TextUtils.isEmpty(messageName)) {
            svMessage.setVisibility(View.GONE);
        } else {
            svMessage.setVisibility(View.VISIBLE);
            message.setText(messageName);
        }

        // The bottom close icon is only ever made visible here, never hidden, so when the flag is
        // false its state comes from the layout.
        if (viewInfo.isShowBottomClose()) {
            ivClose.setVisibility(View.VISIBLE);
        }

        String positive = viewInfo.getPositiveName();
        // An empty button name hides that button. A named positive button gets a stroke-only
        // outline in the main_text color.
        if (TextUtils.isEmpty(positive)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setText(positive);
            positiveButton.setBackground(UtUIHelper.get360GradientDrawableOnlyStroke(ContextCompat.getColor(activity, R.color.main_text), 1));
            positiveButton.setVisibility(View.VISIBLE);
        }

        String negative = viewInfo.getNegativeName();
        if (TextUtils.isEmpty(negative)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(negative);
            GradientDrawableWidget gradientDrawableWidget = new GradientDrawableWidget();
            gradientDrawableWidget.setupActiveStatus(negativeButton);
            negativeButton.setVisibility(View.VISIBLE);
        }

        DialogPlus dialog = DialogPlus.newDialog(activity)
                .setContentHolder(new ViewHolder(customView))
                .setCancelable(viewInfo.isCancel())
                .setContentBackgroundResource(R.color.transparent)
                .setGravity(Gravity.CENTER)
                .setOnDismissListener(dialog1 -> {
                    if (dialogClickListener != null) {
                        dialogClickListener.onDismissListener();
                    }
                }).create();
        try {
            dialog.show();
        } catch (Exception e) {
            //显示失败时忽略
        }
        // Click handlers are attached after show(). Each action button dismisses and then calls
        // its listener method; the close icon only dismisses.
        negativeButton.setOnClickListener(v -> {
            dialog.dismiss();
            if (dialogClickListener != null) {
                dialogClickListener.onNegativeButtonClick();
            }
        });
        positiveButton.setOnClickListener(v -> {
            dialog.dismiss();
            if (dialogClickListener != null) {
                dialogClickListener.onPositiveButtonClick();
            }
        });
        ivClose.setOnClickListener(v -> dialog.dismiss());
    }

    /***
     * 显示版本升级对话框
     */
    public void showUpgradeDialog(DialogViewInfo viewInfo, final IDialogClickListener dialogClickListener) {
        // Applies the same layout and field rules as showCommonDialog. The difference is that the
        // root view and dialog are kept in mDialogView and dialogPlus, so the download flow and
        // dismissDialog can reach them later.
        Activity activity = UtActivityManager.getCurrentActivity();
        if (activity == null) return;
        if (viewInfo == null) return;

        // Overwriting mDialogView sends any later download progress to this newest upgrade dialog.
        mDialogView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.layout_cm_dialog_view, null);
        LinearLayout llContent = mDialogView.findViewById(R.id.ll_content);
        ImageView ivTopPic = mDialogView.findViewById(R.id.iv_top_pic);
        ImageView ivClose = mDialogView.findViewById(R.id.iv_close);
        TextView title = mDialogView.findViewById(R.id.title);
        TextView message = mDialogView.findViewById(R.id.message);
        TextView positiveButton = mDialogView.findViewById(R.id.positiveButton);
        TextView negativeButton = mDialogView.findViewById(R.id.negativeButton);
        CmScrollView svMessage = mDialogView.findViewById(R.id.sv_message);

        svMessage.setMaxHeight(SizeUtils.dp2px(165));

        int messageGravity = viewInfo.getMessageGravity();
        message.setGravity(messageGravity);

        int topPic = viewInfo.getTopPic();
        if (topPic != 0) {
            ivTopPic.setImageResource(topPic);
            ivTopPic.setVisibility(View.VISIBLE);
            llContent.setBackgroundResource(R.drawable.cm_dialog_bottom_radius_bg);
        }

        String titleName = viewInfo.getTitle();
        if (TextUtils.isEmpty(titleName)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(titleName);
        }

        String messageName = viewInfo.getMessage();
        if (TextUtils.isEmpty(messageName)) {
            svMessage.setVisibility(View.GONE);
        } else {
            svMessage.setVisibility(View.VISIBLE);
            message.setText(messageName);
        }

        if (viewInfo.isShowBottomClose()) {
            ivClose.setVisibility(View.VISIBLE);
        }

        String positive = viewInfo.getPositiveName();
        if (TextUtils.isEmpty(positive)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setText(positive);
            positiveButton.setBackground(UtUIHelper.get360GradientDrawableOnlyStroke(ContextCompat.getColor(activity, R.color.main_text), 1));
            positiveButton.setVisibility(View.VISIBLE);
        }

        String negative = viewInfo.getNegativeName();
        if (TextUtils.isEmpty(negative)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(negative);
            GradientDrawableWidget gradientDrawableWidget = new GradientDrawableWidget();
            gradientDrawableWidget.setupActiveStatus(negativeButton);
            negativeButton.setVisibility(View.VISIBLE);
        }

        dialogPlus = DialogPlus.newDialog(activity)
                .setContentHolder(new ViewHolder(mDialogView))
                .setCancelable(viewInfo.isCancel())
                .setContentBackgroundResource(R.color.transparent)
                .setGravity(Gravity.CENTER)
                .setOnDismissListener(dialog1 -> {
                    if (dialogClickListener != null) {
                        dialogClickListener.onDismissListener();
                    }
                }).create();
        dialogPlus.show();


        // Neither action button dismisses the dialog, so the download row that startDownloadApk
        // reveals in mDialogView stays on screen. Closing is left to the listener, dismissDialog,
        // taskFail or the close icon.
        negativeButton.setOnClickListener(v -> {
            if (dialogClickListener != null) {
                dialogClickListener.onNegativeButtonClick();
            }
        });
        positiveButton.setOnClickListener(v -> {
            if (dialogClickListener != null) {
                dialogClickListener.onPositiveButtonClick();
            }
        });
        ivClose.setOnClickListener(v -> dialogPlus.dismiss());

    }

    /**
     * 关闭弹窗
     */
    public void dismissDialog() {
        // Closes only the dialog held in dialogPlus, and only while it is showing. Dialogs kept in
        // local variables by other methods are not affected.
        if (dialogPlus != null && dialogPlus.isShowing()) {
            dialogPlus.dismiss();
        }
    }

    /**
     * 下载或者安装
     */
    public void downloadOrInstallApk(String apkUrl, Context context) {
        // Requires an earlier showUpgradeDialog, because progress is drawn into mDialogView;
        // without it the call returns at once.
        if (mDialogView == null) return;

        String apkDir = getApkSavePath();
        // The file name is fixed, so every upgrade uses the same path. Any file already there is
        // deleted first, so Aria writes the new download into an empty path.
        String savePath = apkDir + "/ntt.apk";

        File apkFile = new File(savePath);
        if (apkFile.exists()) {
            LogUtils.d("已经存在了！" + savePath);
            apkFile.delete();
        }

        // mUrl must be set before the download starts, because the Aria callbacks compare task
        // keys with it.
        mUrl = apkUrl;
        // On Wi-Fi the download starts immediately; on any other connection the user is asked
        // first. Installation happens later, in taskComplete.
        if (NetworkUtils.isWifiConnected()) {
            startDownloadApk(savePath);
        } else {
            showWarningDialog(context, savePath);
        }
    }

    private void startDownloadApk(String savePath) {
        // Swaps the upgrade dialog's button row for its progress row, then creates an Aria task
        // that writes mUrl to savePath. ignoreFilePathOccupy stops Aria from refusing the task
        // when that path is already in use.
        final LinearLayout llDownloadLayout = mDialogView.findViewById(R.id.ll_download_layout);
        final LinearLayout llButtonLayout = mDialogView.findViewById(R.id.ll_button_layout);
        llDownloadLayout.setVisibility(View.VISIBLE);
        llButtonLayout.setVisibility(View.GONE);

        Aria.download(this)
                .load(mUrl)
                .setFilePath(savePath)
                .ignoreFilePathOccupy()
                .create();
    }

    private void showWarningDialog(Context context, String savePath) {
        // The dialog cannot be cancelled, so the user must pick a button. The positive slot holds
        // the cancel choice, which also closes the upgrade dialog; the negative slot starts the
        // download at savePath.
        CmAlertDialog.Builder builder = new CmAlertDialog(context).getInstance();
        builder.setCancelable(false);
        builder.setTitle("温馨提示");
        builder.setMessage("当前不是WIFI网络哦！要开始下载吗？");

        builder.setPositiveButton("取消下载", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            if (dialogPlus != null) {
                dialogPlus.dismiss();
            }
        });
        builder.setNegativeButton("确定下载", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            startDownloadApk(savePath);
        });
        builder.create().show();
    }

    public String getApkSavePath() {
        // Directory where the APK is written; downloadOrInstallApk and taskFail both append
        // /ntt.apk to it.
        return UtStorageHelper.getFileStoragePath(Utils.getApp(), UtStorageHelper.STORAGE_APK_PATH);
    }

    private void installApk(String savePath) {
        // Called only from taskComplete, with the file path Aria reports for the finished task,
        // and uses the application context.
        File file = new File(savePath);
        LogUtils.d("开始安装 创建file -> " + savePath);
        ApkUtil.installApkFile(Utils.getApp(), file);
    }


    /**
     * Aria progress callback, reached through the listener proxy. Only the task whose key equals
     * mUrl updates the view. For example, 42 percent sets the bar to 42 and the label to
     * 正在努力下载…42%.
     */
    @Download.onTaskRunning
    protected void running(DownloadTask task) {
        if (task.getKey().equals(mUrl)) {
            int percent = task.getPercent();
            LogUtils.d("下载中……" + percent);
            // mDialogView is null if no upgrade dialog was ever built; the progress is then only
            // logged.
            if (mDialogView != null) {
                ProgressBar progress = mDialogView.findViewById(R.id.progress);
                TextView tvDownloadSpeed = mDialogView.findViewById(R.id.tv_download_speed);
                progress.setProgress(percent);
                tvDownloadSpeed.setText("正在努力下载…" + percent + "%");
            }
        }
    }

    /**
     * For the matching task, sets the bar to the final percent, shows 100% and starts installation
     * from Aria's file path. When mDialogView is null, the finished file is not installed here.
     */
    @Download.onTaskComplete
    protected void taskComplete(DownloadTask task) {
        LogUtils.d("下载完成");
        if (task.getKey().equals(mUrl)) {
            if (mDialogView != null) {
                ProgressBar progress = mDialogView.findViewById(R.id.progress);
                TextView tvDownloadSpeed = mDialogView.findViewById(R.id.tv_download_speed);
                progress.setProgress(task.getPercent());
                tvDownloadSpeed.setText("正在努力下载…100%");
                installApk(task.getFilePath());
            }
        }
    }

    /**
     * Shows a toast, deletes the file at the fixed APK path, and closes the dialog held in
     * dialogPlus.
     */
    @Download.onTaskFail
    protected void taskFail(DownloadTask task, Exception e) {
        e.printStackTrace();
        UtToast.showToast("下载出错！");
        String apkDir = getApkSavePath();
        //删除掉这个文件
        new File(apkDir + "/ntt.apk").delete();
        if (dialogPlus != null) {
            dialogPlus.dismiss();
        }
    }

    /**
     * 仅提示用户的对话框
     */
    public void showTaskDialog(DialogViewInfo viewInfo, IDialogClickListener dialogClickListener) {
        // Message-only dialog whose single OK button dismisses and then reports
        // onNegativeButtonClick.
        Activity activity = UtActivityManager.getCurrentActivity();
        if (activity == null) return;

        if (viewInfo == null) return;

        ViewGroup customView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.dialog_layout_task_view, null);
        Button close = customView.findViewById(R.id.ok);
        TextView message = customView.findViewById(R.id.message);
        message.setText(viewInfo.getMessage());
        // This local variable shadows the dialogPlus field, so dismissDialog and taskFail never
        // close this dialog.
        DialogPlus dialogPlus = DialogPlus.newDialog(activity)
                .setContentHolder(new ViewHolder(customView))
                .setContentBackgroundResource(R.color.transparent)
                .setGravity(Gravity.CENTER)
                .setOnDismissListener(dialog -> {
                    if (dialogClickListener != null) {
                        dialogClickListener.onDismissListener();
                    }
                }).create();

        dialogPlus.show();
        close.setOnClickListener(view -> {
            dialogPlus.dismiss();
            if (dialogClickListener != null) {
                dialogClickListener.onNegativeButtonClick();
            }
        });
    }

    /**
     * 运营活动弹窗
     */
    public void showOperateDialog(DialogViewInfo viewInfo, IDialogClickListener dialogClickListener) {
        if (viewInfo == null) {
            return;
        }

        Activity activity = UtActivityManager.getCurrentActivity();
        if (activity == null) return;

        ViewGroup customView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.layout_popup_view, null);
        ImageView popCover = customView.findViewById(R.id.pop_cover);
        ImageView popClose = customView.findViewById(R.id.pop_close);
        // Local dialog that slides in from the top. It shadows the dialogPlus field, so
        // dismissDialog cannot close it.
        DialogPlus dialogPlus = DialogPlus.newDialog(activity)
                .setOverlayBackgroundResource(R.color.dialog_overlay_background)
                .setContentHolder(new ViewHolder(customView))
                .setContentBackgroundResource(R.color.transparent)
                .setGravity(Gravity.CENTER)
                .setInAnimation(R.anim.slide_in_top)
                .setOnDismissListener(dialog -> {
                    if (dialogClickListener != null) {
                        dialogClickListener.onDismissListener();
                    }
                }).create();
        dialogPlus.show();
        // Tells DialogManager that a dialog is on screen; the list form of showOperateDialog does
        // the same.
        DialogManager.getInstance().setDialogShowStatus(true);
        UtImageLoader.displayImage(activity, viewInfo.getIconUrl(), popCover);
        // Tapping the cover image dismisses and reports onNegativeButtonClick; the close icon only
        // dismisses.
        popCover.setOnClickListener(view -> {
            dialogPlus.dismiss();
            if (dialogClickListener != null) {
                dialogClickListener.onNegativeButtonClick();
            }
        });
        popClose.setOnClickListener(view -> dialogPlus.dismiss());
        // After showing, the push id of this popup is removed from the cached push map in MMKV. An
        // emptied map is stored as an empty string rather than "{}", which matches the length
        // check every reader in this class applies.
        if (null != viewInfo.getId() && viewInfo.getId().length() > 0) {
            String value = MMKVUtils.getInstance("push_cache_list").decodeString("push_cache", "");
            // An empty or absent cache means there is nothing to remove, so nothing is written
            // back.
            if (null != value && value.length() > 0) {
                Map<String, PusherEntity> stringPusherEntityHashMap = GsonUtils.fromJson(value, new TypeToken<Map<String, PusherEntity>>() {
                }.getType());
                stringPusherEntityHashMap.remove(viewInfo.getId());
                if (stringPusherEntityHashMap.isEmpty()) {
                    MMKVUtils.getInstance("push_cache_list").encode("push_cache", "");
                } else {
                    String json = GsonUtils.toJson(stringPusherEntityHashMap);
                    MMKVUtils.getInstance("push_cache_list").encode("push_cache", json);
                }
            }
        }

        trackShowEvent(customView, "track_show_operating_activities", viewInfo.getContent());
    }

    /**
     * 运营活动弹窗
     */
    public void showOperateDialog(List<DialogViewInfo> viewInfo, IDialogClickListener dialogClickListener) {
        // Multi-page form: the single cover image is hidden, and each DialogViewInfo becomes a
        // ViewPager2 page with a matching indicator dot. The dialog is kept in the dialogPlus
        // field.
        if (viewInfo == null || viewInfo.size() == 0) {
            return;
        }

        Activity activity = UtActivityManager.getCurrentActivity();
        if (activity == null) return;

        ViewGroup customView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.layout_popup_view, null);
        customView.findViewById(R.id.pop_cover).setVisibility(View.GONE);
        ImageView popClose = customView.findViewById(R.id.pop_close);
        //设置viewPager布局
        LinearLayout viewPagerLayout = customView.findViewById(R.id.ll_view_pager_2);
        viewPagerLayout.setVisibility(View.VISIBLE);
        //设置指示点的布局
        LinearLayout indexDotLayout = customView.findViewById(R.id.ll_index_dot);
        ViewPager2 viewPager = customView.findViewById(R.id.view_pager_2);
        ViewPager2Adapter viewPager2Adapter = new ViewPager2Adapter(R.layout.view_image, viewInfo);
        viewPager.setAdapter(viewPager2Adapter);
        // Each page selection recolors the dots, removes that page's cached push entry and reports
        // a show event for the page. Swiping back to a page therefore reports it again.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                setIndexDotBg(indexDotLayout, position);
                DialogViewInfo pageInfo = viewInfo.get(position);
                trackShowEvent(customView, "track_show_operating_activities", pageInfo.getContent());
            }
        });
        // Reads the field when tapped; by then it holds the dialog created below. The content map
        // of the tapped page goes to the Map overload of onNegativeButtonClick.
        viewPager2Adapter.setOnItemClickListener((adapter, view, position) -> {
            if (dialogPlus != null) {
                dialogPlus.dismiss();
            }
            if (dialogClickListener != null) {
                Object item = adapter.getItem(position);
                if (item != null) {
                    dialogClickListener.onNegativeButtonClick(((DialogViewInfo) item).getContent());
                }
            }
        });
        //设置指示点图片
        int dotSize = SizeUtils.dp2px(8);
        // Dots are 8dp squares with 4dp margins on each side. The 4dp value, half the dot size, is
        // passed to the drawable helper just as width/2 is in setIndexDotBg. The first dot starts
        // highlighted: three pages give main_text, text_4, text_4.
        int dotMarginSize = SizeUtils.dp2px(4);
        // A single LayoutParams object is shared by every dot, so all dots get the same size and
        // margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dotSize, dotSize);
        layoutParams.setMargins(dotMarginSize, 0, dotMarginSize, 0);
        for (int i = 0; i < viewInfo.size(); i++) {
            View dotView = new View(activity);
            dotView.setLayoutParams(layoutParams);
            int bgColor = R.color.text_4;
            if (i == 0) {
                bgColor = R.color.main_text;
            }
            // The dot's tag holds the page id, which setIndexDotBg uses as the key to remove from
            // the push cache.
            dotView.setTag(viewInfo.get(i).getId());
            dotView.setBackground(UtUIHelper.getGradientDrawable(dotMarginSize, ContextCompat.getColor(activity, bgColor)));
            indexDotLayout.addView(dotView);
        }
        dialogPlus = DialogPlus.newDialog(activity)
                .setContentHolder(new ViewHolder(customView))
                .setContentBackgroundResource(R.color.transparent)
                .setGravity(Gravity.CENTER)
                .setInAnimation(R.anim.slide_in_top)
                .setOnDismissListener(dialog -> {
                    if (dialogClickListener != null) {
                        dialogClickListener.onDismissListener();
                    }
                }).create();
        dialogPlus.show();
        DialogManager.getInstance().setDialogShowStatus(true);

        // Reads the field at tap time, so it closes whatever dialogPlus holds at that moment.
        popClose.setOnClickListener(view -> {
            if (dialogPlus != null) {
                dialogPlus.dismiss();
            }
        });
    }


    /**
     * 切換底部指示圖片
     */
    private void setIndexDotBg(LinearLayout indexDotLayout, int index) {
        // Highlights the dot at index in main_text and resets the others to text_4. It also
        // removes the selected dot's tag from the cached push map, then writes the map back, or an
        // empty string when the map is empty or absent.
        if (indexDotLayout != null) {
            Map<String, PusherEntity> stringPusherEntityHashMap = null;
            String str = MMKVUtils.getInstance("push_cache_list").decodeString("push_cache", "");
            LogUtils.d("本地缓存推送数据 -》 " + str);
            if (null != str && str.length() > 0) {
                stringPusherEntityHashMap = GsonUtils.fromJson(str, new TypeToken<Map<String, PusherEntity>>() {
                }.getType());
            }
            for (int i = 0; i < indexDotLayout.getChildCount(); i++) {
                View indexDotItem = indexDotLayout.getChildAt(i);
                int circleBgColorId = R.color.text_4;
                if (i == index) {
                    circleBgColorId = R.color.main_text;
                    if (stringPusherEntityHashMap != null) {
                        LogUtils.d("移除选中缓存列表！" + indexDotItem.getTag());
                        // String.valueOf turns a null tag into the key "null", so a page without
                        // an id removes an entry only if a key with that text exists.
                        stringPusherEntityHashMap.remove(String.valueOf(indexDotItem.getTag()));
                    }
                }
                // Dots not yet laid out have width 0; they are skipped and keep the background set
                // when they were created. An 8dp dot on a 3x screen is 24px wide, which gives 12.
                if (indexDotItem.getWidth() != 0)
                    indexDotItem.setBackground(UtUIHelper.getGradientDrawable(indexDotItem.getWidth() / 2, ContextCompat.getColor(UtActivityManager.getCurrentActivity(), circleBgColorId)));
            }
            // The cache is rewritten on every call, even when nothing was removed.
            if (null != stringPusherEntityHashMap && !stringPusherEntityHashMap.isEmpty()) {
                String json = GsonUtils.toJson(stringPusherEntityHashMap);
                MMKVUtils.getInstance("push_cache_list").encode("push_cache", json);
            } else {
                MMKVUtils.getInstance("push_cache_list").encode("push_cache", "");
            }
        }

    }

    /**
     * Used by the medal dialog and both operate dialogs. The list form calls it again on every
     * page selection, each time with that page's content map.
     */
    private void trackShowEvent(View view, String modelCode, Map<String, Object> bindData) {
        //数据上报埋点
        TrackDataManager.getInstance().trackShowEvent(modelCode, bindData);
        //数据绑定（完善数据,便于后续使用上报这个对象）
        TrackBindDataHelper.bindTrackDialogButtonContent(view, bindData);
    }


    /**
     * 用户权益弹窗
     */
    public void showUserRightsDialog(PusherEntity entity) {
        // All work runs inside a post to the main looper, so callers may be on any thread. The
        // null checks also happen later, on the main thread.
        mMainHandler.post(() -> {
            if (entity == null) {
                return;
            }
            PusherEntity.Payload payload = entity.getPayload();
            Activity activity = UtActivityManager.getCurrentActivity();
            if (activity == null || payload == null) return;
            ViewGroup customView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.dialog_layout_user_rights, null);
            // Plain cancellable AlertDialog holding the custom layout. Its window background is
            // made transparent further down, so only the layout's own shapes show.
            AlertDialog alertDialog = new AlertDialog.Builder(activity).setCancelable(true).setView(customView).create();

            // 背景渐变
            View vBg = customView.findViewById(R.id.vBg);
            vBg.setBackground(UtUIHelper.getDrawableBackground(new int[]{Color.parseColor("#F4E8FC"), Color.parseColor("#EBF5FE")}, SizeUtils.dp2px(28), GradientDrawable.Orientation.BOTTOM_TOP));

            //封面
            ImageView ivCover = customView.findViewById(R.id.ivCover);
            UtImageLoader.displayImage(ivCover.getContext(), payload.getLink(), ivCover);

            // The cover is drawn above the gradient panel. After each layout with a nonzero
            // height, the panel's top margin becomes the cover height minus 40dp. For example, a
            // 600px cover on a 3x screen gives 600 - 120 = 480.
            ivCover.bringToFront();
            ivCover.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                int height = bottom - top;
                if (height > 0) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vBg.getLayoutParams();
                    layoutParams.topMargin = height - SizeUtils.dp2px(40);
                    vBg.setLayoutParams(layoutParams);
                }
            });

            //标题
            TextView tvTitle = customView.findViewById(R.id.tvTitle);
            tvTitle.setText(payload.getMessage());


            RecyclerView recyclerView = customView.findViewById(R.id.mRecyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            // With three or more entries the list is fixed at 270dp tall and scrolls; with fewer,
            // it keeps the height from the layout.
            if (payload.getDatas().size() >= 3) {
                recyclerView.getLayoutParams().height = SizeUtils.dp2px(270);
            }

            BaseQuickAdapter adapter = new BaseQuickAdapter<PusherEntity.PayloadData, BaseViewHolder>(R.layout.item_layout_user_rights, payload.getDatas()) {
                @Override
                protected void convert(BaseViewHolder helper, PusherEntity.PayloadData item) {
                    helper.itemView.setBackground(UtUIHelper.getGradientDrawable(12, "#DDD"));
                    RecyclerView.LayoutParams itemViewLayoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
                    itemViewLayoutParams.bottomMargin = SizeUtils.dp2px(15);

                    helper.getView(R.id.layoutContainer).setBackground(UtUIHelper.getGradientDrawable(12, Color.WHITE));
                    ImageView ivIcon = helper.getView(R.id.ivIcon);
                    UtImageLoader.displayImage(ivIcon.getContext(), item.getIcon(), ivIcon);
                    ivIcon.setBackground(UtUIHelper.getGradientDrawable(8, "#F5F5F5"));
                    helper.setText(R.id.tvName, item.getName());
                    helper.setText(R.id.tvDes, item.getDescribe());

                    //价值金额
                    String amountInfo = item.getAmountInfo();
                    // Builds the text 价值 + amount + 元 and enlarges and bolds only the amount. For
                    // "50" the text is 价值50元, indexOf returns 2, and both spans cover [2, 4) at
                    // 24dp.
                    SpannableString spannableString = new SpannableString("价值" + amountInfo + "元");
                    int startIndex = spannableString.toString().indexOf(amountInfo);
                    int endIndex = startIndex + amountInfo.length();
                    spannableString.setSpan(new AbsoluteSizeSpan(24, true), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    helper.setText(R.id.tvInfo, spannableString);

                    TextView tvUse = helper.getView(R.id.tvUse);

                    tvUse.setBackground(UtUIHelper.getDrawableBackground(new int[]{Color.parseColor("#FF6278"), Color.parseColor("#FFBC8C")}, SizeUtils.dp2px(12), GradientDrawable.Orientation.BOTTOM_TOP));

                    JumpModel jump = item.getJump();
                    // The use button appears only when the entry has a jump target, and its text
                    // is that target's action title.
                    tvUse.setVisibility(jump == null ? View.GONE : View.VISIBLE);
                    tvUse.setText(jump == null ? "" : jump.getActionTitle());
                }
            };
            // Tapping a row hands its jump model to DJumpManager; the dialog stays open.
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                Object item = adapter1.getItem(position);
                if (item != null) {
                    PusherEntity.PayloadData payloadData = (PusherEntity.PayloadData) item;
                    DJumpManager.getInstance().jumpTo(payloadData.getJump());
                }
            });
            recyclerView.setAdapter(adapter);

            customView.findViewById(R.id.ivClose).setOnClickListener(v -> {
                alertDialog.dismiss();
            });

            Window dialogWindow = alertDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            }
            // On any dismissal, including the close icon, removes this push's id from the MMKV
            // push cache. A cache that was empty or becomes empty is written back as an empty
            // string.
            alertDialog.setOnDismissListener(dialog -> {
                Map<String, PusherEntity> stringPusherEntityHashMap = null;
                String str = MMKVUtils.getInstance("push_cache_list").decodeString("push_cache", "");
                if (null != str && str.length() > 0) {
                    stringPusherEntityHashMap = GsonUtils.fromJson(str, new TypeToken<Map<String, PusherEntity>>() {
                    }.getType());
                    stringPusherEntityHashMap.remove(entity.getId());
                }
                if (null != stringPusherEntityHashMap && !stringPusherEntityHashMap.isEmpty()) {
                    String json = GsonUtils.toJson(stringPusherEntityHashMap);
                    MMKVUtils.getInstance("push_cache_list").encode("push_cache", json);
                } else {
                    MMKVUtils.getInstance("push_cache_list").encode("push_cache", "");
                }
            });
            alertDialog.show();
        });
    }

    /**
     * 购买VIP 提示弹窗
     *
     * @param viewInfo             数据
     * @param dialogClickListener  监听器
     */
    public void showPurchaseVipDialog(DialogViewInfo viewInfo, IDialogClickListener dialogClickListener) {
        // Requires a focused window, like showDialogView. The button label comes from
        // getNegativeName; tapping the button dismisses and reports onNegativeButtonClick, while
        // the close icon only dismisses.
        Activity activity = UtActivityManager.getCurrentActivity();
        if (activity == null) return;
        if (activity.hasWindowFocus() == false) return;

        if (viewInfo == null) return;

        ViewGroup customView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.dialog_layout_purchase_vip, null);
        ImageView close = customView.findViewById(R.id.close);
        TextView title = customView.findViewById(R.id.title);
        TextView message = customView.findViewById(R.id.message);
        TextView button = customView.findViewById(R.id.button);
        GradientDrawableWidget gradientDrawableWidget = new GradientDrawableWidget();
        // Here the no-argument setupActiveStatus returns a drawable, which becomes the button
        // background.
        button.setBackground(gradientDrawableWidget.setupActiveStatus());

        button.setText(UtFontSizeHelper.formatFontStyleBold(viewInfo.getNegativeName(), 16));
        title.setText(UtFontSizeHelper.formatFontStyleBold(viewInfo.getTitle(), 20));
        message.setText(viewInfo.getMessage());

        // No dismiss listener is set, so onDismissListener is never called for this dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(activity).setCancelable(true).setView(customView).create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        alertDialog.show();

        close.setOnClickListener(view -> alertDialog.dismiss());
        button.setOnClickListener(view -> {
            alertDialog.dismiss();
            if (dialogClickListener != null) {
                dialogClickListener.onNegativeButtonClick();
            }
        });
    }

    /**
     * 显示意见反馈弹窗
     */
    public void showFeedbackDialog() {
        // Fixed-text feedback prompt that takes no listener. Both buttons only dismiss, and the
        // content is 300dp wide.
        Activity activity = UtActivityManager.getCurrentActivity();
        if (activity == null) return;
        if (activity.hasWindowFocus() == false) return;

        ViewGroup contentHolder = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.dialog_layout_feedback, null);
        TextView title, message, negativeButton, positiveButton, describe;
        title = contentHolder.findViewById(R.id.title);
        message = contentHolder.findViewById(R.id.message);
        negativeButton = contentHolder.findViewById(R.id.negativeButton);
        positiveButton = contentHolder.findViewById(R.id.positiveButton);
        describe = contentHolder.findViewById(R.id.describe);
        negativeButton.setText(UtFontSizeHelper.formatFontStyleBold("体验糟糕，去吐槽", 14));
        positiveButton.setText(UtFontSizeHelper.formatFontStyleBold("我再用用看", 14));
        title.setText(UtFontSizeHelper.formatFontStyleBold("新版本体验如何？", 18));
        message.setText("新版本新体验");
        describe.setText(getFeedbackDesStr());
        DialogPlus dialogPlus = DialogPlus.newDialog(activity)
                .setContentHolder(new ViewHolder(contentHolder))
                .setContentWidth(UtUIHelper.dipToPx(activity.getApplicationContext(), 300))
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(R.color.transparent)
                .create();
        dialogPlus.show();

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPlus.dismiss();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPlus.dismiss();
            }
        });
    }

    /**
     * 显示断网提示弹窗
     */
    public void showUnConnectNetworkDialog() {
        Activity activity = UtActivityManager.getCurrentActivity();
        if (activity == null) return;
        if (activity.hasWindowFocus() == false) return;

        // The positive slot only closes the dialog; the negative slot closes it and opens the
        // system Wi-Fi settings from the current activity.
        CmAlertDialog.Builder builder = new CmAlertDialog(activity).getInstance();
        builder.setTitle("提示");
        builder.setMessage("网络好像断开连接了哦！");
        builder.setPositiveButton("取消", (dialogInterface, which) -> dialogInterface.dismiss());
        builder.setNegativeButton("连接网络", (dialogInterface, which) -> {
            dialogInterface.dismiss();
            activity.startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
        });
        builder.create().show();
    }


    /**
     * Builds two lines at different sizes. The first line has 8 characters, so length is 8, and it
     * is bold at 14dp. The newline at index 8 has no span. The second line runs from length1 = 9
     * to length2 = 27 at 10dp.
     */
    private SpannableStringBuilder getFeedbackDesStr() {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append("太棒了！鼓励一下");
        int length = sb.length();
        sb.append("\n");
        int length1 = sb.length();
        sb.append("(赠送100牛币，规则点右上角说明)");
        int length2 = sb.length();
        sb.setSpan(new AbsoluteSizeSpan(14, true), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new AbsoluteSizeSpan(10, true), length1, length2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * Creates one page per DialogViewInfo, loading the item's icon URL into the pop_cover image of
     * view_image. Page clicks go to the listener set in showOperateDialog.
     */
    private static final class ViewPager2Adapter extends BaseTrackQuickAdapter<DialogViewInfo, DTrackBaseViewHolder> {

        public ViewPager2Adapter(int layoutResId, List<DialogViewInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(DTrackBaseViewHolder helper, DialogViewInfo item) {
            ImageView imageView = helper.getView(R.id.pop_cover);
            LogUtils.d("url  -> " + item.getIconUrl());
            UtImageLoader.displayImage(mContext, item.getIconUrl(), imageView);
        }
    }

}
