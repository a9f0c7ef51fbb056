// Stand-in for the IM SDK's EMNotificationIntentReceiver: a broadcast with the action
// ACTION_ARRIVED or ACTION_CLICK and the extras "needNotification" and "extras".
package com.hyphenate.notification.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.notification.EMNotificationMessage;

public class EMNotificationIntentReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "com.hyphenate.notification.ARRIVED";
    public static final String ACTION_CLICK = "com.hyphenate.notification.CLICK";

    @Override
    public void onReceive(Context context, Intent intent) {
        EMNotificationMessage message = new EMNotificationMessage(
                intent.getBooleanExtra("needNotification", true), intent.getStringExtra("extras"));
        if (ACTION_CLICK.equals(intent.getAction())) {
            onNotificationClick(context, message);
        } else {
            onNotifyMessageArrived(context, message);
        }
    }

    public void onNotifyMessageArrived(Context context, EMNotificationMessage notificationMessage) {
    }

    public void onNotificationClick(Context context, EMNotificationMessage notificationMessage) {
    }
}
