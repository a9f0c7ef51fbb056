// Stand-in for JPush's client interface (JPushInterface). There is no push server here: the
// client registers when the app first comes to the front, keeping a registration id of its own
// making in the app's preferences, and tells the app's receivers (a broadcast) and its
// JPushMessageService subclass (from the manifest) that it is connected. The alias and tags the
// app sets are kept in the same preferences, and each result goes to the message service at once.
// The deliver... and openNotification methods, which the SDK does not have, stand for the
// server: they hand a message to the app the way a push would arrive.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import cn.jpush.android.service.JPushMessageService;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TAGS = "tags";
    private static boolean connected;

    private JPushInterface() {
    }

    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    public static void onResume(Context context) {
        if (connected) {
            return;
        }
        connected = true;
        String id = getRegistrationID(context);
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs(context).edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        Intent registration = new Intent("cn.jpush.android.intent.REGISTRATION");
        registration.putExtra("cn.jpush.android.REGISTRATION_ID", id);
        broadcast(context, registration);
        Intent connection = new Intent("cn.jpush.android.intent.CONNECTION");
        connection.putExtra("cn.jpush.android.CONNECTION_CHANGE", true);
        broadcast(context, connection);
        JPushMessageService service = messageService(context);
        if (service != null) {
            service.onConnected(context.getApplicationContext(), true);
        }
    }

    public static void onPause(Context context) {
    }

    /** Reports that the user opened a notification; with no server, the report is logged. */
    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
        Log.i(TAG, "notification opened: msgId=" + msgId + " platform=" + whichPushSDK);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        aliasResult(context, sequence, alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove(KEY_ALIAS).apply();
        aliasResult(context, sequence, null);
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        prefs(context).edit().putStringSet(KEY_TAGS, new HashSet<>(tags)).apply();
        tagResult(context, sequence, tags);
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        Set<String> kept = new HashSet<>(prefs(context).getStringSet(KEY_TAGS, new HashSet<>()));
        kept.removeAll(tags);
        prefs(context).edit().putStringSet(KEY_TAGS, kept).apply();
        tagResult(context, sequence, tags);
    }

    private static void aliasResult(Context context, int sequence, String alias) {
        JPushMessage message = new JPushMessage();
        message.sequence = sequence;
        message.alias = alias;
        JPushMessageService service = messageService(context);
        if (service != null) {
            service.onAliasOperatorResult(context.getApplicationContext(), message);
        }
    }

    private static void tagResult(Context context, int sequence, Set<String> tags) {
        JPushMessage message = new JPushMessage();
        message.sequence = sequence;
        message.tags = tags;
        JPushMessageService service = messageService(context);
        if (service != null) {
            service.onTagOperatorResult(context.getApplicationContext(), message);
        }
    }

    /** Stands for the server: a notification reaches the app's receivers and message service. */
    public static void deliverNotification(Context context, NotificationMessage message) {
        broadcast(context, notificationIntent("cn.jpush.android.intent.NOTIFICATION_RECEIVED", message));
        JPushMessageService service = messageService(context);
        if (service != null) {
            service.onNotifyMessageArrived(context.getApplicationContext(), message);
        }
    }

    /** Stands for the user tapping a delivered notification. */
    public static void openNotification(Context context, NotificationMessage message) {
        broadcast(context, notificationIntent("cn.jpush.android.intent.NOTIFICATION_OPENED", message));
        JPushMessageService service = messageService(context);
        if (service != null) {
            service.onNotifyMessageOpened(context.getApplicationContext(), message);
        }
    }

    /** Stands for the server answering a command, such as a phone maker's push token. */
    public static void deliverCommand(Context context, CmdMessage message) {
        JPushMessageService service = messageService(context);
        if (service != null) {
            service.onCommandResult(context.getApplicationContext(), message);
        }
    }

    private static Intent notificationIntent(String action, NotificationMessage message) {
        Intent intent = new Intent(action);
        intent.putExtra("cn.jpush.android.MSG_ID", message.msgId);
        intent.putExtra("cn.jpush.android.NOTIFICATION_ID", message.notificationId);
        intent.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", message.notificationTitle);
        intent.putExtra("cn.jpush.android.ALERT", message.notificationContent);
        intent.putExtra("cn.jpush.android.EXTRA", message.notificationExtras);
        return intent;
    }

    private static void broadcast(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The app's own message service, as its manifest declares it, or null. */
    private static JPushMessageService messageService(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services == null) {
                return null;
            }
            for (ServiceInfo serviceInfo : info.services) {
                Class<?> cls;
                try {
                    cls = Class.forName(serviceInfo.name, false, JPushInterface.class.getClassLoader());
                } catch (ClassNotFoundException e) {
                    continue;
                }
                if (JPushMessageService.class.isAssignableFrom(cls)) {
                    return (JPushMessageService) cls.getDeclaredConstructor().newInstance();
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "no message service: " + e);
        }
        return null;
    }
}
