package cn.jpush.android.thirdpush.honor;

import android.content.Context;
import android.os.Bundle;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.helper.Logger;

import java.security.MessageDigest;

/**
 * Hands what HonorPushHelper learns from the Honor channel to JPush: a new token goes to JPush as
 * the vendor-token command (10000, with "token" and "platform" in the extras), an error report is
 * logged with its code and details.
 */
public class HonorPushManager {

	private static final int CMD_THIRD_TOKEN = 10000;

	public static void doAction(Context context, String action, Bundle data) {
		if ("action_register_token".equals(action)) {
			JPushInterface.deliverCommand(context, new CmdMessage(CMD_THIRD_TOKEN, data));
		} else if ("action_send_exception".equals(action)) {
			Logger.ww("HonorPushManager", "honor push report code:" + data.getString("code") + " extra:" + data.getString("extra"));
		} else {
			Logger.ww("HonorPushManager", "unknown action:" + action);
		}
	}

	/**
	 * Lower-case hex MD5 of the text's UTF-8 bytes, or "" when it can't be computed.
	 */
	public static String toMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			Logger.ww("HonorPushManager", "toMD5 error:" + e);
			return "";
		}
	}
}
