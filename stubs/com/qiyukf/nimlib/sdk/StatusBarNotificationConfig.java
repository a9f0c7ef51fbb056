// Stand-in for the customer-service SDK's StatusBarNotificationConfig: the icon of its
// notifications.
package com.qiyukf.nimlib.sdk;

public class StatusBarNotificationConfig {
    public int notificationSmallIconId;
}
