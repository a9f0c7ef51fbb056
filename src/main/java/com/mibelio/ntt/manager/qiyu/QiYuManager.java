/*
 * Configures the qiyukf Unicorn customer-service SDK and handles the actions it calls back into
 * this app. qiyuOptions assembles a YSFOptions with the notification icon, link handlers,
 * quick-entry routing, the UI customization and the title bar, and keeps the result in mYsOptions.
 * getQiYuConsultSource builds the session source. Its quick-entry ids 0, 1 and 2 are the ids that
 * the quick-entry listener dispatches on, so the two must change together. A click on an entry
 * leads to a device-state check and a confirmation dialog, to a server query that picks a battery
 * screen, or straight to the network optimization screen.
 */
package com.mibelio.ntt.manager.qiyu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.R;
import com.mibelio.ntt.active.CommonH5X5HomeActivity;
import com.mibelio.ntt.customui.CmAlertDialog;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.QYIndexInfo;
import com.mibelio.ntt.model.QYUserInfo;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.UseBatteryPageInfo;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.my.BatteryActivity;
import com.mibelio.ntt.my.SettingNetworkOptimizationActivity;
import com.mibelio.ntt.net.NetHelper;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.OnBotEventListener;
import com.qiyukf.unicorn.api.QuickEntry;
import com.qiyukf.unicorn.api.QuickEntryListener;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.qiyukf.unicorn.api.customization.title_bar.TitleBarConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QiYuManager {
    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    private static QiYuManager mQiYuManger = null;
    public static QiYuManager getInstance() {

        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both passed the outer check from creating two instances.
        if (mQiYuManger == null) {
            synchronized (QiYuManager.class) {
                if (mQiYuManger == null) {
                    mQiYuManger = new QiYuManager();
                }
            }
        }

        return mQiYuManger;
    }
    private YSFOptions mYsOptions;

    public YSFOptions qiYuOptions() {
        // Each call builds a fresh YSFOptions and replaces mYsOptions, so getYsOptions returns
        // whichever set was built last.
        mYsOptions = new YSFOptions();
        mYsOptions.statusBarNotificationConfig = new StatusBarNotificationConfig();
        mYsOptions.statusBarNotificationConfig.notificationSmallIconId = R.mipmap.ic_launcher;
        mYsOptions.onBotEventListener = new OnBotEventListener() {
            @Override
            public boolean onUrlClick(Context context, String s) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                // A start from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, and
                // the context here comes from the SDK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

        };

        //快捷入口
        mYsOptions.quickEntryListener = new QuickEntryListener() {
            @Override
            public void onClick(Context context, String s, QuickEntry quickEntry) {

                //点击一键修复
                if(quickEntry.getId() == 0){
                    // The ids compared here are the ones assigned in getQiYuConsultSource. The
                    // long from getId widens the int literal for the comparison, and any id other
                    // than 0, 1 or 2 does nothing.
                    executeOneKeyRecover(context);
                }

                //点击电池使用
                if(quickEntry.getId() == 1){
                    executeBatteryInfo(context);
                }

                //点击卡顿调优
                if(quickEntry.getId() == 2){
                    executeTroubleRemoval(context);
                }

            }
        };

        //ui自定义
        mYsOptions.uiCustomization = uiCustomization();

        //跳转
        mYsOptions.onMessageItemClickListener = (context, s) -> {
            // A link in a message opens in the app's web activity, with the URL as the page to
            // load and a fixed title.
            Intent intent = new Intent(context, CommonH5X5HomeActivity.class);
            intent.putExtra(AppData.INTENT_WEB_LOADING_URL, s);
            intent.putExtra(AppData.INTENT_WEB_LOADING_TITLE, "连接地址");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        };

        //title
        mYsOptions.titleBarConfig = uiTitleBarConfig();

        return mYsOptions;
    }

    private TitleBarConfig uiTitleBarConfig(){
        TitleBarConfig config = new TitleBarConfig();

        //人工客服按钮图标
        config.titleBarRightHumanBtnBack = R.drawable.human_service;
        return config;
    }

    /* UI自定义 */
    private UICustomization uiCustomization(){
        UICustomization uiCustomization = new UICustomization();

        //消息页面中，title居中显示
        uiCustomization.titleCenter = true;

        // The avatar is given as a string: the drawable prefix followed by the numeric resource
        // id.
        uiCustomization.leftAvatar = "drawable://" + R.drawable.hummingbird;


        //左边消息气泡背景
        uiCustomization.msgItemBackgroundLeft = R.drawable.dialog_box_white;

        //右边消息气泡背景
        uiCustomization.msgItemBackgroundRight = R.drawable.dialog_box_yellow;

        //机器人回复消息时，左边气泡背景
        uiCustomization.msgRobotItemBackgroundLeft = R.drawable.dialog_box_white;

        //机器人回复消息时，右边气泡背景
        uiCustomization.msgRobotItemBackgroundRight = R.drawable.dialog_box_yellow;

        return uiCustomization;
    }

    private void executeOneKeyRecover(Context context){
        // The offline check comes first. Standby and fake standby also stop with a toast, and only
        // a device in any other state reaches the confirmation dialog.
        if(DeviceInfoManager.getInstance().getDeviceStatus() == DeviceInfoManager.DEVICE_STATUS_OFFLINE){
            UtToast.showWarningToast(context.getApplicationContext(), "牛听听不在线");
            return;
        }

        //设备处于待机状态时只提示，不执行修复
        if (DeviceInfoManager.getInstance().getDeviceStatus() == DeviceInfoManager.DEVICE_STATUS_STANDBY
                || DeviceInfoManager.getInstance().getDeviceStatus() == DeviceInfoManager.DEVICE_STATUS_FAKE_STANDBY) {
            UtToast.showWarningToast(context.getApplicationContext(), "牛听听已待机");
            return;
        }

        dialogSdcardRecovery(context);
    }

    public void executeCustomerQiYu(Context context) {
        // The cast means callers must pass an Activity context, or a ClassCastException is thrown.
        DJumpManager.getInstance().toAiAssistantCustomer((Activity) context);
    }

    /**
     * 当前只有设备信息时，不能显示一键修复和电池使用两入口，只能保留卡顿调优
     */

    public ConsultSource getQiYuConsultSource(){
        // quickEntryList is only set when a current baby exists. If codeName is "device" or null,
        // only entry 2 is added. For any other codeName, entries 0, 1 and 2 are added in that
        // order.
        ConsultSource source = new ConsultSource("", "客服帮助", "");
        AccountBaby baby =  AccountManager.getInstance().getCurrentBaby();
        if(null != baby){
            source.quickEntryList = new ArrayList<>();
            if(null != baby.getCodeName()) {
                if(!"device".equals(baby.getCodeName())) {
                    //如果当前是设备，则不显示一键修复和电池使用两个入口
                    source.quickEntryList.add(new QuickEntry(0L, "一键修复", null));
                    source.quickEntryList.add(new QuickEntry(1L, "电池使用", null));
                }
            }
            source.quickEntryList.add(new QuickEntry(2L, "卡顿调优", null));
        }

        return source;
    }

    private void setYsUserInfo(long userId){

        // The profile is fetched asynchronously. On success the SDK user info carries userId as a
        // string and a JSON array as its data. A null model or a failure leaves the SDK's user
        // info unchanged.
        BenewApi.getInstance().getUserInfo4QiYu(new BaseObserver<QYUserInfo>() {
            @Override
            public void onSuccess(QYUserInfo model) {
                if(null != model){
                    YSFUserInfo userInfo = new YSFUserInfo();
                    userInfo.userId = String.valueOf(userId);
                    userInfo.data = userInfoData(model).toJSONString();
                    Unicorn.setUserInfo(userInfo);
                }
            }

            @Override
            public void onFailure(ResponseError t) {

            }
        });

    }

    private JSONArray userInfoData(QYUserInfo model){
        // The array starts with three fixed key/value items for name, phone and email. It then
        // adds one item for each index entry, in list order. A null or empty index list adds
        // nothing more.
        JSONArray array = new JSONArray();

        array.add(userInfoItemData("real_name", model.getReal_name()));
        array.add(userInfoItemData("mobile_phone", model.getMobile_phone()));
        array.add(userInfoItemData("email", model.getEmail()));

        if(null != model.getIndex() && model.getIndex().size() > 0){
            for (int i = 0; i < model.getIndex().size(); i++) {
                QYIndexInfo qyIndexInfo = model.getIndex().get(i);
                array.add(userInfoItemData(qyIndexInfo.getIndex(), qyIndexInfo.getKey(), qyIndexInfo.getLabel(), qyIndexInfo.getValue(), qyIndexInfo.getHref()));
            }
        }

        return array;
    }

    /**
     * index is always written, and key, label, value and href are each left out when blank. For
     * example, index 3 with only the label "A" gives {"index":3,"label":"A"}.
     */
    private JSONObject userInfoItemData(int index, String key, String label, String value, String href){
        JSONObject object = new JSONObject();
        object.put("index", index);

        if(!UtStringHelper.isBlank(key)) {
            object.put("key", key);
        }

        if(!UtStringHelper.isBlank(label)) {
            object.put("label", label);
        }

        if(!UtStringHelper.isBlank(value)) {
            object.put("value", value);
        }

        if(!UtStringHelper.isBlank(href)) {
            object.put("href", href);
        }
        return object;
    }

    /**
     * Unlike the five-argument overload, this one writes key and value with no blank check.
     */
    private JSONObject userInfoItemData(String key, String value){
        JSONObject object = new JSONObject();

        object.put("key", key);
        object.put("value", value);

        return object;
    }

    private void executeBatteryInfo(Context context){
        // The server response decides which battery screen opens. The new-page branch casts the
        // context to Activity and goes through the jump manager. The old branch starts
        // BatteryActivity with NEW_TASK. A failed request shows a toast.
        BenewApi.getInstance().getUseBatteryNewPage(new BenewBaseObserver<UseBatteryPageInfo>() {
            @Override
            public void onSuccess(UseBatteryPageInfo model) {
                if(model.isShouldUseNewPage()){
                    JumpModel jumpModel = new JumpModel();
                    //跳转到电池统计首页
                    jumpModel.setCode("BatteryStatsInfomationHome");
                    Map<String, Object> params = new HashMap<>();
                    params.put("isMain",true);
                    jumpModel.setParams(params);
                    DJumpManager.getInstance().jumpTo((Activity) context, jumpModel);
                }else {
                    Intent intent = new Intent(context, BatteryActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
            @Override
            public void onFailure(ResponseError t) {
                UtToast.showToast("请求失败");
            }
        });
    }

    private void executeTroubleRemoval(Context context){
        // Lag tuning opens the network optimization screen directly, with no device-state check.
        Intent intent = new Intent(context, SettingNetworkOptimizationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 一键修复时，弹框确认后执行存储卡修复
     */
    private void dialogSdcardRecovery(Context context){
        // The button bound as positive, labelled 取消, only dismisses. The button bound as negative,
        // labelled 确定, sends the "recovery" command and shows the success toast as soon as the
        // command is sent, without waiting for any result.
        CmAlertDialog dialog = new CmAlertDialog(context);
        dialog.getInstance().setTitle("温馨提示")
                .setMessage("存储卡修复需要重启牛听听，确定修复吗？")
                .setPositiveButton("取消", (di,i) -> {di.dismiss();})
                .setNegativeButton("确定", (di,i) -> {
                    di.dismiss();
                    NetHelper.getInstance().sendSdcardRecoveryCmd("recovery");
                    UtToast.showToast("已成功修复");
                }).create().show();
    }

    /**
     * Returns the options from the latest qiyuOptions call, or null before the first call.
     */
    private YSFOptions getYsOptions(){
        return mYsOptions;
    }
}
