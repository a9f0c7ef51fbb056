/*
 * Handles Easemob push notifications. When a message arrives it logs the message and shows a
 * toast, and it also logs the extras when the message needs no system notification. A click on the
 * notification is only logged.
 */
package com.hyphenate.easeim;

import android.content.Context;
import android.util.Log;

import com.hyphenate.easeim.common.utils.ToastUtils;
import com.hyphenate.notification.EMNotificationMessage;
import com.hyphenate.notification.core.EMNotificationIntentReceiver;

public class EasemobReceiver extends EMNotificationIntentReceiver {
    private static final String TAG = "[EasemobReceiver]";
    /**
     * 接收到消息的时回调
     */
    @Override
    public void onNotifyMessageArrived(Context context, EMNotificationMessage notificationMessage) {
        Log.d(TAG, "收到在线推送-> " + notificationMessage);
        ToastUtils.showToast("收到推送");
        if (!notificationMessage.isNeedNotification()) {
            Log.d(TAG, "收到在线推送-> " + notificationMessage.getExtras());
        }
    }

    /**
     * 点击通知栏的时回调
     */
    @Override
    public void onNotificationClick(Context context, EMNotificationMessage notificationMessage) {
        Log.d(TAG, "点击通知栏推送！");
    }
 }
