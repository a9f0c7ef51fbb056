/*
 * Receives JPush callbacks. Tag, tag-check, alias and mobile-number results go to the
 * JPushTagAliasOperatorHelper singleton, then to the base class. Notification arrival and opening
 * are only logged. Connection and command events log registration IDs or vendor tokens. Only a
 * command carrying platform 1 passes its token on, to EMPushHelper as MIPUSH.
 */
package com.mibelio.ntt.jpush;

import android.content.Context;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.blankj.utilcode.util.LogUtils;
import com.heytap.msp.push.HeytapPushManager;
import com.hyphenate.push.EMPushHelper;
import com.hyphenate.push.EMPushType;

/**
 * 自定义 JPushMessageService
 */
public class NttJPushMessageService extends JPushMessageService {

	@Override
	public void onTagOperatorResult(Context
			context, JPushMessage jPushMessage) {
		// The helper is called before super, so its handling of each result runs ahead of the base
		// class's.
		JPushTagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
		super.onTagOperatorResult(context, jPushMessage);
	}

	@Override
	public void onCheckTagOperatorResult(Context context,
			JPushMessage jPushMessage) {
		JPushTagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
		super.onCheckTagOperatorResult(context, jPushMessage);
	}

	@Override
	public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
		JPushTagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
		super.onAliasOperatorResult(context, jPushMessage);
	}

	@Override
	public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
		JPushTagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
		super.onMobileNumberOperatorResult(context, jPushMessage);
	}

	@Override
	public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
		LogUtils.d("收到推送");
		super.onNotifyMessageArrived(context, notificationMessage);
	}

	@Override
	public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
		LogUtils.d("收到通知点击事件-》 " + notificationMessage.inAppMsgContentBody);
		super.onNotifyMessageOpened(context, notificationMessage);
	}

	@Override
	public void onConnected(Context context, boolean connected) {
		// Both registration IDs are read only after a successful connection; a disconnect reaches
		// the base class and logs nothing.
		super.onConnected(context, connected);
		if (connected) {
			LogUtils.d("获取到极光 RegistrationID -> " + JPushInterface.getRegistrationID(context));
			LogUtils.d("获取到OPPO RegistrationID -> " + HeytapPushManager.getRegisterID());
		}
	}

	// 接收到厂商 token
	@Override
	public void onCommandResult(Context context, CmdMessage cmdMessage) {
		super.onCommandResult(context, cmdMessage);
		LogUtils.e("[onCommandResult]" + cmdMessage);
		// Only command 10000 with a non-null extra bundle is read as a token; any other command is
		// just logged above.
		if ( cmdMessage != null && cmdMessage.cmd == 10000 && cmdMessage.extra != null ) {
			String token = cmdMessage.extra.getString("token");
			String platform;
			// Bundle.getInt returns 0 for a missing key, so an absent platform falls to the
			// default label, as do 7 and any value above 8.
			switch (cmdMessage.extra.getInt("platform")) {
				case 1:
					// Only this case forwards the token; cases 2 to 8 merely pick a label for the
					// log line.
					EMPushHelper.getInstance().onReceiveToken(EMPushType.MIPUSH, token);
					platform = "小米";
					break;
				case 2:
					platform = "华为";
					break;
				case 3:
					platform = "魅族";
					break;
				case 4:
					platform = "OPPO";
					break;
				case 5:
					platform = "VIVO";
					break;
				case 6:
					platform = "ASUS";
					break;
				case 8:
					platform = "FCM";
					break;
				default:
					platform = "unkown";
					break;
			}
			LogUtils.e("获取到" + platform + "的 token:" + token);
		}
	}
}
