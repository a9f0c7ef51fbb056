// Stand-in for the IM SDK's EMNotificationMessage: a push the SDK received.
package com.hyphenate.notification;

public class EMNotificationMessage {
    private final boolean needNotification;
    private final String extras;

    public EMNotificationMessage(boolean needNotification, String extras) {
        this.needNotification = needNotification;
        this.extras = extras;
    }

    public boolean isNeedNotification() {
        return needNotification;
    }

    public String getExtras() {
        return extras;
    }

    @Override
    public String toString() {
        return "EMNotificationMessage{needNotification=" + needNotification + ", extras=" + extras + "}";
    }
}
