/*
 * Handles broadcasts from the JPush push SDK and acts on two of them: a delivered notification and
 * a tapped notification. All other actions are only logged. When a notification arrives, its JSON
 * extra goes to the notification controller, and its "tag" decides which refresh events are
 * posted. When a notification is tapped and no user id is set, a fresh login task starts.
 * Otherwise the extra may switch the current baby, and its "jump" object is passed to MainActivity
 * as a JSON string. The context is kept in a field because onReceive sets it and
 * executeOpenNotification reads it.
 */
package com.mibelio.ntt.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.controller.NotificationController;
import com.mibelio.ntt.login.LoginActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtStringHelper;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class JPushBroadcastReceiver extends BroadcastReceiver
{
    private static final String TAG = "JPush";
    /**
     * Overwritten on every onReceive, so it holds only the context of the latest broadcast.
     */
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        this.mContext = context;
        Bundle bundle = intent.getExtras();
        Timber.d("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        // Actions are matched as literal strings in order. Anything unmatched falls through to the
        // final log line.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction()))
        {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Timber.d("[MyReceiver] 接收Registration Id : " + regId);
        }
        else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction()))
        {
            Timber.d("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
        }
        else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction()))
        {
            Timber.d("[MyReceiver] 接收到推送下来的通知");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            // A blank extra gives nothing to show or refresh, so the broadcast is dropped.
            if (UtStringHelper.isBlank(extras))
                return;
            executeReceiveNotification(extras);

        }
        else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction()))
        {
            Timber.d("[MyReceiver] 用户点击打开了通知");
            // An id of 0 is treated as not logged in. CLEAR_TASK with NEW_TASK replaces the whole
            // task with the login screen, and the notification's content is discarded.
            if (AccountManager.getInstance().getCurrentUserId() == 0)
            {
                Intent loginIntent = new Intent(context, LoginActivity.class);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(loginIntent);
                return;
            }
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            if (UtStringHelper.isBlank(extras))
                return;
            executeOpenNotification(extras);
        }
        else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction()))
        {
            Timber.d("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        }
        else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction()))
        {
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Timber.d("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        }
        else
        {
            Timber.d("[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    private void executeReceiveNotification(String recData)
    {
        try
        {
            // The notification is created before the tag is read. It therefore appears even if the
            // tag checks below return early or reading "tag" throws.
            NotificationController.getInstance().createJPushNotification(recData);

            JSONObject recDataJoResult = new JSONObject(recData);

            // A "record" payload without typeId or trackIds returns before the UI message is
            // posted. "calendar" first posts a data update with code 1. Any other tag goes
            // straight to the UI message.
            if ("record".equals(recDataJoResult.getString("tag")))
            {
                if (!recDataJoResult.has("typeId") || !recDataJoResult.has("trackIds"))
                    return;
            }
            else if (recDataJoResult.getString("tag").equals("calendar"))
            {
                EventController.postEventDataUpdateMessage("更新课表", 1);
            }

            // Example: {"tag":"calendar"} posts the data update and then this message.
            // {"tag":"record","typeId":1} returns early and never reaches it.
            EventController.postEventGlobalUIMessage("通知更新", 100, true);

        }
        catch (JSONException e)
        {
            // Parse errors are only printed; the notification created above remains.
            e.printStackTrace();
        }
    }

    private void executeOpenNotification(String recData)
    {
        if (mContext == null)
            return;

        if (TextUtils.isEmpty(recData))
        {
            Intent intent = new Intent(mContext, com.mibelio.ntt.MainActivity.class);
            // NEW_TASK is required to start an activity from a receiver's context. CLEAR_TOP
            // reuses an existing MainActivity instead of stacking another one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
            return;
        }

        try
        {
            Timber.d("打开通知************************>");

            // A payload that is not a JSON object fails to parse or cast, is caught below, and no
            // activity starts.
            Map<String, Object> m = (Map<String, Object>) JSON.parseObject(recData);
            if (m != null)
            {
                long babyId = UtMapGetter.getMapObject2Int(m, "babyId");
                // Only a positive id switches the baby. For example, babyId 5 while 3 is selected
                // sets 5 before MainActivity opens, so the jump target works against the new baby.
                if (babyId > 0)
                {
                    if (AccountManager.getInstance().getBabyId() != babyId)
                    {
                        AccountManager.getInstance().setBabyId(babyId);
                    }
                }

                // With no "jump" key, MainActivity opens with no content to jump to. A "jump" that
                // is not an object fails the cast and is caught below.
                Map<String, Object> jump = (Map<String, Object>) m.get("jump");
                if (jump == null)
                {
                    Intent intent = new Intent(mContext, com.mibelio.ntt.MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                    return;
                }

                // Serialized back to text so the jump can travel as a string extra under
                // AppData.MAIN_JUMP_CONTENT.
                String jumpData = JSON.toJSONString(jump);

                Intent intent = new Intent(mContext, com.mibelio.ntt.MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra(AppData.MAIN_JUMP_CONTENT, jumpData);
                mContext.startActivity(intent);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle)
    {
        // Reads each value with the getter that matches how it is stored. The notification id is
        // an int, the connection flag is a boolean, the extra is expanded field by field, and
        // every other key is read as a string.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet())
        {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID"))
            {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
            } else if(key.equals("cn.jpush.android.CONNECTION_CHANGE"))
            {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA"))
            {
                // An empty extra is logged and left out of the summary.
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty())
                {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try
                {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext())
                    {
                        String myKey = it.next();
                        // Each JSON field gets its own line labelled with the extra's key. For
                        // example, {"tag":"calendar"} gives "key:cn.jpush.android.EXTRA, value:
                        // [tag - calendar]".
                        sb.append("\nkey:").append(key).append(", value: [")
                                .append(myKey).append(" - ").append(json.optString(myKey)).append("]");
                    }
                } catch (JSONException e)
                {
                    // Invalid JSON is logged and adds nothing to the summary; the loop continues
                    // with the next key.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else
            {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
