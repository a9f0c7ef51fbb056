/*
 * Detects whether the device can use the push channel built on HonorPushClient, registers with it,
 * fetches the push token and forwards the token and status codes through
 * HonorPushManager.doAction. All state is static. init2 decides supported once under a lock, and
 * the app id, SDK version and manifest meta-data are read lazily and cached. register and getToken
 * both stop early when the app id from "com.hihonor.push.app_id" is empty. shouldClearPluginRid
 * compares a hash stored in Sp against the current one so that a change is reported once.
 */
package cn.jpush.android.thirdpush.honor;

import android.app.Service;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.cache.Key;
import cn.jpush.android.cache.Sp;
import cn.jpush.android.helper.JCoreHelper;
import cn.jpush.android.helper.Logger;

import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;

import org.json.JSONObject;

public class HonorPushHelper {

	/**
	 * An empty value means it has not been read yet; getAppId reads it again for as long as it
	 * stays empty.
	 */
	private static String appId = "";
	private static String sdkVersion;
	private static boolean supported;
	/**
	 * This is set only at the end of init2, so an early return on a null context leaves detection
	 * to be retried on the next call.
	 */
	private static boolean initialized;
	private static Bundle metaData;

	public static boolean isSupported(Context context) {
		HonorPushHelper.init2(context);
		return supported;
	}

	/**
	 * Synchronized so that concurrent first calls do not both run the detection.
	 */
	public synchronized static void init2(Context context) {
		if (initialized) {
			return;
		}

		if (context == null) {
			Logger.d("HonorPushHelper", "context is null");
			return;
		}

		String manufacturer = "";
		try {
			manufacturer = Build.MANUFACTURER;
		} catch (Throwable e) {
			Logger.ww("HonorPushHelper", "get manufacturer error:" + e);
		}

		// Thanks to short-circuiting, checkSupport, which can throw, runs only when
		// Build.MANUFACTURER equals "honor" ignoring case.
		if ("honor".equalsIgnoreCase(manufacturer) && HonorPushHelper.checkSupport(context)) {
			supported = true;
		}

		Logger.kd("HonorPushHelper", (supported ? "support " : "not support ") + "honor");

		initialized = true;
	}

	private static boolean checkSupport(final Context context) {
		try {
			boolean isSupport = HonorPushClient.getInstance().checkSupportHonorPush(context);
			Logger.d("HonorPushHelper", "isSupport=" + isSupport);
			if (isSupport) {
				if (checkService(context)) {
					return true;
				}
			}
		} catch (Throwable e) {
			Logger.ee("HonorPushHelper", "Please check *.jar files your project depends on, can't load class - com.hihonor.push.sdk.HonorInstanceId \nerror:" + e);
			// This exception propagates out of init2 and isSupported and leaves initialized false.
			// Inside register, the outer catch turns it into code "j10001".
			throw new RuntimeException("Please check *.jar files your project depends on.", e);
		}

		return false;
	}

	private static boolean checkService(Context context) {
		try {
			// Succeeds only when the manifest declares an enabled service whose class extends
			// HonorMessageService.
			ServiceInfo serviceInfo = HonorPushHelper.findServiceInfo(context, context.getPackageName(), HonorMessageService.class);
			if (serviceInfo != null) {
				Logger.dd("HonorPushHelper", "found service:" + serviceInfo.name);
				return true;
			} else {
				Logger.ww("HonorPushHelper", "AndroidManifest.xml missing " + "service extends honor's PushService");
			}
		} catch (Throwable e) {
			Logger.ww("HonorPushHelper", "checkService error:" + e);
		}

		return false;
	}

	/**
	 * 在AndroidManifest中查找对应组件，非纯动态注册的，保证对应组件有enabled属性配置，且属性值为true
	 *
	 * @param context     上下文
	 * @param packageName 要查找的包名
	 * @param cls         要查找的对应组件的class, 而非实现类的class对象
	 * @return ServiceInfo 返回找到的组件
	 */
	private static ServiceInfo findServiceInfo(Context context, String packageName, Class<? extends Service> cls) {
		if (context == null || TextUtils.isEmpty(packageName) || cls == null) {
			Logger.w("HonorPushHelper",
					"Action - hasComponent, invalid param, " + "context:" + context + ",packageName:" + packageName + ",cls:" + cls);
			return null;
		}

		try {
			PackageInfo packageInfo = JCoreHelper.getPackageInfo(context, packageName, PackageManager.GET_SERVICES);
			if (packageInfo == null || packageInfo.services == null || packageInfo.services.length == 0) {
				return null;
			}

			ServiceInfo[] infos = packageInfo.services;

			for (ServiceInfo info : infos) {
				try {
					// forName with initialize=false loads the class without running its static
					// initializers. Classes that fail to load are skipped by the inner catch, and
					// the first enabled subclass found is returned.
					boolean isAssignable = cls.isAssignableFrom(Class.forName(info.name, false, cls.getClassLoader()));

					if (!isAssignable) {
						continue;
					}

					if (info.enabled) {
						return info;
					}

				} catch (Throwable t) {
                    //ignore
				}
			}

		} catch (Throwable e) {
			Logger.ww("HonorPushHelper", "getReceiver error:" + e);
		}

		return null;
	}

	public static void register(final Context context) {
		try {
			init2(context);
			// This local variable shadows the static field; getAppId fills the field as a side
			// effect.
			String appId = getAppId(context);
			if (TextUtils.isEmpty(appId)) {
				//上报平台失败错误码
				reportError(context, "j10000");
				Logger.ke("HonorPushHelper", "honor sdk  appid was empty,please check your manifest config");
				return;
			}
			HonorPushClient.getInstance().init(context, false);
		} catch (Throwable e) {
			reportError(context, "j10001");
			Logger.e("HonorPushHelper", "#unexpected - register error:", e);
		}
	}

	public static String getToken(final Context context, final boolean isNeedReport) {
		try {
			if (context == null) {
				Logger.d("HonorPushHelper", "context is null");
				return null;
			}
			String appId = getAppId(context);

			if (TextUtils.isEmpty(appId)) {
				return null;
			}

			// The token arrives asynchronously through this callback, and the method itself
			// returns null on every path.
			HonorPushClient.getInstance().getPushToken(new HonorPushCallback<String>() {
				@Override
				public void onSuccess(String s) {
					handleToken(s);
				}

				public void handleToken(String token) {
					Logger.ki("HonorPushHelper", "get honor token success:" + token);
					Logger.ki("HonorPushHelper", "isNeedReport:" + isNeedReport);

					// The token is forwarded only when the caller asked for it and it is
					// non-empty. The "0" status is reported after every successful callback.
					if (isNeedReport && !TextUtils.isEmpty(token)) {
						sendToken(context, token);
					}

					reportError(context, "0");
				}

				@Override
				public void onFailure(int code, String msg) {
					Logger.ki("HonorPushHelper", "get honor token onFailure code=" + code + " msg=" + msg);
					// The failure code is sent as a decimal string, on the same channel as the "j"
					// codes.
					reportError(context, code + "");
				}
			});
		} catch (Throwable e) {
			Logger.kw("HonorPushHelper", "get token error:" + e.getMessage());
		}

		return null;
	}

	/**
	 * Any failure while building or sending the report is swallowed, so reporting never throws
	 * into the callers.
	 */
	private static void reportError(Context context, String errorCode) {
		try {
			Bundle data = new Bundle();
			data.putString("code", errorCode);

			JSONObject extra = new JSONObject();

			// 7 is the same platform value returned by getPlatformId and sent by sendToken.
			extra.put("rom_type", String.valueOf(7));
			extra.put("plugin_sdk_ver", "5.2.0");
			extra.put("vendor_sdk_ver", getSdkVersion(context));

			data.putString("extra", extra.toString());

			HonorPushManager.doAction(context, "action_send_exception", data);
		} catch (Throwable e) {
			return;
		}
	}

	public static String getAppId(Context context) {
		if (!TextUtils.isEmpty(appId)) {
			return appId;
		}
		if (context == null) {
			Logger.ww("HonorPushHelper", "getAppID error context was null");
			return null;
		}
		appId = readAppIdFromMeta(context);
		return appId;
	}

	public static String getSdkVersion(Context context) {
		if (!TextUtils.isEmpty(sdkVersion)) {
			return sdkVersion;
		}
		try {
			Bundle meta = getMetaData(context);
			if (meta == null) {
				Logger.d("HonorPushHelper", "NO meta data defined in manifest.");
				return "";
			}
			// Appending "" turns whatever type the meta-data value has into a string.
			sdkVersion = meta.get("com.hihonor.push.sdk_version") + "";
		} catch (Throwable e) {
			Logger.ww("HonorPushHelper", "get honor version from meta error:" + e);
		}
		return sdkVersion;
	}

	private static Bundle getMetaData(Context context) {
		try {
			// The bundle is cached once it is non-null. If the app has no meta-data, the lookup
			// runs again on every call, and a lookup failure is only logged.
			if (metaData == null) {
				ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if (info == null) {
					Logger.w("HonorPushHelper", "metadata: Can not get metaData from ApplicationInfo");
					return null;
				}
				metaData = info.metaData;
			}
		} catch (Throwable e) {
			Logger.ww("HonorPushHelper", "get  meta error:" + e);
		}
		return metaData;
	}

	private static String readAppIdFromMeta(Context context) {
		String value = "";
		try {
			Bundle meta = getMetaData(context);
			if (meta == null) {
				Logger.d("HonorPushHelper", "NO meta data defined in manifest.");
				return "";
			}
			value = meta.get("com.hihonor.push.app_id") + "";
			// Removes the "appid=" text, so "appid=12345" becomes "12345".
			if (!TextUtils.isEmpty(value) && value.startsWith("appid=")) {
				value = value.replace("appid=", "");
			}
		} catch (Throwable e) {
			Logger.ww("HonorPushHelper", "get honor appId from meta error:" + e);
		}
		Logger.kd("HonorPushHelper", "get honor appId from meta - " + "com.hihonor.push.app_id" + " value:" + value);

		return value;
	}

	public static boolean shouldClearPluginRid(Context context) {
		String appKey = JCoreHelper.getAppKey(context);
		if (TextUtils.isEmpty(appKey)) {
			Logger.ii("HonorPushHelper", "jpush appkey is empty,need not clear plugin rid");
			return false;
		}

		String lastFlag = Sp.get(context, Key.ThirdPush_ClearFlag());
		// The flag is the MD5 of the app key concatenated with both SDK version integers, so
		// changing any of them changes the flag.
		String currentFlag = HonorPushManager.toMD5(appKey + JCoreHelper.getJCoreSDKVersionInt() + JCoreHelper.getJPushSDKVersionInt());

		// On the first run the flag is stored and false is returned. A differing flag is stored
		// and true is returned once. An empty computed flag returns true without being stored.
		if (TextUtils.isEmpty(lastFlag)) {
			Sp.set(context, Key.ThirdPush_ClearFlag().set(currentFlag));
			return false;
		} else if (TextUtils.isEmpty(currentFlag)) {
			return true;
		} else {
			if (!TextUtils.equals(lastFlag, currentFlag)) {
				Sp.set(context, Key.ThirdPush_ClearFlag().set(currentFlag));
				return true;
			} else {
				return false;
			}
		}
	}

	public static void sendToken(Context context, String token) {
		try {
			Bundle data = new Bundle();
			data.putString("token", token);
			// The platform byte matches getPlatformId.
			data.putByte("platform", (byte) 7);
			HonorPushManager.doAction(context, "action_register_token", data);
		} catch (Throwable e) {
			Logger.w("HonorPushHelper", "sendToken error:" + e.getMessage());
		}
	}

	public static byte getPlatformId(final Context context) {
		return 7;
	}
}
