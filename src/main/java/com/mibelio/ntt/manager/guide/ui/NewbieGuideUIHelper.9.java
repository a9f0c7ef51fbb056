package com.mibelio.ntt.manager.guide.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.DeviceTypeUtils;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.guide.ConstGuideID;
import com.mibelio.ntt.manager.guide.NoviceGuideListener;
import com.mibelio.ntt.manager.guide.NoviceGuideMasterManager;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.smartconfig.ConfigDeviceSelectActivity;
import com.mibelio.ntt.util.UtFontSizeHelper;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtUIHelper;
import com.blankj.utilcode.util.BarUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds and shows the newbie-guide dialogs (success, finished, exit, precondition) and reports
 * guide completion. It also caches the last guide-step call so the step can be shown again by
 * reflection.
 */
public class NewbieGuideUIHelper {

    private Map<String, Object> mGuideData;


    void executeGuideSuccess(Activity activity, boolean isBackHomeEnable) {
        if (mGuideData == null) return;
        Map<String, Object> mapGuide = (Map<String, Object>) mGuideData.get("guide");
        if (mapGuide == null) return;
        int uid = UtMapGetter.getMapObject2Int(mapGuide, "uid");
        String status = UtMapGetter.getMapObject2String(mapGuide, "status");
        int taskPoint = NoviceGuideMasterManager.getInstance().getTaskPoints();

        // The uids listed in isShowDialog skip every dialog here, but completion is still posted
        // below.
        if (isShowDialog(uid)) {
            if ("finished".equals(status)) {
                dialogFinished(activity, isBackHomeEnable);
            } else {
                AccountManager.getInstance().getCurrentBaby();
                // On M1-series devices, guide 117 posts completion and returns without a success
                // dialog. The early return keeps completion from being posted twice.
                if (DeviceTypeUtils.INSTANCE.isM1Series() && uid == 117) {
                    postGuideCompleteData(mGuideData);
                    return;
                }

                // The success dialog opens 500 ms later. It shows the points read above at call
                // time, not at display time.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    dialogNewbieGuideSuccess(activity, uid, taskPoint, isBackHomeEnable, false);
                }, 500);
            }
        }

        postGuideCompleteData(mGuideData);
    }

    /**
     * Always schedules the success dialog, with no isShowDialog or status check. It posts a
     * minimal {"guide": {"uid": guideUid}} map as the completion data.
     */
    public void guidanceComplete(Activity activity, int guideUid) {
        int taskPoint = NoviceGuideMasterManager.getInstance().getTaskPoints();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            dialogNewbieGuideSuccess(activity, guideUid, taskPoint, false, false);
        }, 500);

        Map<String, Object> map = new HashMap<>();
        Map<String, Object> guideMap = new HashMap<>();
        guideMap.put("uid", guideUid);
        map.put("guide", guideMap);
        postGuideCompleteData(map);
    }


    /**
     * Does nothing until guide data is present.
     */
    public void executeLocalGuideSuccess() {
        if (mGuideData == null) return;
        NoviceGuideMasterManager.getInstance().completeLocalGuideData(mGuideData);
    }

    private void dialogFinished(Activity activity, boolean isBackHomeEnable) {
        final CmAlertDialog dialog = new CmAlertDialog(activity).getInstance()
                .setTitle("引导结束")
                .setMessage("如果有不懂的可以重新引导噢！有任何疑问，请联系客服咨询")
                .setNegativeButton("好的", (dialog1, which) -> {
                    dialog1.dismiss();
                    if (isBackHomeEnable) toOpenMainHome(activity);
                })
                .create();
        // Closes the guide on any dismissal, not only on the button. The dialog is non-cancelable,
        // so the button is the only way out.
        dialog.setOnDismissListener(dialog1 -> NoviceGuideMasterManager.getInstance().closeNoviceGuide());
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Same flow as the field-based overload, but the success dialog is posted with no delay. There
     * is also no M1 special case.
     */
    public void executeGuideSuccess(Activity activity, Map<String, Object> guideData, boolean isBackHomeEnable, boolean isBackTaskButtonGone) {
        if (guideData == null) return;
        Map<String, Object> mapGuide = (Map<String, Object>) guideData.get("guide");
        if (mapGuide == null) return;
        String status = UtMapGetter.getMapObject2String(mapGuide, "status");
        int uid = UtMapGetter.getMapObject2Int(mapGuide, "uid");
        int taskPoint = NoviceGuideMasterManager.getInstance().getTaskPoints();

        if (isShowDialog(uid)) {
            if ("finished".equals(status)) {
                dialogFinished(activity, isBackHomeEnable);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> dialogNewbieGuideSuccess(activity, uid, taskPoint, isBackHomeEnable, isBackTaskButtonGone));
            }
        }

        postGuideCompleteData(guideData);
    }

    /**
     * The completion result is ignored: both callbacks are empty, so a failed post changes nothing
     * here.
     */
    private void postGuideCompleteData(Map<String, Object> guideData) {
        NoviceGuideMasterManager.getInstance().completeCertainGuideData(guideData, new NoviceGuideListener() {
            @Override
            public void onSuccess(Map<String, Object> map) {
            }

            @Override
            public void onFailed(Map<String, Object> map) {
            }
        });
    }

    /**
     * Holds the last success dialog so toCoinDetail can dismiss it before jumping away.
     */
    private DialogPlus mSuccessDialogPlus;

    private void dialogNewbieGuideSuccess(Activity activity, int uid, int taskPoint, boolean isBackHomeEnable, boolean isBackTaskButtonGone) {
        // The call may run after a delay, so skip it if the activity is already finishing.
        if (activity == null || activity.isFinishing()) return;
        // Width in dp, converted to px below.
        int mDialogWidth = 320;
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.layout_dialog_guide_view_1, null);
        TextView title = viewGroup.findViewById(R.id.title);
        TextView message = viewGroup.findViewById(R.id.message);
        TextView info = viewGroup.findViewById(R.id.info);
        TextView button = viewGroup.findViewById(R.id.button);
        TextView button1 = viewGroup.findViewById(R.id.button1);

        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
        if (isBackTaskButtonGone)
            button.setVisibility(View.INVISIBLE);

        title.setText(UtFontSizeHelper.formatFontStyleBold("完成任务", 26));
        // Without LinkMovementMethod the ClickableSpan in this text would never receive clicks.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        message.setText(getSpannableString1(taskPoint));
        info.setText(getSpannableString(taskPoint));
        button.setText(UtFontSizeHelper.formatFontStyleBold("回到任务列表", 16));
        button1.setText("留在当前页");
        mSuccessDialogPlus = DialogPlus.newDialog(activity)
                .setContentHolder(new ViewHolder(viewGroup))
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .setContentBackgroundResource(R.color.transparent)
                .setContentWidth(UtUIHelper.dipToPx(activity.getApplicationContext(), mDialogWidth))
                .create();
        mSuccessDialogPlus.show();
        button.setOnClickListener(v -> {
            mSuccessDialogPlus.dismiss();
            toOpenMineMissionScore(activity, uid);
        });
        button1.setOnClickListener(v -> {
            mSuccessDialogPlus.dismiss();
            if (isBackHomeEnable)
                toOpenMainHome(activity);
        });
    }

    private void toCoinDetail() {
        // Dismisses the success dialog first so it does not stay over the coin-record screen.
        if (mSuccessDialogPlus != null && mSuccessDialogPlus.isShowing()) mSuccessDialogPlus.dismiss();
        JumpModel jumpModel = new JumpModel();
        jumpModel.setCode(JumpCoinRecord);
        DJumpManager.getInstance().jumpTo(jumpModel);
    }


    private SpannableStringBuilder getSpannableString(int taskPoint) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("奖励");
        // a..b cover only the digits. For example, taskPoint 50 gives "奖励50牛币" with a=2, b=4. The
        // whole text is bold and only "50" is colored.
        int a = spannableStringBuilder.length();
        spannableStringBuilder.append(String.valueOf(taskPoint));
        int b = spannableStringBuilder.length();
        spannableStringBuilder.append("牛币");

        // 设置字体为加粗样式
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spannableStringBuilder.setSpan(boldSpan, 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan pennyColorSpan = new ForegroundColorSpan(Color.parseColor("#FFE788"));
        spannableStringBuilder.setSpan(pennyColorSpan, a, b, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder;
    }

    private SpannableString getSpannableString1(int taskPoint) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("已获得" + taskPoint + "牛币，请在\"");
        // c..d cover "牛币明细", the clickable part. With taskPoint 50 the prefix "已获得50牛币，请在\"" has
        // 11 chars, so c=11, d=15.
        int c = stringBuilder.length();
        stringBuilder.append("牛币明细");
        int d = stringBuilder.length();
        stringBuilder.append("\"里查看");

        SpannableString spannableString = new SpannableString(stringBuilder);
        spannableString.setSpan(new TextClickableSpan(), c, d, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    private class TextClickableSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            toCoinDetail();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#ffffff"));
            ds.setUnderlineText(true);
        }
    }

    // 牛币明细
    private static final String JumpCoinRecord = "CoinRecord";

    /**
     * Passes {"code":"MissionScoreAllTask","params":{"guideId":uid}} as JSON to MainActivity.
     * NEW_TASK allows starting from a non-Activity Context. CLEAR_TOP brings an existing
     * MainActivity to the front.
     */
    private void toOpenMineMissionScore(Context activity, int uid) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", "MissionScoreAllTask");
        Map<String, Object> params = new HashMap<>();
        params.put("guideId", uid);
        map.put("params", params);
        String content = JSON.toJSONString(map);
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra(AppData.MAIN_JUMP_CONTENT, content);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    private void toOpenMainHome(Context activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }


    public void dialogCloseNewbieGuide(Activity activity, NewbieGuideManager newbieGuideManager, boolean isCloseBackHomeEnable) {
        int bean = 0;
        String msg = "是否退出引导？";
        if (mGuideData != null && mGuideData.get("guide") != null) {
            Map<String, Object> mapGuide = (Map<String, Object>) mGuideData.get("guide");
            String status = null;
            if (mapGuide != null) {
                status = UtMapGetter.getMapObject2String(mapGuide, "status");
            }
            // A points reminder appears only when the guide is not finished, points are above
            // zero, and the current guide shows dialogs. Otherwise the plain exit question is
            // used.
            if (status == null || !"finished".equals(status)) {
                bean = NoviceGuideMasterManager.getInstance().getTaskPoints();
                if (bean > 0 && isShowDialog(NoviceGuideMasterManager.getInstance().getCurrentGuideId()))
                    msg = "完成新手任务可以获取" + bean + "牛币，是否退出？";
            }
        }
        new CmAlertDialog(activity).getInstance()
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("取消", null)
                .setNegativeButton("退出", (dialogInterface, i) -> {
                    // Exit order: dismiss, close the guide, then remove the guide page, and only
                    // then optionally go home.
                    dialogInterface.dismiss();
                    NoviceGuideMasterManager.getInstance().closeNoviceGuide();

                    handleCloseCalendarGuide(activity.getApplicationContext());

                    newbieGuideManager.removeGuidePage();
                    if (isCloseBackHomeEnable) toOpenMainHome(activity);
                })
                .create()
                .show();
    }

    public void dialogGuidePrecondition(Activity activity, int index) {
        if (activity == null) return;
        String title = "提示";
        String message = "课表已暂停，请恢复课表后再试一次吧！";
        String positive = "";
        String negative = "知道了";
        // Indexes 11 and 12 keep the default paused-schedule message with only "知道了". Any index
        // not listed clears the message and both buttons.
        switch (index) {
            case 1:
                message = "这个任务需要绑定牛听听才可以继续哦！";
                negative = "立即绑定";
                positive = "取消";
                break;
            case 2:
                message = "当前牛听听不支持进行该任务，切换到其他牛听听试试看吧！";
                positive = "取消";
                negative = "绑定新设备";
                break;
            case 3:
                message = "数据异常，无法进行该任务。请稍等再试一次吧！";
                negative = "好的";
                break;
            case 4:
                message = "你还没添加课程，无法进行该任务哦！先添加一个课程到课表，再试一次吧！";
                negative = "好的";
                break;
            case 6:
                message = "你还没解锁英语成长地图关卡，无法进行该任务哦！解锁关卡后再试一次吧！";
                negative = "好的";
                break;
            case 7:
                message = "当前牛听听关机，无法进行该任务哦！请开机后再试一次吧！";
                negative = "好的";
                break;
            case 8:
                message = "无法进行该任务哦！先添加一个艾兵浩斯的课程到课表，再试一次吧！";
                negative = "好的";
                break;
            case 9:
                message = "课程已排满，请删除部分课程后，重新开始引导!";
                negative = "好的";
                break;
            case 11:
            case 12:
                positive = "";
                break;
            case 5:
            case 10:
                message = "当前牛听听不在线，无法进行该任务哦！请开机后再试一次吧！";
                positive = "";
                negative = "好的";
                break;
            default:
                message = "";
                positive = "";
                negative = "";
                break;
        }
        CmAlertDialog.Builder builder = new CmAlertDialog(activity).getInstance();
        builder.setTitle(title);
        builder.setMessage(message);
        if (!UtStringHelper.isBlank(positive)) {
            builder.setPositiveButton(positive, null);
        }
        if (!UtStringHelper.isBlank(negative)) {
            // Only indexes 1 and 2 (open device setup) and 12 (finish the activity) act on this
            // button. Other indexes just dismiss.
            builder.setNegativeButton(negative, (dialogInterface, i) -> {
                dialogInterface.dismiss();
                switch (index) {
                    case 1:
                    case 2:
                        activity.startActivity(new Intent(activity, ConfigDeviceSelectActivity.class));
                        break;
                    case 12:
                        activity.finish();
                        break;
                }
            });
        }

        final CmAlertDialog dialog = builder.create();
        // Every dismissal closes the guide. Index 10 also returns to the main page.
        dialog.setOnDismissListener(dialog1 -> {
            NoviceGuideMasterManager.getInstance().closeNoviceGuide();

            if (index == 10)
                toOpenMainHome(activity);
        });
        dialog.setCancelable(false);
        dialog.show();
    }


    public void dialogExitNewbieGuide(Activity activity) {
        String dialogMsg;
        dialogMsg = isShowDialog(NoviceGuideMasterManager.getInstance().getCurrentGuideId())
                ? "是否退出引导？"
                : "引导还未完成，是否退出新手引导？";
        new CmAlertDialog(activity).getInstance()
                .setTitle("温馨提示")
                .setMessage(dialogMsg)
                .setPositiveButton("取消", null)
                .setNegativeButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    // Resets the guide instead of only closing it, then always returns home.
                    NoviceGuideMasterManager.getInstance().resetGuide();
                    toOpenMainHome(activity);
                })
                .create().show();
    }

    /**
     * Returns true when the guide may start. Privilege 2 or lower fails with no dialog. Privilege
     * 3 and 4 fail with a dialog only when guideId is in the matching group. Any other device code
     * name passes.
     */
    public boolean checkGuidePrecondition(Activity activity, int guideId) {
        if (activity == null) return false;
        int userPrivilege = AccountManager.getInstance().getUserPrivilege();
        if (userPrivilege <= 2) return false;
        if (userPrivilege == 3) {
            for (int id : ConstGuideID.GUIDE_PRECONDITION_GROUP_1) {
                if (guideId == id) {
                    getInstance().dialogGuidePrecondition(activity, 1);
                    return false;
                }
            }
        }
        if (userPrivilege == 4) {
            AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
            if (currentBaby != null && currentBaby.getCodeName() != null) {
                String codeName = currentBaby.getCodeName();
                // Groups 2–4 all map to dialog index 2, the unsupported-device message.
                if ("device".equals(codeName)) {
                    for (int id : ConstGuideID.GUIDE_PRECONDITION_GROUP_2) {
                        if (guideId == id) {
                            getInstance().dialogGuidePrecondition(activity, 2);
                            return false;
                        }
                    }
                } else if ("ntt001w".equals(codeName)) {
                    for (int id : ConstGuideID.GUIDE_PRECONDITION_GROUP_3) {
                        if (guideId == id) {
                            getInstance().dialogGuidePrecondition(activity, 2);
                            return false;
                        }
                    }
                } else if ("nttr1".equals(codeName) || "nttr1s".equals(codeName)) {
                    for (int id : ConstGuideID.GUIDE_PRECONDITION_GROUP_4) {
                        if (guideId == id) {
                            getInstance().dialogGuidePrecondition(activity, 2);
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    private Map<String, Object> mGuideShowCache;

    /**
     * Each save replaces the whole cache. The params array order must match the parameter list of
     * the method named by methodName, because it is passed straight to invoke.
     */
    public void saveGuideShowCache(String methodName, Activity activity, OnGuideListener onGuideListener, NewbieGuideManager newbieGuideManager) {
        mGuideShowCache = new HashMap<>();
        mGuideShowCache.put("methodName", methodName);
        mGuideShowCache.put("params", new Object[]{activity, onGuideListener});
        mGuideShowCache.put("newbieGuideManager", newbieGuideManager);
    }

    public void saveGuideShowCache(String methodName, View anchor, Activity activity, OnGuideListener onGuideListener, NewbieGuideManager newbieGuideManager) {
        mGuideShowCache = new HashMap<>();
        mGuideShowCache.put("methodName", methodName);
        mGuideShowCache.put("params", new Object[]{anchor, activity, onGuideListener});
        mGuideShowCache.put("newbieGuideManager", newbieGuideManager);
    }

    public void saveGuideShowCache(String methodName, View anchor, View v, Activity activity, OnGuideListener onGuideListener, NewbieGuideManager newbieGuideManager) {
        mGuideShowCache = new HashMap<>();
        mGuideShowCache.put("methodName", methodName);
        mGuideShowCache.put("params", new Object[]{anchor, v, activity, onGuideListener});
        mGuideShowCache.put("newbieGuideManager", newbieGuideManager);
    }

    /**
     * Re-runs the cached step by reflection. The method is looked up by name only, so the first
     * declared method with that name is used. getDeclaredMethods gives no fixed order, so the name
     * should be unique in this class.
     */
    public void reShowGuideStep() {
        if (mGuideShowCache != null) {
            try {
                String methodName = null;
                Object objMethodName = mGuideShowCache.get("methodName");
                if (objMethodName instanceof String) {
                    methodName = (String) objMethodName;
                }
                Object[] params = null;
                Object objParams = mGuideShowCache.get("params");
                if (objParams instanceof Object[]) {
                    params = (Object[]) objParams;
                }
                NewbieGuideManager newbieGuideManager = null;
                Object objNewbieGuideManager = mGuideShowCache.get("newbieGuideManager");
                if (objNewbieGuideManager instanceof NewbieGuideManager) {
                    newbieGuideManager = (NewbieGuideManager) objNewbieGuideManager;
                }

                // Nothing happens if the name is empty or params are missing.
                if (!TextUtils.isEmpty(methodName) && params != null) {
                    Method[] methods = this.getClass().getDeclaredMethods();
                    Method method = null;
                    for (Method eachMethod : methods) {
                        if (eachMethod.getName().equals(methodName)) {
                            method = eachMethod;
                            break;
                        }
                    }
                    if (method != null) {
                        if (newbieGuideManager != null) {
                            // Removes the current guide page before re-invoking, so the step is
                            // not shown twice.
                            newbieGuideManager.removeGuidePage();
                        }
                        // Any failure, including an argument mismatch, is caught below and only
                        // printed.
                        method.invoke(this, params);
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    private int mStatusBarHeight;

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        // Zero means not fetched yet, so a zero height is queried again on each call.
        if (mStatusBarHeight == 0) {
            mStatusBarHeight = BarUtils.getStatusBarHeight();
        }
        return mStatusBarHeight;
    }

    private void handleCloseCalendarGuide(Context applicationContext) {
    }

    /**
     * Guides 102 and 148–160 never show dialogs. Every other uid does.
     */
    public boolean isShowDialog(int uid) {
        boolean isShow = true;
        switch (uid) {
            case 102:
            case 148:
            case 149:
            case 150:
            case 151:
            case 152:
            case 153:
            case 154:
            case 155:
            case 156:
            case 157:
            case 158:
            case 159:
            case 160:
                isShow = false;
                break;

        }
        return isShow;
    }
}
