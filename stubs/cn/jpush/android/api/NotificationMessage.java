// Stand-in for JPush's NotificationMessage: a notification pushed to the app. The extras are the
// JSON text that the app's own receiver reads.
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
    public String inAppMsgContentBody;

    @Override
    public String toString() {
        return "NotificationMessage{msgId=" + msgId + ", notificationId=" + notificationId + ", notificationTitle="
                + notificationTitle + ", notificationContent=" + notificationContent + ", notificationExtras="
                + notificationExtras + "}";
    }
}
