/*
 * On a Xiaomi notification click, brings up the app's launcher activity. It then reads the message
 * content as JSON and leaves flags for later code: the isJumpHxMain preference and the static
 * PushUtils.isRtcCall.
 */
package com.mibelio.ntt.jpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.jpush.android.service.PluginXiaomiPlatformsReceiver;

import com.hyphenate.easeim.common.utils.PushUtils;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class NttXiaomiPushMessageReceiver extends PluginXiaomiPlatformsReceiver {
	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The receiver's context is not an activity, so starting one needs FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		super.onNotificationMessageClicked(context, message);

		// The launch above has already happened, so a null message still opens the app.
		if (message == null) {
			return;
		}
		String extras = message.getContent();
		if (extras != null) {
			try {
				JSONObject json = new JSONObject(extras);
				String t = json.optString("t");
				String f = json.optString("f");
				// opt returns null when "e" is missing. A payload without "e" then
				// skips only the call flag below.
				Object e = json.opt("e");

				// optString gives an empty string for a missing key, so t and f must both be
				// present and non-empty for the flag to be saved.
				if (!t.equals("") && !f.equals("")) {
					// 保存数据跳过去
					SharedPreferences shared = context.getSharedPreferences("msg_receiver", Context.MODE_PRIVATE);
					shared.edit().putBoolean("isJumpHxMain", true).apply();
				}

				if ("call".equals(e))
					PushUtils.isRtcCall = true;
			}
			catch (JSONException ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
		super.onNotificationMessageArrived(context, message);
	}
}
