/*
 * Exposes a React Native module named NTTNative whose methods let JavaScript reach account state,
 * HTTP calls, playback, device commands, sharing, Bluetooth provisioning and firmware updates.
 * Most methods either answer through a Callback or forward the work to app singletons such as
 * AccountManager, NetHelper, PlayManager and DeviceInfoManager. Results that arrive after a call
 * returns are posted on EventBus as ReactFuncEvent, ReactNativeEventMessage and similar events,
 * and share results are emitted to JavaScript as WxShareResultNotify. React Native runs these
 * methods off the main thread, so UI work is posted to a main-looper Handler or to runOnUiThread.
 * Each instance adds itself to a static list on construction and leaves it on destroy, and that
 * list is how handleIntent routes share-SDK intents to live modules. Bluetooth state (the
 * provisioning manager, its send timer, the OTA manager, the scanned devices and the scan
 * callback) is kept in fields across calls.
 */
package com.mibelio.ntt.rn.classes;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;

import cc.shinichi.library.ImagePreview;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.MusicApplication;
import com.mibelio.ntt.R;
import com.mibelio.ntt.active.CommonH5X5HomeActivity;
import com.mibelio.ntt.calendar.CalendarEditCourseActivity;
import com.mibelio.ntt.calendar.CalendarEditScheduleActivity;
import com.mibelio.ntt.card.DCardManager;
import com.mibelio.ntt.card.DCardParseManager;
import com.mibelio.ntt.comment.CmCommentDetailsDialog;
import com.mibelio.ntt.common.CollectTrackHelper;
import com.mibelio.ntt.common.DialogTrackOptions;
import com.mibelio.ntt.common.WebViewJsInterface;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.customui.PermissionRemarkDialog;
import com.mibelio.ntt.edify.EdifyCourseDayActivity;
import com.mibelio.ntt.edify.EdifyCourseDayOldActivity;
import com.mibelio.ntt.find.FindHomeVideoActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.ble.BleNetConfigManager;
import com.mibelio.ntt.manager.ble.ota.OTAManager;
import com.mibelio.ntt.manager.ble.ota.ble.model.BleScanInfo;
import com.mibelio.ntt.manager.ble.ota.tool.bluetooth.BluetoothHelper;
import com.mibelio.ntt.manager.ble.ota.tool.bluetooth.OnBTEventCallback;
import com.mibelio.ntt.manager.ble.ota.util.AppUtil;
import com.mibelio.ntt.manager.book.BookRackManager;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.manager.guide.NoviceGuideMasterManager;
import com.mibelio.ntt.manager.guide.ui.GuideVideoActivity;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.manager.oral.OralEvaluationManager;
import com.mibelio.ntt.manager.qiyu.QiYuManager;
import com.mibelio.ntt.manager.track.TrackDataManager;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.AlbumVoiceLists;
import com.mibelio.ntt.model.Announcer;
import com.mibelio.ntt.model.CalendarCourseInfo;
import com.mibelio.ntt.model.CalendarTimeInfo;
import com.mibelio.ntt.model.Cell;
import com.mibelio.ntt.model.CourseAlbumParam;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.ResponseError;
import com.mibelio.ntt.model.VersionInfo;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.model.account.AccountBaby;
import com.mibelio.ntt.model.account.Family;
import com.mibelio.ntt.model.event.EventDataUpdate;
import com.mibelio.ntt.model.event.EventScanNfcBind;
import com.mibelio.ntt.model.location.LocationEvent;
import com.mibelio.ntt.model.rn.ReactFuncEvent;
import com.mibelio.ntt.my.account.AccountBabyInfoActivity;
import com.mibelio.ntt.net.NetHelper;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.net.http.HttpApiHelper;
import com.mibelio.ntt.net.mqtt.model.MqttMessage;
import com.mibelio.ntt.net.retrofit.BaseApiObserver;
import com.mibelio.ntt.net.retrofit.BaseObserver;
import com.mibelio.ntt.net.retrofit.BenewBaseObserver;
import com.mibelio.ntt.net.retrofit.BenewNetHelper;
import com.mibelio.ntt.net.retrofit.IBenewService;
import com.mibelio.ntt.play.NewPlayActivity;
import com.mibelio.ntt.play.manager.AppPlayControlManager;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.rn.ReactMainActivity;
import com.mibelio.ntt.rn.classes.bridge.NativeBusinessImp;
import com.mibelio.ntt.smartconfig.ConfigDeviceSelectActivity;
import com.mibelio.ntt.speechengine.ByteAsrSpeechEngine;
import com.mibelio.ntt.speechengine.IAsrEngine;
import com.mibelio.ntt.util.PermissionPageManagement;
import com.mibelio.ntt.util.ReactNativeReadableUtils;
import com.mibelio.ntt.util.UtActivityManager;
import com.mibelio.ntt.util.UtApplicationHelper;
import com.mibelio.ntt.util.UtBitmapHelper;
import com.mibelio.ntt.util.UtConfig;
import com.mibelio.ntt.util.UtMapGetter;
import com.mibelio.ntt.util.UtNetworkHelper;
import com.mibelio.ntt.util.UtPermissionHelper;
import com.mibelio.ntt.util.UtQRCode;
import com.mibelio.ntt.util.UtQRContentHandle;
import com.mibelio.ntt.util.UtSettingHelper;
import com.mibelio.ntt.util.UtShareHelper;
import com.mibelio.ntt.util.UtSharePreferences;
import com.mibelio.ntt.util.UtStorageHelper;
import com.mibelio.ntt.util.UtStringHelper;
import com.mibelio.ntt.util.UtToast;
import com.mibelio.ntt.util.UtUIHelper;
import com.mibelio.ntt.util.imageLoad.UtImageLoader;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.RomUtils;
import com.bralanor.tracker.DTracker;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jieli.jl_bt_ota.interfaces.BtEventCallback;
import com.jieli.jl_bt_ota.interfaces.IActionCallback;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.BleScanMessage;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.jieli.jl_bt_ota.model.base.CommandBase;
import com.jieli.jl_bt_ota.model.response.TargetInfoResponse;
import com.ntt.benew.guide.util.LogUtil;
import com.ntt.core.nlogger.NLogger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youzan.spiderman.utils.MD5Utils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Implements IWXAPIEventHandler so that the share SDK can deliver responses to onReq and onResp
 * when handleIntent passes an intent to an instance's api.
 */
public class RCTNTTNativeModule extends ReactContextBaseJavaModule implements IWXAPIEventHandler {

    /**
     * Type values that executeNativeFunc accepts from JavaScript. A request whose type matches one
     * of these four is handed to NativeBusinessImp, and any other type is dropped without invoking
     * the callback.
     */
    public static final String BRIDGE_NATIVE_FUNC_ACTIVATE_COUPON = "activateCoupon";
    public static final String BRIDGE_NATIVE_FUNC_PURCHASE_ALBUM = "purchaseAlbum";
    public static final String BRIDGE_NATIVE_FUNC_PURCHASE_VIP = "purchaseVip";
    public static final String BRIDGE_NATIVE_FUNC_RECHARGE_COIN = "rechargeCoin";

    /**
     * The React context passed to the constructor. It serves as the Context for intents, storage
     * paths and system services, and as the emitter for JavaScript events.
     */
    ReactApplicationContext context = null;

    /**
     * shareType values that shareWechat accepts. Only LINK and IMAGE are dispatched, so a TEXT
     * request does nothing.
     */
    private final int SHARE_WECHAT_CONTENT_TEXT = 1;
    private final int SHARE_WECHAT_CONTENT_LINK = 2;
    private final int SHARE_WECHAT_CONTENT_IMAGE = 3;

    /**
     * errCode values sent to JavaScript in the share result event. parseSendMessageToWX maps an
     * auth-denied response to the NOINSTALL value and reports success as 0.
     */
    private final int SHARE_WECHAT_ERROR_NOINSTALL = 1;
    private final int SHARE_WECHAT_ERROR_CANCEL = 2;
    private final int SHARE_WECHAT_ERROR_FAILD = 3;

    /**
     * Event name under which emitWechatShareMessage emits share results through
     * RCTDeviceEventEmitter, so JavaScript must subscribe to this exact string.
     */
    private final String SHARE_WECHAT_MESSAGE_SUBSCRIPTION = "WxShareResultNotify";

    /**
     * Share-SDK handle created per instance in the constructor. handleIntent uses it to route
     * intents back to this module, and it is set to null on destroy.
     */
    private IWXAPI api;

    public static String CURRENT_DATE = "";

    /**
     * Cached by getMusicApplication on first use.
     */
    private MusicApplication musicApplication;

    /**
     * Adding this instance to the static modules list lets handleIntent reach it.
     * onCatalystInstanceDestroy removes it again, so a destroyed instance stops receiving intents.
     */
    public RCTNTTNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        modules.add(this);
    }

    @Override
    public void initialize() {
        super.initialize();
    }

    /**
     * Tears down what the constructor and scanQ3Device set up. It drops the share handle, takes
     * this instance out of the static list so handleIntent skips it, and unregisters the Bluetooth
     * scan callback if one was ever registered.
     */
    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        if (api != null) {
            api = null;
        }
        modules.remove(this);
        if (btEventCallback != null) {
            BluetoothHelper.Companion.getInstance().unregisterCallback(btEventCallback);
        }
    }

    /**
     * Every constructed module not yet destroyed. The list is static so that handleIntent, which
     * has no instance, can fan an intent out to all of them.
     */
    private static ArrayList<RCTNTTNativeModule> modules = new ArrayList<>();

    /**
     * Hands the intent to each registered module's share handle, with the module itself as
     * handler, so a response reaches onResp and then JavaScript. With no module registered, the
     * intent is ignored.
     */
    public static void handleIntent(Intent intent) {
        for (RCTNTTNativeModule module : modules) {
            module.api.handleIntent(intent, module);
        }
    }

    /**
     * Requests coming from the share app are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }


    /**
     * Share-SDK response entry. The response is logged and passed to onWechatResp, which acts only
     * on share-message responses.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        Timber.d("RCTNTTNativeModule BaseResp" + baseResp);
        onWechatResp(baseResp);
    }

    /**
     * Closes a React page. When routeName is non-empty, it finishes the first ReactMainActivity
     * whose route name plus the suffix Controller equals routeName; a page routed as Home matches
     * exit("HomeController"). When nothing matches, or routeName is empty, the current activity is
     * finished instead, if there is one.
     */
    @ReactMethod
    public void exit(String routeName) {
        //先寻找是否有该路由
        if (!TextUtils.isEmpty(routeName)) {
            List<Activity> activities = ActivityUtils.getActivityList();
            for (Activity activity : activities) {
                if (activity instanceof ReactMainActivity) {
                    if (routeName.equals(((ReactMainActivity) activity).getRouteName() + "Controller")) {
                        activity.finish();
                        return;
                    }
                }
            }
        }

        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Name under which JavaScript finds this module in NativeModules.
     */
    @Override
    public String getName() {
        return "NTTNative";
    }

    /**
     * Lazily casts the React context's base context to MusicApplication and caches it. The
     * playback methods below pass the result to PlayManager.
     */
    private MusicApplication getMusicApplication() {
        if (musicApplication == null) {
            musicApplication = (MusicApplication) (context.getBaseContext());
        }

        return musicApplication;
    }

    /**
     * Serializes any model to JSON with a fresh Gson. The getters use it to hand account objects
     * to JavaScript as strings.
     */
    private String parse2JsonString(Object data) {
        Gson gson = new Gson();
        return gson.toJson(data);
    }

    /**
     * Generic HTTP call for JavaScript. It returns without invoking the callback while
     * HttpApiHelper has no API. A null paramsMap is passed on as null parameters rather than as an
     * empty map, and the result comes back through getResponseBody.
     */
    @ReactMethod
    public void httpRequest(String method, String url, ReadableMap paramsMap, Callback callback) {
        if (HttpApiHelper.getInstance().getApi() == null) {
            return;
        }

        HashMap params = null;
        if (paramsMap != null) {
            params = paramsMap.toHashMap();
        }

        BenewApi.getInstance().httpRequest(method, url, params, getResponseBody(callback));
    }

    /**
     * Adapts a raw ResponseBody observer to the callback convention used here: the first argument
     * is null on success and the error code on failure, and the second is the body or an error
     * JSON.
     */
    private BaseObserver<ResponseBody> getResponseBody(Callback callback) {
        return new BaseObserver<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                Log.d("", "");
                String string = "";
                // If reading the body throws, the callback still fires, with an empty string.
                try {
                    string = responseBody.string();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                callback.invoke(null, string);
            }

            @Override
            public void onFailure(ResponseError e) {
                // A null error ends the request without invoking the callback, so JavaScript
                // waiting on it gets no answer.
                if (e == null) {
                    return;
                }
                // The error payload keeps errCode and msg from the error detail, with a null or
                // empty detail message sent as an empty string. Without a detail, the payload
                // serializes as an empty JSON object.
                WritableMap rst2 = Arguments.createMap();
                if (e.getErrorDetail() != null) {
                    String msg = e.getErrorDetail().getDetail();
                    rst2.putInt("errCode", e.getErrorDetail().getError());
                    rst2.putString("msg", msg == null || msg.length() <= 0 ? "" : msg);
                }

                // The writable map is copied into a fastjson object so that it can travel as a
                // JSON string next to e.getCode().
                JSONObject jsonObject = new JSONObject(rst2.toHashMap());

                callback.invoke(e.getCode(), jsonObject.toJSONString());

            }
        };
    }


    /**
     * Calls the API through BenewApi.netApiRequest. It returns without invoking the callback when
     * the Retrofit service cannot be created. Parameters go through
     * ReactNativeReadableUtils.toMap, unlike httpRequest, which uses toHashMap.
     */
    @ReactMethod
    public void netApiRequest(String method, String url, ReadableMap paramsMap, Callback callback) {
        IBenewService benewService = BenewNetHelper.getHelper().create(IBenewService.class);
        if (benewService == null) {
            return;
        }

        Map params = ReactNativeReadableUtils.INSTANCE.toMap(paramsMap);

        BenewApi.getInstance().netApiRequest(method, url, params,
                getResponseBodyNew(callback));

    }

    /**
     * Same callback convention as getResponseBody, but the success value is the parsed BaseResp
     * model serialized back to JSON with GsonUtils instead of the raw body text.
     */
    private BaseObserver<com.mibelio.ntt.model.BaseResp> getResponseBodyNew(Callback callback) {
        return new BaseObserver<com.mibelio.ntt.model.BaseResp>() {
            @Override
            public void onSuccess(com.mibelio.ntt.model.BaseResp baseResp) {

                Log.d("", "");
                String string = "";
                // A serialization failure is logged and an empty string is sent, so the callback
                // is still invoked once.
                try {
                    string = GsonUtils.toJson(baseResp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.invoke(null, string);
            }

            @Override
            public void onFailure(ResponseError e) {
                if (e == null) {
                    return;
                }
                WritableMap rst2 = Arguments.createMap();
                if (e.getErrorDetail() != null) {
                    String msg = e.getErrorDetail().getDetail();
                    rst2.putInt("errCode", e.getErrorDetail().getError());
                    rst2.putString("msg", msg == null || msg.length() <= 0 ? "" : msg);
                }

                JSONObject jsonObject = new JSONObject(rst2.toHashMap());

                callback.invoke(e.getCode(), jsonObject.toJSONString());
            }
        };
    }


    /**
     * Calls an outside endpoint with a caller-supplied User-Agent. The final false marks the
     * request as not multipart, and a null paramsMap becomes null parameters.
     */
    @ReactMethod
    public void netOutApiRequest(String method, String url, String userAgent, ReadableMap paramsMap, Callback callback) {
        IBenewService benewService = BenewNetHelper.getHelper().create(IBenewService.class);
        if (benewService == null) {
            return;
        }

        HashMap params = null;
        if (paramsMap != null) {
            params = paramsMap.toHashMap();
        }

        BenewApi.getInstance().netOutApiRequest(method, url, userAgent, params,
                getObserver(callback), false);
    }

    /**
     * Multipart form of netOutApiRequest: the same call with the final flag set to true and the
     * parameters converted through ReactNativeReadableUtils.toMap.
     */
    @ReactMethod
    public void netOutMultipartRequest(String method, String url, String userAgent, ReadableMap paramsMap, Callback callback) {
        IBenewService benewService = BenewNetHelper.getHelper().create(IBenewService.class);
        if (benewService == null) {
            return;
        }
        Map params = ReactNativeReadableUtils.INSTANCE.toMap(paramsMap);
        BenewApi.getInstance().netOutApiRequest(method, url, userAgent, params,
                getObserver(callback), true);
    }

    /**
     * String-based observer for the outside requests. Both outcomes pass null as the first
     * argument, so JavaScript can tell a failure apart only by the text in the second; a null
     * error text is replaced with a fixed message.
     */
    private BaseApiObserver getObserver(Callback callback) {
        return new BaseApiObserver() {
            @Override
            public void onSuccess(String s) {
                callback.invoke(null, s);
            }

            @Override
            public void onFailure(String error) {
                if (error != null) {
                    callback.invoke(null, error);
                } else {
                    callback.invoke(null, "请求出错！");
                }
            }
        };
    }

    /**
     * Sends the power-on command to the device through NetHelper.
     */
    @ReactMethod
    public void doDevicePower() {
        NetHelper.getInstance().sendPowerOnCmd();
    }

    /**
     * Opens the system notification settings for this app. doOpenNotification makes the same call.
     */
    @ReactMethod
    public void doOpenAppSystemSetting() {
        UtSettingHelper.doOpenNotification(context);
    }

    /**
     * Answers with UtSettingHelper.isNotificationEnable. isNotificationEnable below returns the
     * same value and also tolerates a null callback.
     */
    @ReactMethod
    public void isOpenUserNotication(Callback callback) {
        callback.invoke(UtSettingHelper.isNotificationEnable(context));
    }

    /**
     * Answers with the current baby's device id. When there is no current baby or it has no device
     * id, it answers with the number 0.
     */
    @ReactMethod
    public void getCurrentDeviceId(Callback callback) {
        AccountBaby babyInfo = AccountManager.getInstance().getCurrentBaby();
        if (babyInfo != null && babyInfo.getDeviceId() != null) {
            try {
                callback.invoke(babyInfo.getDeviceId());
            } catch (Exception e) {
                UtToast.showToast("字符串转换失败");
            }
        } else {
            callback.invoke(0);
        }
    }

    /**
     * Answers with the current baby as JSON only when the baby has a device id. Otherwise the
     * callback is invoked with no arguments.
     */
    @ReactMethod
    public void getCurrentDeviceInfo(Callback callback) {
        AccountBaby babyInfo = AccountManager.getInstance().getCurrentBaby();
        if (babyInfo != null && babyInfo.getDeviceId() != null) {
            callback.invoke(parse2JsonString(babyInfo));
        } else {
            callback.invoke();
        }
    }

    /**
     * The baby id goes to JavaScript as a string, so 1024 becomes "1024". An id of 0 means none
     * and gives a call with no arguments.
     */
    @ReactMethod
    public void getBabyId(Callback callback) {
        long babyId = AccountManager.getInstance().getBabyId();

        if (babyId != 0) {
            callback.invoke(babyId + "");
        } else {
            callback.invoke();
        }
    }

    /**
     * Answers with the current baby as JSON whether or not a device is bound, or with no arguments
     * when no baby is selected.
     */
    @ReactMethod
    public void getCurrentBabyInfo(Callback callback) {
        AccountBaby babyInfo = AccountManager.getInstance().getCurrentBaby();
        if (babyInfo != null) {
            callback.invoke(parse2JsonString(babyInfo));
        } else {
            callback.invoke();
        }
    }

    /**
     * Opens the baby-profile screen in mode 1 and passes the family uid when the JSON gives a
     * family. JSON that parses to null opens the screen without familyId, while malformed JSON
     * throws before the intent is built, so nothing opens.
     */
    @ReactMethod
    public void doCreateBaby(String familyString) {
        try {
            Gson gson = new GsonBuilder().create();
            Family family = gson.fromJson(familyString, Family.class);

            Intent intent = new Intent(context, AccountBabyInfoActivity.class);
            intent.putExtra(AppData.INTENT_BABY_FUNC_TYPE, 1);
            if (family != null) {
                intent.putExtra("familyId", family.getUid());
            }
            // The React application context is not an Activity, so Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts device setup from the application context, which is why the new-task flag is set.
     */
    @ReactMethod
    public void doBindDevice() {
        Intent intent = new Intent(context, ConfigDeviceSelectActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Downloads an image into the photo album (the true flag) as a .png in the device-cover
     * folder. Success invokes the callback with no arguments, and failure passes a map with
     * errCode 100 and a detail text, so any argument means an error.
     */
    @ReactMethod
    public void saveRemoteImage(String imageUrl, final Callback callback) {
        if (callback == null) return;

        String dirPath = UtStorageHelper.getFileStoragePath(context, UtStorageHelper.STORAGE_DEVICE_COVER_PATH);
        // The file is named by the current millisecond time, which keeps names distinct across
        // calls.
        String filePath = dirPath + "/" + System.currentTimeMillis() + ".png";
        UtImageLoader.downloadFileToPhotoAlbum(context, imageUrl, filePath, true, new UtImageLoader.CallbackDownloadFile() {
            @Override
            public void onSuccess(File file) {

                callback.invoke();
            }

            @Override
            public void onFailure() {
                WritableMap rst = Arguments.createMap();
                rst.putInt("errCode", 100);
                rst.putString("detail", "保存相册失败");
                callback.invoke(rst);
            }
        });
    }

    /**
     * Stores today's date, formatted yyyy-MM-dd in the default locale, in the daily-sign
     * preferences. The key is CURRENT_SIGN_DATE plus the current baby's family id, and nothing is
     * stored when no baby is selected.
     */
    @ReactMethod
    public void signInfoUpdate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String signDate = formatter.format(new Date(System.currentTimeMillis()));
        AccountBaby currentBaby = AccountManager.getInstance().getCurrentBaby();
        if (currentBaby == null) return;
        UtSharePreferences.getInstance("ntt_sp_daily_sign").put(UtSharePreferences.CURRENT_SIGN_DATE + currentBaby.getFamilyId(), signDate);
    }

    /**
     * Works like saveRemoteImage, but with the album flag false and the application context. On
     * success the callback gets a map whose uri is the file's absolute path; on failure it gets
     * the same errCode 100 map.
     */
    @ReactMethod
    public void downLoadRemoteImage(String imageUrl, final Callback callback) {
        if (callback == null) return;

        String dirPath = UtStorageHelper.getFileStoragePath(context, UtStorageHelper.STORAGE_DEVICE_COVER_PATH);
        String filePath = dirPath + "/" + System.currentTimeMillis() + ".png";
        UtImageLoader.downloadFileToPhotoAlbum(context.getApplicationContext(), imageUrl, filePath, false, new UtImageLoader.CallbackDownloadFile() {
            @Override
            public void onSuccess(File file) {
                WritableMap rst = Arguments.createMap();
                rst.putString("uri", file.getAbsolutePath());
                callback.invoke(rst);
            }

            @Override
            public void onFailure() {
                WritableMap rst = Arguments.createMap();
                rst.putInt("errCode", 100);
                rst.putString("detail", "保存相册失败");
                callback.invoke(rst);
            }
        });
    }

    /**
     * Answers with the stored announcer as JSON, or with no arguments when none is stored.
     */
    @ReactMethod
    public void getUserInfo(Callback callback) {
        Announcer announcer = AccountManager.getInstance().getAnnouncer();
        if (announcer == null) {
            callback.invoke();
        } else {
            callback.invoke(parse2JsonString(announcer));
        }
    }

    /**
     * Translates the DeviceInfoManager status code into the status JavaScript expects: 1 gives
     * status 3, 0 gives 4, and 2, 3 or 4 give 1 with the manager's offlineType. Code 5 gives
     * status 1 with offlineType 4. Any other code leaves status and desc out of the map.
     */
    @ReactMethod
    public void getDeviceStatus(Callback callback) {

        int deviceStatus = DeviceInfoManager.getInstance().getDeviceStatus();
        WritableMap rst = Arguments.createMap();
        switch (deviceStatus) {
            case 1:
                rst.putInt("status", 3);
                rst.putString("desc", "待机");
                break;
            case 0:
                rst.putInt("status", 4);
                rst.putString("desc", "在线");
                break;
            case 2:
            case 3:
            case 4:
                rst.putInt("status", 1);
                rst.putString("desc", "离线");
                rst.putInt("offlineType", DeviceInfoManager.getInstance().getOfflineType());
                break;
            case 5:
                rst.putInt("status", 1);
                rst.putString("desc", "等待中...");
                rst.putInt("offlineType", 4);
                break;
        }

        // Phone connectivity overrides the device's own offline type. With no network the map
        // carries offlineType 1, even when the device reported online.
        if (!NetworkUtils.isConnected()) {
            rst.putInt("offlineType", 1); //1:网络断开
        }

        callback.invoke(rst);
    }

    @ReactMethod
    public void getDevicePower(Callback callback) {
        int power = DeviceInfoManager.getInstance().getBatteryValue();
        callback.invoke(power);
    }

    /**
     * Only charge state 1 counts as charging.
     */
    @ReactMethod
    public void getDeviceIsCharge(Callback callback) {
        int state = DeviceInfoManager.getInstance().getChargeState();
        if (state == 1) {
            callback.invoke(true);
        } else {
            callback.invoke(false);
        }
    }

    /**
     * Replaces the stored announcer with one parsed from the JSON. A parse failure is logged and
     * the stored announcer stays as it was.
     */
    @ReactMethod
    public void updateUserInfo(String userInfoString) {
        try {
            Gson gson = new GsonBuilder().create();
            Announcer announcer = gson.fromJson(userInfoString, Announcer.class);
            AccountManager.getInstance().setAnnouncer(announcer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches babies by storing the parsed uid as the current baby id and then restarting the
     * app. A malformed string, or one that parses to null, changes nothing.
     */
    @ReactMethod
    public void setBabyInfo(String babyInfoString) {
        try {
            Gson gson = new GsonBuilder().create();
            AccountBaby accountBaby = gson.fromJson(babyInfoString, AccountBaby.class);
            if (accountBaby != null) {
                AccountManager.getInstance().setBabyId(accountBaby.getUid());
                // 切换宝贝时，APP重启
                AccountManager.getInstance().restartApp();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * JavaScript numbers arrive as double and are truncated to long before replaceBaby, so 12345.0
     * becomes 12345. Unlike setBabyInfo, this method does not restart the app.
     */
    @ReactMethod
    public void setBabyId(double id) {
        try {
            AccountManager.getInstance().replaceBaby((long) id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets the in-memory current baby from a map. A null babyInfo clears the current baby and
     * resets the device info; otherwise the map is converted into an AccountBaby.
     */
    @ReactMethod
    public void setCurrentBaby(ReadableMap data) {
        ReadableMap babyInfo = data.getMap("babyInfo");
        if (babyInfo == null) {
            DeviceInfoManager.getInstance().resetDeviceInfo();
            AccountManager.getInstance().setCurrentBaby(null);
        } else {
            AccountBaby accountBaby = null;
            // Converting through toMap and GsonUtils maps the React map onto the model's fields.
            // If the conversion throws, accountBaby stays null and the current baby is cleared
            // without resetting the device info.
            try {
                accountBaby = GsonUtils.fromJson(GsonUtils.toJson(ReactNativeReadableUtils.INSTANCE.toMap(babyInfo)),
                        AccountBaby.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AccountManager.getInstance().setCurrentBaby(accountBaby);
        }

    }

    /**
     * Posts a global UI message with code 100 that carries the unread flag.
     */
    @ReactMethod
    public void refreshUnReadMessageState(boolean isUnread) {
        EventController.postEventGlobalUIMessage("通知更新", 100, isUnread);
    }

    /**
     * Opens the course-plan editor for an album described by JSON with uid, name and an optional
     * algorithm. Blank data or a missing activity returns at once. When AccountManager reports the
     * join limit reached, a toast shows the count from getEdifyCnt and nothing opens.
     */
    @ReactMethod
    public void joinToCalendar(String data) {
        if (UtStringHelper.isBlank(data)) return;
        Activity activity = getCurrentActivity();
        if (activity == null) return;

        if (AccountManager.getInstance().isJoinCalendarOverLimit()) {
            UtToast.showToast("同时只能开始" + AccountManager.getInstance().getEdifyCnt() + "个课程，" + "选择退出其他的熏陶课程才能开始新的课程！");
            return;
        }

        try {
            Map m = JSON.parseObject(data);

            if (m != null) {
                // fastjson gives Integer for whole numbers in int range, so the cast works for
                // those. Any other type throws, and the catch below logs it.
                int uid = (int) m.get("uid");
                String name = (String) m.get("name");
                String algorithm = (String) m.get("algorithm");
                //加入计划
                Intent intent = new Intent(activity, CalendarEditCourseActivity.class);
                CalendarCourseInfo courseInfo = new CalendarCourseInfo();
                courseInfo.setAlbumId((long) uid);
                courseInfo.setCourseName(name);
                // The course is a group course with action 0. A missing or empty algorithm falls
                // back to Group.
                courseInfo.setCourseType(AppData.CALENDAR_COURSE_GROUP);
                courseInfo.setCourseAction(0);
                CourseAlbumParam courseAlbumParam = new CourseAlbumParam();
                if (!TextUtils.isEmpty(algorithm)) {
                    courseAlbumParam.setAlgorithm(algorithm);
                } else {
                    courseAlbumParam.setAlgorithm("Group");
                }
                courseAlbumParam.setUid((long) uid);
                courseInfo.setCourseAlbumParam(courseAlbumParam);

                Bundle bundle = new Bundle();
                bundle.putParcelable(AppData.INTENT_BUNDLE_CALENDAR_COURSE_INFO, courseInfo);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as doCreateBaby, but in mode 3 and with the deviceId extra. A parse error opens
     * nothing.
     */
    @ReactMethod
    public void doCreateBabyBindDevice(int deviceId, String familyString) {
        try {
            Gson gson = new GsonBuilder().create();
            Family family = gson.fromJson(familyString, Family.class);

            Intent intent = new Intent(context, AccountBabyInfoActivity.class);
            intent.putExtra(AppData.INTENT_BABY_FUNC_TYPE, 3);
            intent.putExtra("deviceId", deviceId);
            if (family != null) {
                intent.putExtra("familyId", family.getUid());
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Start, stop and cancel go straight to OralEvaluationManager. The content, key and vad time
     * are not checked here.
     */
    @ReactMethod
    public void doOralStart(String content, String secretKey, float vadtime) {
        OralEvaluationManager.getInstance().executeOralStart(content, secretKey, vadtime);
    }

    @ReactMethod
    public void doOralStop() {
        OralEvaluationManager.getInstance().executeOralStop();
    }

    @ReactMethod
    public void doOralCancel() {
        OralEvaluationManager.getInstance().executeOralCancel();
    }

    /**
     * Without recording permission, no download starts: an oralRecordPermission message carrying
     * url and uid is posted on EventBus instead. With the permission, the resource is downloaded
     * directly.
     */
    @ReactMethod
    public void doDownloadOralZip(String url, int id) {
        if (context == null) {
            return;
        }

        if (!UtPermissionHelper.checkPermissionRecord(context)) {
            WritableMap map = new WritableNativeMap();
            map.putString("url", url);
            map.putInt("uid", id);
            ReactNativeEventMessage message = new ReactNativeEventMessage();
            message.setEventName("oralRecordPermission");
            message.setWriteData(map);

            EventBus.getDefault().post(message);
        } else {
            OralEvaluationManager.getInstance().executeDownloadOralResource(context, url, id);
        }
    }

    /**
     * Uploads a tracking file with its JSON description to the collection endpoint for the current
     * user. UtConfig.isMainServer chooses between the main host and the demo host. Blank data or
     * path, or a file that does not exist, returns silently, and nothing is sent while DTracker
     * tracking is disabled.
     */
    @ReactMethod
    public void doTrackBookCauseEvent(String data, String filePath) {
        if (UtStringHelper.isBlank(data)) return;
        if (UtStringHelper.isBlank(filePath)) return;

        long userId = AccountManager.getInstance().getCurrentUserId();
        //文件路径
        File file = new File(filePath.substring(7));
        if (!file.exists()) return;
        //接口
        String trackUrl = "";
        if (UtConfig.getInstance().isMainServer()) {
            trackUrl = "https://data-cube.vendor.example/api/collect/device/" + userId + "/rec/log";
        } else {
            trackUrl = "https://data-cube-demo.vendor.example/api/collect/device/" + userId + "/rec/log";
        }

        JSONObject jsonObject = JSONObject.parseObject(data);
        if (DTracker.isTrackEnable()) {
            DTracker.instance().trackBookCause(trackUrl, file, jsonObject);
        }
    }

    /**
     * Passes the raw string to BookRackManager unparsed.
     */
    @ReactMethod
    public void doDownloadBookZip(String data) {
        if (context == null) {
            return;
        }
        BookRackManager.getInstance().doDownloadBookResourceZip(context, data);
    }

    /**
     * Answers with the current baby as JSON, the same data getCurrentBabyInfo returns, or with no
     * arguments when no baby is selected.
     */
    @ReactMethod
    public void getCurrentFamily(Callback callback) {
        AccountBaby babyInfo = AccountManager.getInstance().getCurrentBaby();
        if (babyInfo != null) {

            callback.invoke(parse2JsonString(babyInfo));
        } else {
            callback.invoke();
        }
    }

    /**
     * Answers with the stored family list as JSON, or with no arguments when the list is null. An
     * empty list is sent as [].
     */
    @ReactMethod
    public void getFamilies(Callback callback) {
        List<Family> familyList = AccountManager.getInstance().getFamilyList();
        if (familyList != null) {
            callback.invoke(parse2JsonString(familyList));
        } else {
            callback.invoke();
        }
    }

    /**
     * Replaces the stored family list from a JSON array. A null string clears it, and malformed
     * JSON or JSON that parses to null leaves the existing list untouched.
     */
    @ReactMethod
    public void setFamilies(String data) {
        if (data == null) {
            AccountManager.getInstance().setFamilyList(null);
            return;
        }
        try {
            Gson gson = new GsonBuilder().create();
            List<Family> familyList = gson.fromJson(data, new TypeToken<List<Family>>() {
            }.getType());
            if (familyList != null) {
                AccountManager.getInstance().setFamilyList(familyList);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void updateBigBabyData() {
        // Only sets the flag to true; nothing in this module clears it.
        AppData.UP_BABY_DATA = true;
    }

    /**
     * A null data map is sent as an empty HashMap, not as null.
     */
    @ReactMethod
    public void sendAppUpgradeToDevice(String packageName, String version, ReadableMap data) {
        HashMap params = new HashMap();
        if (data != null) {
            params = data.toHashMap();
        }
        NetHelper.getInstance().sendAppUpgrade(packageName, version, params);
    }

    /**
     * The download-task methods parse the JSON with fastjson and hand the object to NetHelper. A
     * parse failure shows a toast asking the user to leave and retry, and a null result sends
     * nothing.
     */
    @ReactMethod
    public void sendAddDownloadTask(String data) {
        try {
            JSONObject jsonObject = JSONObject.parseObject(data);
            if (jsonObject != null) {
                NetHelper.getInstance().sendAddDownloadTask(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UtToast.showToast("数据异常，请退出再试！");
        }
    }

    @ReactMethod
    public void sendDeleteDownloadTask(String data) {
        try {
            JSONObject jsonObject = JSONObject.parseObject(data);
            if (jsonObject != null) {
                NetHelper.getInstance().sendDeleteDownloadTask(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UtToast.showToast("数据异常，请退出再试！");
        }
    }

    /**
     * Same parsing as above, but the object goes to NetHelper's cloud file-list revision instead
     * of a task command.
     */
    @ReactMethod
    public void sendSynchroDownloadTask(String data) {
        try {
            JSONObject jsonObject = JSONObject.parseObject(data);
            if (jsonObject != null) {
                NetHelper.getInstance().reviseBaiduCloudFileList(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UtToast.showToast("数据异常，请退出再试！");
        }
    }

    @ReactMethod
    public void sendUnInstallToDevice(String packageName) {
        NetHelper.getInstance().sendAppUninstall(packageName);
    }

    /**
     * resetLogin chooses AccountManager.resetApp over restartApp.
     */
    @ReactMethod
    public void restartApp(boolean resetLogin) {
        if (resetLogin) {
            AccountManager.getInstance().resetApp();
        } else {
            AccountManager.getInstance().restartApp();
        }
    }

    /**
     * Finishes the web container activity only when one is in the stack.
     */
    @ReactMethod
    public void doCloseWebview() {
        if (ActivityUtils.isActivityExistsInStack(
                CommonH5X5HomeActivity.class)) {
            ActivityUtils.finishActivity(CommonH5X5HomeActivity.class);
        }
    }

    @ReactMethod
    public void doOpenCustomerService() {
        QiYuManager.getInstance().getQiYuConsultSource();
    }

    /**
     * Builds a JumpModel from the route code and the parameters, and DJumpManager resolves the
     * screen relative to the current activity. A null data map becomes an empty map, so the model
     * never carries null params. doOpenRNController does exactly the same with its code.
     */
    @ReactMethod
    public void doOpenNativeController(String routeName, ReadableMap data) {
        Timber.d("响应跳转 >> doOpenNativeController: " + routeName);
        JumpModel jumpModel = new JumpModel();
        jumpModel.setCode(routeName);
        jumpModel.setParams(
                data != null
                        ? ReactNativeReadableUtils.INSTANCE.toMap(data)
                        : new HashMap<>()
        );
        DJumpManager.getInstance().jumpTo(getCurrentActivity(), jumpModel);
    }

    @ReactMethod
    public void doOpenRNController(String code, ReadableMap data) {
        Timber.d("响应跳转 >> doOpenRNController: " + code);
        JumpModel jumpModel = new JumpModel();
        jumpModel.setCode(code);
        jumpModel.setParams(
                data != null
                        ? ReactNativeReadableUtils.INSTANCE.toMap(data)
                        : new HashMap<>()
        );
        DJumpManager.getInstance().jumpTo(getCurrentActivity(), jumpModel);
    }

    /**
     * Turns NetHelper's vbox polling on; stopVboxPoll turns it off.
     */
    @ReactMethod
    public void startVboxPoll() {
        NetHelper.getInstance().setVboxPoll(true);
    }

    @ReactMethod
    public void stopVboxPoll() {
        NetHelper.getInstance().setVboxPoll(false);
    }

    /**
     * Answers with the user id as a string, or with no arguments when the id is 0.
     */
    @ReactMethod
    public void getUserId(Callback callback) {
        long userId = AccountManager.getInstance().getCurrentUserId();
        String s = userId + "";
        if (userId != 0) {
            callback.invoke(s);
        } else {
            callback.invoke();
        }
    }

    /**
     * Shares to the given scene. Without the share app installed, a toast is shown and nothing is
     * sent. Only the link (2) and image (3) types are handled; any other shareType, text (1)
     * included, falls through the switch and does nothing.
     */
    @ReactMethod
    public void shareWechat(int scene, final int shareType, ReadableMap params) {

        if (!api.isWXAppInstalled()) {
            UtToast.showToast("没有安装微信");
            return;
        }

        switch (shareType) {
            case SHARE_WECHAT_CONTENT_LINK:
                shareLinkToWechat(scene, params);
                break;
            case SHARE_WECHAT_CONTENT_IMAGE:
                shareImageToWechat(scene, params);
                break;
        }

    }

    /**
     * Posts a message asking a listening screen to show a waiting indicator with msg. hiddenWait
     * posts the matching hide message.
     */
    @ReactMethod
    public void showWait(String msg) {
        ReactNativeEventMessage message = new ReactNativeEventMessage();
        message.setEventName("doShowWaitEventName");
        message.setExtStr(msg);
        EventBus.getDefault().post(message);
    }

    @ReactMethod
    public void hiddenWait() {
        ReactNativeEventMessage message = new ReactNativeEventMessage();
        message.setEventName("doHideWaitEventName");

        EventBus.getDefault().post(message);
    }

    @ReactMethod
    public void showToast(String text) {
        UtToast.showToast(text);
    }

    @ReactMethod
    public void showErrorToast(String text) {
        UtToast.showErrorToast(context, text);
    }

    /**
     * Starts playback of the track list in params, with index defaulting to 0. When isOpen is
     * true, funcPlayVoice is called with !isDefaultPushDevice(); otherwise funcBackgroundPlay is
     * called. A missing, empty or all-null track list returns without playing.
     */
    @ReactMethod
    public void doOpenNativePlayerCenter(ReadableMap params) {
        if (params == null) {
            return;
        }
        boolean isAssignIndex = false;
        if (params.hasKey("isOpen")) {
            isAssignIndex = params.getBoolean("isOpen");
        }

        int index = 0;
        if (params.hasKey("index")) {
            index = params.getInt("index");
        }
        try {
            Gson gson = new GsonBuilder().create();
            // Renaming tracks to datas lets Gson fill AlbumVoiceList. String.replace renames every
            // occurrence of that text, in keys and values alike.
            String changeTracks = gson.toJson(params.toHashMap()).replace("tracks", "datas");
            AlbumVoiceList albumVoiceList = gson.fromJson(changeTracks, AlbumVoiceList.class);
            if (albumVoiceList == null) return;
            List<VoiceInfo> tracks = albumVoiceList.getVoiceInfo();
            if (tracks == null || tracks.size() == 0) return;
            // Null entries from the JavaScript array are removed before the second emptiness
            // check, so [null] returns just as [] does.
            tracks.removeAll(Collections.singleton(null));
            if (tracks.size() == 0) return;
            //添加页面来源埋点
            if (params.hasKey("sourcePageCode") && params.hasKey("sourceButtonCode")) {
                String code = params.getString("sourcePageCode") + ":" + params.getString("sourceButtonCode");
                TrackDataManager.getInstance().trackPlayClickEvent(code, albumVoiceList.getVoiceInfo().get(0), index);
            }

            boolean finalIsAssignIndex = isAssignIndex;
            int finalIndex = index;
            // PlayManager is driven from the main thread. The effectively-final copies carry the
            // flag and the index into the posted lambda.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                if (!finalIsAssignIndex) {
                    PlayManager.getInstance().funcBackgroundPlay(getMusicApplication(), albumVoiceList, finalIndex);
                } else {
                    PlayManager.getInstance().funcPlayVoice(getMusicApplication(), albumVoiceList, finalIndex,
                            !PlayManager.getInstance().isDefaultPushDevice(), "temp", "");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the player screen directly, but only when the empty-baby privilege check passes. That
     * check receives the current activity.
     */
    @ReactMethod
    public void openNativePlayerWithoutTraces() {

        Activity activity = getCurrentActivity();
        boolean isHasPlayPriv = AccountManager.getInstance().funcPrivilegeEnable(activity, AccountManager.ACCOUNT_PRIVILEGE_EMPTY_BABY, AccountManager.ACTION_PRIVILEGE_EXECUTE);
        if (!isHasPlayPriv) return;

        Intent intent = new Intent(activity, NewPlayActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Sends the track list to play. albumId is read as an int and is 0 when absent, and the whole
     * map, with tracks renamed to datas, becomes an AlbumVoiceList. Empty or unparsable lists stop
     * here; otherwise funcPlayVoice runs on the main thread with the push argument false.
     */
    @ReactMethod
    public void pushTracksToDevice(ReadableMap params, int index) {
        if (params == null) {
            return;
        }
        long albumId = 0;
        if (params.hasKey("albumId")) {
            albumId = params.getInt("albumId");
        }

        //data的tracks不指定 Gson无法解析为AlbumVoiceList对象
        String changeTracks = GsonUtils.toJson(ReactNativeReadableUtils.INSTANCE.toMap(params)).replace("tracks", "datas");
        AlbumVoiceList albumVoiceList = GsonUtils.fromJson(changeTracks, AlbumVoiceList.class);
        if (albumVoiceList == null || albumVoiceList.getVoiceInfo() == null || albumVoiceList.getVoiceInfo().isEmpty())
            return;

        Handler handler = new Handler(Looper.getMainLooper());
        long finalAlbumId = albumId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                PlayManager.getInstance().funcPlayVoice(getMusicApplication(), finalAlbumId, albumVoiceList, index, false, "temp", "");
            }
        });

    }

    /**
     * Answers false for an empty path or a missing file. Otherwise it answers with File.delete(),
     * which is also false for a non-empty directory.
     */
    @ReactMethod
    public void deleteFile(String filePath, Callback callback) {

        if (filePath.isEmpty()) {
            callback.invoke(false);
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            callback.invoke(false);
            return;
        }

        callback.invoke(file.delete());
    }

    /**
     * File.mkdir creates one level only. It answers false when the parent does not exist or when
     * the directory already exists.
     */
    @ReactMethod
    public void mkDir(String path, Callback callback) {
        if (path.isEmpty()) {
            callback.invoke(false);
            return;
        }
        File file = new File(path);
        callback.invoke(file.mkdir());
    }

    /**
     * Pauses app playback, calling the control manager on the main thread.
     */
    @ReactMethod
    public void pauseMusic() {
        Handler mainThreadHandler = new Handler(Looper.getMainLooper());
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                AppPlayControlManager.getInstance().controlPause();
            }
        });
    }

    /**
     * Opens the system Wi-Fi settings from the current activity.
     */
    @ReactMethod
    public void openWifiActivity() {
        if (context == null) {
            return;
        }
        Activity activity = getCurrentActivity();
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        activity.startActivity(intent);
    }

    /**
     * Answers with the raw stored history string, in the form setSearchHistory writes it.
     */
    @ReactMethod
    public void getSearchHistory(Callback callback) {
        UtSharePreferences sharePreferences = UtSharePreferences.getInstance("ntt_sp_file_search");
        String history = sharePreferences.getString("SP_KEY_SEARCH_KEY_HIS");
        if (callback != null) {
            callback.invoke(history);
        }
    }

    @ReactMethod
    public void clearSearchHistory() {
        UtSharePreferences sharePreferences = UtSharePreferences.getInstance("ntt_sp_file_search");
        sharePreferences.remove("SP_KEY_SEARCH_KEY_HIS");
    }

    /**
     * Keeps the search history most-recent first. The stored string is split on commas, an
     * existing copy of key is removed, and key is put at the front, so stored a,b,c with key b
     * gives [b,a,c]. An eleventh entry is dropped from the end, and with no history yet, key alone
     * is stored.
     */
    @ReactMethod
    public void setSearchHistory(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        UtSharePreferences sharePreferences = UtSharePreferences.getInstance("ntt_sp_file_search");

        //先取出来，去除相同的。再增加
        String history = sharePreferences.getString("SP_KEY_SEARCH_KEY_HIS");
        if (history != null && history.length() > 0) {
            String[] array = history.split(",");
            List<String> list = new ArrayList<>(Arrays.asList(array));

            int index = list.indexOf(key);
            if (index != -1) {
                list.remove(index);
            }

            list.add(0, key);

            //限制10个
            if (list.size() == 11) {
                list.remove(10);
            }
            key = UtStringHelper.join(list);
        }
        sharePreferences.put("SP_KEY_SEARCH_KEY_HIS", key);
    }

    /**
     * A blank key returns without invoking the callback.
     */
    @ReactMethod
    public void getPreferencesBooleanValue(String key, Callback callback) {
        if (UtStringHelper.isBlank(key)) return;
        Boolean isFlag = UtSharePreferences.getInstance().getBoolean(key);
        if (callback != null) {
            callback.invoke(isFlag);
        }
    }

    /**
     * value must be non-null, because it is unboxed for the preference write.
     */
    @ReactMethod
    public void putPreferencesBooleanValue(String key, Boolean value) {
        if (UtStringHelper.isBlank(key)) return;
        UtSharePreferences.getInstance().put(key, value.booleanValue());
    }

    @ReactMethod
    public void jumpToTaoBao(String data) {
        if (UtStringHelper.isBlank(data)) return;
        UtApplicationHelper.jumpToTaoBao(context, data);
    }

    /**
     * Answers with the access token from UtConfig as stored, with no prefix or check added here.
     */
    @ReactMethod
    public void getWebToken(Callback callback) {

        if (callback == null) return;

        String authorization = UtConfig.getAccessToken();
        callback.invoke(authorization);
    }

    /**
     * Opens a media viewer for a list of {type, url} entries. Image urls are gathered in order,
     * and the url and position of a video are kept; if there are several videos, the last one
     * wins. When index points at the video it opens in the video screen; otherwise the image
     * preview starts at index adjusted for the video's slot.
     */
    @ReactMethod
    public void showImageOrVideo(ReadableArray list, int index) {
        if (list == null) return;
        List<String> listUrl = new ArrayList<>();
        String videoUrl = null;
        int videoIndex = -1;
        for (int i = 0; i < list.size(); i++) {
            ReadableMap readableMap = list.getMap(i);
            if (readableMap == null) continue;

            String type = readableMap.getString("type");
            if (type != null && type.equals("image")) {
                listUrl.add(readableMap.getString("url"));
                continue;
            }
            if (type != null && type.equals("video")) {
                videoUrl = readableMap.getString("url");
                videoIndex = i;
                continue;
            }
        }

        Activity activity = getCurrentActivity();
        if (activity == null) return;
        if (videoIndex == index) {
            final String finalVideoUrl = videoUrl;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, FindHomeVideoActivity.class);
                    intent.putExtra("linkUrl", finalVideoUrl);
                    intent.putExtra("isCommentVideo", true);
                    activity.startActivity(intent);
                }
            });
            return;
        }
        int finalIndex = index;

        // The video is not in listUrl, so any position after it shifts back by one. With [image,
        // video, image] and index 2, the preview opens listUrl position 1, the second image.
        if (videoIndex != -1 && videoIndex < finalIndex) {
            finalIndex--;
        }
        int finalIndex1 = finalIndex;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                ImagePreview.getInstance()
                        .setContext(activity)
                        .setIndex(finalIndex1)
                        .setImageList(listUrl)
                        .setEnableDragClose(true)
                        .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                        .start();
            }
        });
    }

    /**
     * Plays the link in the guide video screen, started from the application context. A null link
     * does nothing.
     */
    @ReactMethod
    public void viewVideo(String linkUrl) {
        if (linkUrl == null) return;

        Intent intent = new Intent(context, GuideVideoActivity.class);
        intent.putExtra("linkUrl", linkUrl);
        intent.putExtra("isCommentVideo", true);
        context.startActivity(intent);
    }

    /**
     * Shows the comment details dialog for the device on the main thread, and only when there is a
     * current activity.
     */
    @ReactMethod
    public void openCommentDetail(String deviceId, String deviceType) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    CmCommentDetailsDialog commentDetailsDialog = new CmCommentDetailsDialog(activity);
                    commentDetailsDialog.setData(deviceId, deviceType);
                    commentDetailsDialog.show();
                }
            });
        }
    }

    /**
     * Posts EventDataUpdate type 9 with the comment type string from the map.
     */
    @ReactMethod
    public void commentDidSend(ReadableMap readableMap) {
        String s = readableMap.getString("type");
        EventDataUpdate eventData = new EventDataUpdate();
        eventData.setType(9);
        eventData.setCommentType(s);
        EventBus.getDefault().post(eventData);
    }

    /**
     * Answers with the image's dominant color as a hex string. Integer.toHexString prints the
     * packed ARGB int, so an opaque color gives eight digits: 0xFF336699 becomes #ff336699. With
     * no dominant swatch, the fixed #4D000000 is returned; an empty url, a null bitmap or a null
     * palette leaves the callback uninvoked.
     */
    @ReactMethod
    public void getPaletteImageColor(String url, Callback callback) {
        if (url == null || url.isEmpty()) return;
        UtImageLoader.getImageBitmap(context, url, bitmap -> {
            if (bitmap != null) {
                Palette.from(bitmap).generate(palette -> {
                    if (palette != null) {
                        Palette.Swatch swatch = palette.getDominantSwatch();
                        if (swatch == null) {
                            callback.invoke("#4D000000");
                        } else {
                            int color = swatch.getRgb();
                            String colorString = "#" + Integer.toHexString(color);
                            callback.invoke(colorString);
                        }

                    }
                });
            }
        });
    }

    /**
     * Posts addressBookPermission on EventBus; reading the contacts is left to whoever listens.
     */
    @ReactMethod
    public void readContacts() {
        ReactNativeEventMessage message = new ReactNativeEventMessage();
        message.setEventName("addressBookPermission");

        EventBus.getDefault().post(message);
    }

    /**
     * Posts msg_edit_status_bar with the show flag on EventBus.
     */
    @ReactMethod
    public void showImmersive(boolean show) {
        LogUtils.d("ReactMainActivity", "showImmersive 收到消息 -> " + show);
        ReactNativeEventMessage message = new ReactNativeEventMessage();
        message.setEventName("msg_edit_status_bar");
        message.setShow(show);
        EventBus.getDefault().post(message);

    }

    @ReactMethod
    public void sendRebootCmdToDevice() {
        NetHelper.getInstance().sendRebootDevice();
    }

    /**
     * Packs version, url and hash into a VersionInfo for the device upgrade command.
     */
    @ReactMethod
    public void sendUpgradeToDevice(String version, String url, String hash) {
        VersionInfo version1 = new VersionInfo();
        version1.setVersion(version);
        version1.setUrl(url);
        version1.setHash(hash);
        NetHelper.getInstance().sendDeviceUpgrade(version1);
    }

    @ReactMethod
    public void sendGetWifiSignalToDevice() {
        NetHelper.getInstance().sendGetWifiSignalCmd();
    }

    /**
     * Sends the device command named by cmdType, with the course id as its only field.
     */
    @ReactMethod
    public void pushCourseUpdateInformation(int uid, String cmdType) {
        Map<String, Object> map = new HashMap<>();
        map.put("courseId", uid);
        NetHelper.getInstance().sendCommonCmd(map, cmdType);
    }

    @ReactMethod
    public void getDeviceActivitiesWiFi() {
        NetHelper.getInstance().sendCommonCmd(null, "getActivitiesWiFi");
    }

    /**
     * Routes named notifications from JavaScript to native listeners. Status-bar and album-tag
     * changes post EventDataUpdate types 5 and 8, the big-baby refresh posts a ReactFuncEvent, and
     * the guard switch posts a LocationEvent. Unknown or null types do nothing.
     */
    @ReactMethod
    public void notifyToNative(String type, String getData) {
        if (type == null) return;
        Gson gson = new Gson();
        switch (type) {
            case "NOTIFY_MAIN_STATUS_BAR":
                EventDataUpdate eventData = new EventDataUpdate();
                eventData.setType(5);
                EventBus.getDefault().post(eventData);
                break;
            case "NOTIFY_REFRESH_BIGBABY":
                //刷新大宝贝
                ReactFuncEvent reactFuncEvent = new ReactFuncEvent();
                reactFuncEvent.setEventType("NOTIFY_REFRESH_BIGBABY");
                EventBus.getDefault().post(reactFuncEvent);
                break;
            case "NOTIFY_ALBUM_TAG_CHANGED": {
                EventDataUpdate eventDataUpdate = new EventDataUpdate();
                eventDataUpdate.setType(8);
                EventBus.getDefault().post(eventDataUpdate);
                break;
            }
            case "NOTIFY_GUARD_ENABLE": {
                //守护开关
                Map<String, Object> map = gson.fromJson(getData, HashMap.class);
                boolean enable = (boolean) map.get("enable");
                LocationEvent event = new LocationEvent();
                event.setEnable(enable);
                EventBus.getDefault().post(event);
                break;
            }
        }
    }

    /**
     * Finishes ReactMainActivity pages through ActivityUtils; a failure is only logged.
     */
    @ReactMethod
    public void clearAllRNPage() {
        try {
            ActivityUtils.finishActivity(com.mibelio.ntt.rn.ReactMainActivity.class);
        } catch (Exception e) {
            LogUtils.e("错误信息： " + e.getMessage());
        }
    }

    //完成到新的路由后，发送该消息，让老路由关闭
    @ReactMethod
    public void sendFinishPageEvent(ReadableArray pageCodes) {
        // The codes are joined with commas and no leading separator, so [A, B] gives A,B, and the
        // result is carried in extStr.
        ReactNativeEventMessage message = new ReactNativeEventMessage();
        message.setEventName("msg_finish_event_name");
        StringBuilder routerTag = new StringBuilder();
        for (int i = 0; i < pageCodes.size(); i++) {
            routerTag.append(routerTag.length() == 0 ? "" : ",");
            String pageCode = pageCodes.getString(i);
            routerTag.append(pageCode);
        }
        message.setExtStr(routerTag.toString());

        EventBus.getDefault().post(message);
    }


    /**
     * Runs a business action described by JSON with a type field. Blank data, unparsable JSON or a
     * blank type returns silently. Only the four BRIDGE_NATIVE_FUNC types reach a new
     * NativeBusinessImp together with the parsed object and the callback; every other type is
     * ignored without invoking the callback.
     */
    @ReactMethod
    public void executeNativeFunc(String data, Callback callback) {
        if (UtStringHelper.isBlank(data)) return;
        try {
            JSONObject jsonObject = JSONObject.parseObject(data);
            if (jsonObject == null) return;

            String type = UtMapGetter.getMapObject2String(jsonObject, "type");
            if (UtStringHelper.isBlank(type)) return;

            if (BRIDGE_NATIVE_FUNC_PURCHASE_ALBUM.equals(type)
                    || BRIDGE_NATIVE_FUNC_ACTIVATE_COUPON.equals(type)
                    || BRIDGE_NATIVE_FUNC_PURCHASE_VIP.equals(type)
                    || BRIDGE_NATIVE_FUNC_RECHARGE_COIN.equals(type)
            ) {
                NativeBusinessImp nativeBusinessImp = new NativeBusinessImp();
                nativeBusinessImp.executeNativeFunc(jsonObject, callback);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends a collection to the device for playback. The parsed JSON gets a fixed packageName
     * before NetHelper sends it, app play is switched off so that the device plays, and the player
     * screen opens from the application context.
     */
    @ReactMethod
    public void pushCompilationsToDevice(String data) {
        try {
            Map m = JSONObject.parseObject(data);
            if (m != null) {
                m.put("packageName", "com.ntt.phone.bdnetdisk");
                NetHelper.getInstance().sendPlayCollectionToDevice(m);
                //保持播放模式是设备播放
                PlayManager.getInstance().setAppPlay(false);
                Intent intentnew = new Intent(context, NewPlayActivity.class);
                intentnew.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentnew);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UtToast.showToast("数据异常，请退出再试！");
        }

    }

    /**
     * Runs web-bridge actions on a WebViewJsInterface bound to the current activity. execCmd
     * forwards the data string, and getPlayingUid answers with the playing uid. Other types, blank
     * input or a missing activity do nothing.
     */
    @ReactMethod
    public void webAct(String data, Callback callback) {
        if (UtStringHelper.isBlank(data)) return;
        try {
            JSONObject jsonObject = JSONObject.parseObject(data);
            if (jsonObject == null) return;
            String type = UtMapGetter.getMapObject2String(jsonObject, "type");
            String strData = UtMapGetter.getMapObject2String(jsonObject, "data");
            if (UtStringHelper.isBlank(type)) return;
            Activity activity = getCurrentActivity();
            if (activity == null) return;
            WebViewJsInterface webViewJsInterface = new WebViewJsInterface(activity);
            if ("execCmd".equals(type)) {
                webViewJsInterface.execCmd(strData);
            } else if ("getPlayingUid".equals(type)) {
                if (callback == null) return;
                callback.invoke(webViewJsInterface.getPlayingUid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void isNotificationEnable(Callback callback) {
        if (callback == null) return;
        callback.invoke(UtSettingHelper.isNotificationEnable(context));
    }

    @ReactMethod
    public void isNetworkConnected(Callback callback) {
        if (callback == null) return;
        callback.invoke(UtNetworkHelper.isNetworkConnected());
    }

    @ReactMethod
    public void doOpenNotification() {
        UtSettingHelper.doOpenNotification(context);
    }

    /**
     * Answers whether the novice guide is open.
     */
    @ReactMethod
    public void isShowingGuide(Callback callback) {
        if (callback == null) return;
        callback.invoke((NoviceGuideMasterManager.getInstance().isGuideOpened()));
    }

    /**
     * Answers with the navigation bar height converted from px to dp and truncated to int, or with
     * 0 when no navigation bar exists.
     */
    @ReactMethod
    public void getSoftBoardHeight(Callback callback) {
        if (callback == null) return;
        callback.invoke(UtUIHelper.isNavigationBarExist() ? (int) UtUIHelper.px2dp(context.getResources(), UtUIHelper.getNavigationBarHeight(context)) : 0);
    }

    /**
     * Decides whether to show the open-notification prompt. It answers 1 and stores the current
     * time when no time is stored or when isDateExpire says the stored time has passed the 1209600
     * threshold; otherwise it answers 0. Answering 1 therefore restarts the interval.
     */
    @ReactMethod
    public void isDateExpireOfShowOpenNotificationAlert(Callback callback) {

        if (callback == null) return;

        long timeStamp = UtSharePreferences.getInstance().getLong("preferences_open_share_task_tips");

        if (timeStamp == 0 || UtStringHelper.isDateExpire(new Date(timeStamp), 1209600)) {

            UtSharePreferences.getInstance().put("preferences_open_share_task_tips", System.currentTimeMillis());//记录下本次展示

            callback.invoke(1);

        } else {

            callback.invoke(0);

        }
    }

    /**
     * Restarts the prompt interval from now, the same write the check makes when it answers 1.
     */
    @ReactMethod
    public void updateDateExpire() {
        UtSharePreferences.getInstance().put("preferences_open_share_task_tips", System.currentTimeMillis());
    }

    /**
     * Encodes data into a black QR code size dp wide, converted to px, and answers with its Base64
     * text. When encoding or conversion yields nothing, the callback is not invoked.
     */
    @ReactMethod
    public void url2QrcodeImageBase64(String data, int size, Callback callback) {
        if (callback == null) return;

        Bitmap rstBitmap = UtQRCode.syncEncodeQRCode(data, UtUIHelper.dipToPx(getReactApplicationContext(), size), ContextCompat.getColor(getReactApplicationContext(), R.color.black));
        if (rstBitmap == null) return;
        String base64 = UtBitmapHelper.bitmapToBase64(rstBitmap);
        if (UtStringHelper.isBlank(base64)) return;
        callback.invoke(base64);
    }

    /**
     * Only share-message responses are handled here; the auth and payment branches are empty.
     */
    private void onWechatResp(BaseResp baseResp) {

        if (baseResp instanceof SendAuth.Resp) {

        } else if (baseResp instanceof SendMessageToWX.Resp) {

            parseSendMessageToWX(baseResp);

        } else if (baseResp instanceof PayResp) {

        }
    }

    /**
     * EventBus subscriber for share results posted elsewhere. It runs on a background thread and
     * handles each result as onResp does.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onSendMessageToWXResp(SendMessageToWX.Resp resp) {
        Timber.d("RCTNTTNativeModule onSendMessageToWXResp" + resp);
        if (resp instanceof SendMessageToWX.Resp) {

            parseSendMessageToWX(resp);
        }
    }

    /**
     * Maps share result codes to events. OK shows a toast and emits 0, user cancel emits 2, send
     * failure emits 3, auth denied emits 1, and any other code emits nothing.
     */
    private void parseSendMessageToWX(BaseResp resp) {
        SendMessageToWX.Resp response = (SendMessageToWX.Resp) resp;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                UtToast.showToast("分享成功");
                emitWechatShareMessage(0, "分享成功");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                emitWechatShareMessage(SHARE_WECHAT_ERROR_CANCEL, "取消分享");
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                emitWechatShareMessage(SHARE_WECHAT_ERROR_FAILD, "分享失败");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                emitWechatShareMessage(SHARE_WECHAT_ERROR_NOINSTALL, "授权失败");
                break;
        }
    }

    /**
     * Builds a webpage message from title, desc, image and url in params. image must be a local
     * file path, because BitmapFactory.decodeFile reads it and returns null when it cannot decode
     * it.
     */
    private void shareLinkToWechat(int scene, ReadableMap params) {
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = params.getString("title");
        msg.description = params.getString("desc");

        Bitmap thumb = BitmapFactory.decodeFile(params.getString("image"));
        msg.setThumbImage(thumb);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = params.getString("url");
        msg.mediaObject = webpage;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * Checks the local image path, then remaps scene for UtShareHelper: 1 becomes 1000, 0 becomes
     * 2000, and other values pass unchanged. Decoding the file first means a missing or unreadable
     * image ends with a toast instead of a share.
     */
    private void shareImageToWechat(int scene, ReadableMap params) {
        if (params == null) {
            UtToast.showToast("获取图片时，分享失败");
            return;
        }
        String path = params.getString("path");
        if (UtStringHelper.isBlank(path)) {
            UtToast.showToast("获取图片时，分享失败");
            return;
        }

        if (scene == 1) {//朋友圈
            scene = 1000;
        }
        if (scene == 0) {//好友
            scene = 2000;
        }

        Bitmap thumb = BitmapFactory.decodeFile(path);
        if (thumb != null) {
            shareBitmapToWeChat(thumb, scene, path);

        } else {

            UtToast.showToast("获取图片时，分享失败");
        }

    }

    private void shareBitmapToWeChat(Bitmap bitmap, int scene, String path) {

        UtShareHelper.getInstance().shareBitmap(bitmap, scene, path);

    }

    /**
     * Emits the share result to JavaScript as {errCode, msg} only while a catalyst instance is
     * active; otherwise the event is dropped.
     */
    private void emitWechatShareMessage(int status, String message) {

        WritableMap eventData = Arguments.createMap();
        eventData.putInt("errCode", status);
        eventData.putString("msg", message);
        Timber.d("+++++++++++++++++++++" + status + message);
        if (context == null) {
            return;
        }
        if (context.hasActiveCatalystInstance()) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(SHARE_WECHAT_MESSAGE_SUBSCRIPTION, eventData);
        }
    }

    /**
     * Main-looper handler shared by the methods that touch UI or dialogs. Its posts run in the
     * order they were made, and showPermissionRemarkDialog relies on that order.
     */
    private Handler mainHander = new Handler(Looper.getMainLooper());

    /**
     * Exposes the app's temporary storage folder to JavaScript under the key
     * NSDocumentDirectoryPath.
     */
    @Override
    public Map<String, Object> getConstants() {
        String documentsDirectory = UtStorageHelper.getFileStoragePath(context, UtStorageHelper.STORAGE_TEMP_PATH);
        final Map<String, Object> constants = new HashMap<>();
        constants.put("NSDocumentDirectoryPath", documentsDirectory);
        return constants;
    }

    /**
     * Converts the array to Cell objects, lets Cell merge the durations, and returns the merged
     * list as a writable array.
     */
    @ReactMethod
    public void getMergeEdifyDurationCell(ReadableArray array, Callback callback) {
        if (callback == null) return;
        List<Cell> inputCells = Cell.formWritableMap(array);
        List<Cell> outputCells = Cell.getMergeEdifyDurationCell(inputCells);
        callback.invoke(Cell.toWritableArray(outputCells));
    }

    /**
     * Reopens the course-plan editor for a device course in failed state, with action 2. albumId,
     * deviceEdifyId, name and created come from the map. A null map or a missing activity returns,
     * and conversion errors are logged.
     */
    @ReactMethod
    public void doEdifyContinue(ReadableMap edifyMap) {
        if (edifyMap == null) return;
        Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) return;

        try {
            Map map = edifyMap.toHashMap();
            int albumId = UtMapGetter.getMapObject2Int(map, "albumId");
            int deviceEdifyId = UtMapGetter.getMapObject2Int(map, "deviceEdifyId");
            String courseName = UtMapGetter.getMapObject2String(map, "name");
            String created = UtMapGetter.getMapObject2String(map, "created");

            Intent intent = new Intent(currentActivity, CalendarEditCourseActivity.class);
            CalendarCourseInfo courseInfo = new CalendarCourseInfo();
            courseInfo.setAlbumId((long) albumId);
            courseInfo.setCourseName(courseName);
            courseInfo.setDeviceEdifyId(deviceEdifyId);
            courseInfo.setFailedCourse(true);
            courseInfo.setCreated(created);
            courseInfo.setCourseAction(2);

            intent.putExtra(AppData.INTENT_BUNDLE_CALENDAR_COURSE_INFO, courseInfo);
            currentActivity.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Raises both the study-plan and the dynamic-card refresh flags in AppData.
     */
    @ReactMethod
    public void setStudyPlanNeedRefresh() {

        AppData.STUDY_PLAN_NEED_REFRESH = true;
        AppData.DYNAMIC_CARD_NEED_REFRESH = true;
    }

    /**
     * Runs the normal-privilege check in dialog mode on the UI thread; any exception is logged.
     */
    @ReactMethod
    public void showAddBabyOrDeviceDialog() {
        Activity activity = getCurrentActivity();
        if (activity == null) return;
        activity.runOnUiThread(() -> {
            try {
                AccountManager.getInstance().funcPrivilegeEnable(activity, AccountManager.ACCOUNT_PRIVILEGE_NORMAL, AccountManager.ACTION_PRIVILEGE_DIALOG);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @ReactMethod
    public void isHuawei(Callback callback) {

        if (callback != null) {
            callback.invoke(RomUtils.isHuawei());
        }
    }

    /**
     * Pushes one section of a device course plan through PlayManager on the UI thread. A current
     * activity is needed.
     */
    @ReactMethod
    public void doDevicePlanSlice(int index, String deviceEdifyId, int albumId) {

        Activity activity = getCurrentActivity();

        if (activity == null) {

            return;
        }


        activity.runOnUiThread(() -> {
            PlayManager.getInstance().pushEdifySectionHasDialog(activity, albumId, index, deviceEdifyId);
        });
    }

    /**
     * Opens the lesson-day screen for a device course. deviceEdifyId arrives as a String, or as a
     * Double for JavaScript numbers; either becomes the int edifyId extra, and an empty string
     * adds none. The SuperEbbinghaus and Ebbinghaus algorithms use EdifyCourseDayActivity, and any
     * other value uses EdifyCourseDayOldActivity.
     */
    @ReactMethod
    public void goToEdifyLessonDay(ReadableMap deviceEdifyMap) {
        try {
            Activity activity = getCurrentActivity();
            if (activity == null) return;

            Intent intent = new Intent();
            if (deviceEdifyMap != null) {
                Map<String, Object> deviceEdifyModel = deviceEdifyMap.toHashMap();
                String algorithm = UtMapGetter.getMapObject2String(deviceEdifyModel, "algorithm");
                String date = UtMapGetter.getMapObject2String(deviceEdifyModel, "date");
                Object object = deviceEdifyModel.get("deviceEdifyId");
                if (object instanceof String) {
                    String deviceEdifyId = (String) object;
                    // Integer.valueOf throws on non-numeric text. The outer catch logs it, so
                    // nothing opens.
                    if (!TextUtils.isEmpty(deviceEdifyId))
                        intent.putExtra("edifyId", Integer.valueOf(deviceEdifyId));
                } else if (object instanceof Double) {
                    double deviceEdifyId = (double) object;
                    intent.putExtra("edifyId", (int) deviceEdifyId);
                }
                if ("SuperEbbinghaus".equals(algorithm)
                        ||
                        "Ebbinghaus".equals(algorithm)
                ) {
                    intent.setClass(activity, EdifyCourseDayActivity.class);
                } else {
                    intent.setClass(activity, EdifyCourseDayOldActivity.class);
                }
                intent.putExtra("date", UtStringHelper.formatDateYMD(date));
                intent.putExtra(AppData.EDIFY_INTERFACE_TYPE, 1);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the schedule editor for a course. uid is read as double and truncated to int, and the
     * old cells become a List<Cell> by serializing the array to JSON and parsing it back. A null
     * course opens nothing.
     */
    @ReactMethod
    public void goToAddEdifyTimeAndDate(ReadableMap course, ReadableArray edifyCellData) {
        Activity activity = getCurrentActivity();
        if (activity == null) return;
        if (course != null) {
            CalendarTimeInfo timeInfo = new CalendarTimeInfo();
            timeInfo.setAlbumId(((int) course.getDouble("uid")));
            timeInfo.setCourseName(course.getString("name"));

            ArrayList<Object> cellArrayList = edifyCellData.toArrayList();
            Gson gson = new Gson();
            timeInfo.setOldCells(gson.fromJson(gson.toJson(cellArrayList), new TypeToken<List<Cell>>() {
            }.getType()));

            CalendarEditScheduleActivity.start(activity, timeInfo, 0);
        }
    }

    /**
     * Logs out through AccountManager with the current activity; without one, nothing happens.
     */
    @ReactMethod
    public void doLogOut() {

        Activity activity = getCurrentActivity();

        if (activity == null) {
            return;
        }
        AccountManager.getInstance().logout(activity);
    }

    /**
     * ids is a JSON array such as [3,7], parsed into integers for NetHelper. An empty string sends
     * nothing.
     */
    @ReactMethod
    public void sendLetterCardToDevice(String ids, String type) {
        if (!TextUtils.isEmpty(ids)) {
            List<Integer> idList = GsonUtils.fromJson(ids, new TypeToken<List<Integer>>() {
            }.getType());
            NetHelper.getInstance().sendLetterCardToDevice(idList, type);
        }
    }

    @ReactMethod
    public void collectTracksToAlbum(ReadableArray array) {
        //收藏声音列表到专辑
        if (array == null || array.size() == 0) return;
        // An empty array returns before this point. A non-numeric entry fails the Number cast,
        // which the catch logs, so no dialog opens.
        try {
            List<Object> objectList = ReactNativeReadableUtils.INSTANCE.toList(array);
            // JavaScript's whole numbers arrive as Integer or Long; the helper takes Long ids.
            List<Long> trackIds = new ArrayList<>();
            for (Object id : objectList) trackIds.add(((Number) id).longValue());
            // The collect dialog is shown from the main thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                CollectTrackHelper.getInstance().dialogCollectToAlbum(trackIds);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the tracks for the given ids and shows the options dialog at index. The ids are
     * joined with commas, so [12, 34] becomes 12,34, and requested as page 0 with a page size
     * equal to their count. The dialog opens only when the response holds more than index tracks,
     * and failures are silent.
     */
    @ReactMethod
    public void showTrackOptionsDialog(int index, ReadableArray array) {
        if (array == null || array.size() == 0) return;

        try {
            StringBuilder trackIds = new StringBuilder();
            for (int i = 0; i < array.size(); i++) {
                if (i == 0) {
                    trackIds.append(array.getInt(i));
                } else {
                    trackIds.append(",");
                    trackIds.append(array.getInt(i));
                }
            }
            if (TextUtils.isEmpty(trackIds)) return;

            BenewApi.getInstance().getTrackListByIds(trackIds.toString(), 0, array.size(), new BenewBaseObserver<AlbumVoiceLists>() {
                @Override
                public void onSuccess(AlbumVoiceLists albumVoiceLists) {
                    if (albumVoiceLists != null && albumVoiceLists.getVoiceInfo() != null) {
                        if (albumVoiceLists.getVoiceInfo().size() > index) {
                            new DialogTrackOptions.Builder().addAlbumOption(true).addHostOption(true)
                                    .setIndex(index).setTrackType("temp")
                                    .setTracks(albumVoiceLists.getVoiceInfo()).build().showDialog();
                        }
                    }
                }

                @Override
                public void onFailure(ResponseError responseError) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts the scanned NFC id on EventBus as an EventScanNfcBind.
     */
    @ReactMethod
    public void scanBindNfc(String nfcId) {
        EventScanNfcBind scanNfcBind = new EventScanNfcBind();
        scanNfcBind.setNfcId(nfcId);
        EventBus.getDefault().post(scanNfcBind);
    }

    /**
     * Answers with the uid of the track playing on the phone, truncated to int, or with 0 when
     * nothing is playing.
     */
    @ReactMethod
    public void getPlayingTrackId(Callback callback) {
        if (callback == null) return;
        VoiceInfo voiceInfo = PlayManager.getInstance().getPhoneCurrentVoiceInfo();
        if (voiceInfo != null) {
            callback.invoke((int) voiceInfo.getUid());
        } else {
            callback.invoke(0);
        }
    }

    // 根据模板数据填充注入值
    @ReactMethod
    public void injectDatas(String body, Callback callback) {
        if (callback == null) return;
        // A new DCardManager supplies the templates on every call, and the callback gets
        // DCardParseManager's result directly.
        DCardManager cardManager = new DCardManager();
        callback.invoke(DCardParseManager.injectDatas(cardManager.getTemplates(), body));
    }

    /**
     * Sends the executeSchedule command with params converted to a plain map.
     */
    @ReactMethod
    public void sendExecuteSchedule(ReadableMap params) {
        NetHelper.getInstance().sendCommonCmd(ReactNativeReadableUtils.INSTANCE.toMap(params), "executeSchedule");
    }

    /**
     * Shows ReactMainActivity's no-permission dialog on the UI thread. For any other kind of
     * current activity, nothing is shown.
     */
    @ReactMethod
    public void alertPermissions() {
        Activity activity = getCurrentActivity();
        activity.runOnUiThread(() -> {
            try {
                if (activity instanceof ReactMainActivity) {
                    ((ReactMainActivity) activity).dialogNoPermission(true, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @ReactMethod
    public void isDemo(Callback callback) {

        if (callback != null) {
            callback.invoke(UtConfig.getInstance().isDemo());
        }
    }

    /**
     * Answers with the Base64 of the UTF-8 bytes of the MD5 string that MD5Utils returns for
     * token. The text of the digest is encoded, not the raw digest bytes.
     */
    @ReactMethod
    public void getBaiduEncodeString(String token, Callback callback) {

        if (callback != null) {
            String codeStr = MD5Utils.getStringMd5(token);
            String encodeString = EncodeUtils.base64Encode2String(codeStr.getBytes(StandardCharsets.UTF_8));

            callback.invoke(encodeString);
        }
    }


    /**
     * Sends an MQTT message whose payload is whatever JavaScript passed. Booleans and strings are
     * unwrapped as they are, numbers become double (3 arrives as 3.0), and arrays and maps become
     * plain Java collections; a null leaves the payload null. The message is marked as not waiting
     * for a reply before NetHelper sends it.
     */
    @ReactMethod
    public void sendMqttPublic(String messageId, String cmdType, Dynamic data, boolean isReply) {
        Log.d("接收RN方法", "当前类型是 " + data.getType().name());
        Object data1 = null;
        switch (data.getType()) {
            case Boolean:
                data1 = data.asBoolean();
                break;
            case Number:
                data1 = data.asDouble();
                break;
            case String:
                data1 = data.asString();
                break;
            case Array:
                data1 = ReactNativeReadableUtils.INSTANCE.toArray(data.asArray());
                break;
            case Map:
                data1 = ReactNativeReadableUtils.INSTANCE.toMap(data.asMap());
                break;
        }
        MqttMessage ms = new MqttMessage(messageId, cmdType, data1, isReply);
        ms.setWaitReply(false);
        NetHelper.getInstance().sendMqtt(ms);

    }

    @ReactMethod
    public void sendChildlock(boolean isChild) {
        // Sends the child-lock state as a play-control command.
        NetHelper.getInstance().sendPlayCtrlChildLock(isChild);
    }

    /**
     * Bluetooth provisioning manager, created by the first sendBleData call and released by
     * closeBle.
     */
    private BleNetConfigManager bleNetConfigManager;
    /**
     * Timer holding the pending delayed BLE write. It is replaced on each send and cancelled by
     * closeBle.
     */
    private Timer bleSendTimer;

    /**
     * Sends a cmd/data pair over BLE provisioning. The first call creates the manager, warns by
     * toast and tracking when Bluetooth is off or unsupported without stopping, and starts a scan;
     * the write and the callback then happen in onConnectSuccess. Later calls, while the manager
     * exists, write at once and invoke the callback.
     */
    @ReactMethod
    public void sendBleData(String cmd, String data, Callback callback) {

        Context context = MusicApplication.getInstance().getApplicationContext();
        if (bleNetConfigManager == null) {
            // Double-checked creation under the module's lock keeps two concurrent first calls
            // from building two managers.
            synchronized (this) {
                if (bleNetConfigManager == null) {
                    // The listener captures this first call's cmd, data and callback, so each
                    // onConnectSuccess sends those values.
                    bleNetConfigManager = new BleNetConfigManager(context, new BleNetConfigManager.BleNetConfigListener() {
                        @Override
                        public void onConnectSuccess() {
                            Log.d("BleNetConfigManager", "连接成功");

                            sendBleData(cmd, data);
                            callback.invoke();
                        }

                        @Override
                        public void onWriteSuccess() {
                            Log.d("BleNetConfigManager", "写入数据成功");
                        }

                        @Override
                        public void onReceive(String json) {
                            Log.d("BleNetConfigManager", "接收到数据 == >" + json);

                            // Received data reaches JavaScript as Notification_BLE_RECEIVE_EVENT,
                            // with the raw JSON under data.
                            ReactFuncEvent event = new ReactFuncEvent();
                            event.setEventType("Notification_BLE_RECEIVE_EVENT");
                            WritableMap writableMap = new WritableNativeMap();
                            writableMap.putString("data", json);
                            event.setData(writableMap);

                            EventBus.getDefault().post(event);
                        }

                        @Override
                        public void onFail(int errorCode, String msg) {
                            Log.d("BleNetConfigManager", "蓝牙配网出现错误 errorCode == > " + errorCode + " : " + msg);
                            // Failures use the same event name, with data.cmd set to bleOpenFail.
                            ReactFuncEvent event = new ReactFuncEvent();
                            event.setEventType("Notification_BLE_RECEIVE_EVENT");
                            WritableMap writableMap = new WritableNativeMap();
                            writableMap.putString("cmd", "bleOpenFail");
                            WritableMap dataMap = new WritableNativeMap();
                            dataMap.putMap("data", writableMap);
                            event.setData(dataMap);

                            EventBus.getDefault().post(event);
                        }

                        @Override
                        public void onBleChange(boolean flag) {
                            Log.d("BleNetConfigManager", "蓝牙设备是否开启？ val = " + flag);
                        }

                        @Override
                        public void onBleResult(int code, String msg) {
                            Log.d("BleNetConfigManager", "蓝牙流程结果 code == > " + code + " : " + msg);
                        }

                        @Override
                        public void onScanTimeout() {
                            Log.d("BleNetConfigManager", "扫描超时");
                        }
                    });
                }

                if (!bleNetConfigManager.isBleEnable()) {
                    UtToast.showWarningLongToast(context, "当前手机蓝牙未开启");
                    if (DTracker.isTrackEnable()) {
                        DTracker.instance().trackBluFi("BlueFi--> 当前手机蓝牙未开启", null);
                    }
                }
                if (!bleNetConfigManager.isSupportBle()) {
                    UtToast.showWarningLongToast(context, "当前手机不支持蓝牙");
                    if (DTracker.isTrackEnable()) {
                        DTracker.instance().trackBluFi("BlueFi--> 当前手机不支持蓝牙", null);
                    }
                }
            }

            bleNetConfigManager.startScan();

        } else {

            sendBleData(cmd, data);
            callback.invoke();
        }


    }

    /**
     * Debounced write. Any pending write is cancelled, and the new one runs on a fresh Timer
     * thread after 800 ms, so of several calls within that window only the last is sent. The
     * payload is {"cmd": cmd, "data": data}, and nothing is written if closeBle released the
     * manager in the meantime.
     */
    private void sendBleData(String cmd, String data) {

        if (bleSendTimer != null) {
            bleSendTimer.cancel();
            bleSendTimer = null;
        }
        bleSendTimer = new Timer();

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (bleNetConfigManager != null) {
                    JSONObject json = new JSONObject();
                    json.put("cmd", cmd);
                    json.put("data", data);
                    bleNetConfigManager.sendData(json.toJSONString());
                }
            }
        };
        bleSendTimer.schedule(task, 800L);
    }

    /**
     * Releases the provisioning manager and cancels any pending write, so the next sendBleData
     * starts again with a new scan.
     */
    @ReactMethod
    public void closeBle() {

        if (bleNetConfigManager != null) {
            bleNetConfigManager.release();
            bleNetConfigManager = null;
        }


        if (bleSendTimer != null) {
            bleSendTimer.cancel();
            bleSendTimer = null;
        }

    }

    /**
     * Opens the app's settings page through PermissionPageManagement with the current activity.
     */
    @ReactMethod
    public void gotoSetting() {
        Activity activity = getCurrentActivity();

        PermissionPageManagement.goToSetting(activity);
    }

    @ReactMethod
    public void sendUpgradeBaiduCloudToken(ReadableMap data) {
        // Sends the data map as an MQTT message under the command name given to the constructor.
        MqttMessage ms = new MqttMessage("upgradeBaiduCloudToken", data.toHashMap());
        NetHelper.getInstance().sendMqtt(ms);
    }

    /**
     * Opens the QR scanner that handles data, starting on tab 1.
     */
    @ReactMethod
    public void openQrScanPage(String data) {
        Activity activity = getCurrentActivity();
        if (activity == null) return;
        UtQRContentHandle qrContentHandle = new UtQRContentHandle(activity, data);
        qrContentHandle.initQRActivity(builder -> {
            builder.setInitTabIndex(1);
        });
    }

    /**
     * Permission remark dialog currently shown. It is read on the calling thread and written only
     * inside runnables posted to the main handler.
     */
    private PermissionRemarkDialog permissionRemarkDialog;//权限弹窗

    /**
     * Shows the permission remark for pageCode after closing any previous one. The dismiss and the
     * show are both posted to the same main handler, so the old dialog is dismissed before
     * checkShow creates the new one, and checkShow's result becomes the tracked dialog.
     */
    @ReactMethod
    public void showPermissionRemarkDialog(String pageCode) {
        dismissPermissionRemarkDialog();//先关闭一次
        Activity activity = getCurrentActivity();
        if (activity == null) return;
        mainHander.post(() -> {
            Log.d("调试权限弹窗", "显示弹窗：" + pageCode);
            permissionRemarkDialog = PermissionRemarkDialog.Companion.checkShow(activity, pageCode);
        });
    }

    /**
     * Dismisses the tracked dialog on the main thread and forgets it. When no dialog is tracked,
     * nothing is posted.
     */
    @ReactMethod
    public void dismissPermissionRemarkDialog() {
        if (permissionRemarkDialog != null) {
            Log.d("调试权限弹窗", "关闭弹窗");
            mainHander.post(() -> {
                permissionRemarkDialog.dismiss();
                permissionRemarkDialog = null;
            });
        }
    }

    @ReactMethod
    public void isAppForeground(Callback callback) {
        callback.invoke(AppUtils.isAppForeground());
    }

    /**
     * Location counts as enabled when either the GPS provider or the network provider is on. Any
     * failure answers false.
     */
    @ReactMethod
    public void isLocationServiceEnable(Callback callback) {
        try {
            LocationManager locationManager
                    = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            boolean enable = gpsEnabled || networkEnabled;
            callback.invoke(enable);
        } catch (Exception e) {
            e.printStackTrace();
            callback.invoke(false);
        }
    }

    /**
     * Opens the location settings from the application context, which is why the new-task flag is
     * set.
     */
    @ReactMethod
    public void gotoLocationSetting() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Starts the speech recognition engine singleton.
     */
    @ReactMethod
    public void startByteDanceSpeechEngine() {

        ByteAsrSpeechEngine.Companion.getInstance(context).startEngine();
    }

    /**
     * Stops recognition and answers when the engine creates a session. The listener is installed
     * before stopEngine, so the callback receives path, time and result, in that order.
     * onCreateSession returns a new 16-character id drawn with SecureRandom from 62 letters and
     * digits.
     */
    @ReactMethod
    public void stopByteDanceSpeechEngine(Callback callback) {
        ByteAsrSpeechEngine.Companion.getInstance(context).setAsrEngineListener(new IAsrEngine.IAsrEngineListener() {
            @Override
            public String onCreateSession(String path, String result, Float time) {

                String str = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
                SecureRandom random = new SecureRandom();
                StringBuilder sb = new StringBuilder(16);
                // nextInt(62) covers every index of the 62-character alphabet, so each character
                // is equally likely.
                for (int i = 0; i < 16; i++) {
                    int num = random.nextInt(62);
                    sb.append(str.charAt(num));
                }

                callback.invoke(path, time, result);

                return sb.toString();
            }

            @Override
            public void onAsrResult(String sessionId, String result) {

            }

            @Override
            public void onAsrCancel() {

            }

            @Override
            public void onAsrError(int errorCode, String msg, String sessionId) {

            }
        });
        ByteAsrSpeechEngine.Companion.getInstance(context).stopEngine(false);
    }


    private OTAManager otaManager; //负责OTA进程, 可重复使用


    /**
     * Answers with AppUtil.enableBluetooth's result; scanQ3Device uses the same call as its gate.
     */
    @ReactMethod
    public void enableBluetooth(Callback callback) {
        callback.invoke(AppUtil.enableBluetooth(context));
    }

    /**
     * Named devices found by the current scan. The list is reset at the start of each scanQ3Device
     * and searched by connectQ3Device.
     */
    private List<BluetoothDevice> scanDevices;

    /**
     * Scan callback registered with BluetoothHelper once and unregistered in
     * onCatalystInstanceDestroy.
     */
    private OnBTEventCallback btEventCallback;

    /**
     * Scans for devices to update over OTA. It returns at once when Bluetooth cannot be enabled.
     * Otherwise it clears the device list, creates the OTA manager and its connection callback on
     * first use, registers the scan callback once, and starts a BluetoothHelper scan.
     */
    @ReactMethod
    public void scanQ3Device() {
        if (!AppUtil.enableBluetooth(context)) return;
        scanDevices = new ArrayList<>();
        if (otaManager == null) {
            otaManager = new OTAManager(context);
            otaManager.registerBluetoothCallback(new BtEventCallback() {
                @Override
                public void onAdapterStatus(boolean enable, boolean classicBluetoothEnable) {
                    super.onAdapterStatus(enable, classicBluetoothEnable);
                }

                @Override
                public void onDiscoveryStatus(boolean bStart, boolean isBle) {
                    super.onDiscoveryStatus(bStart, isBle);
                }

                @Override
                public void onDiscovery(BluetoothDevice device, BleScanMessage bleMessage) {
                    super.onDiscovery(device, bleMessage);
                }

                @Override
                public void onBleDataBlockChanged(BluetoothDevice device, int block, int status) {
                    super.onBleDataBlockChanged(device, block, status);
                }

                @Override
                public void onBtDeviceConnection(BluetoothDevice device, int status) {
                    super.onBtDeviceConnection(device, status);
                }

                @Override
                public void onConnection(BluetoothDevice device, int status) {
                    // Status 1 is reported to JavaScript as connected. During an OTA run,
                    // connection events are ignored, so no version check starts.
                    if (status == 1) {
                        if (otaManager.isOTA()) {
                            return;
                        }
                        ReactFuncEvent event = new ReactFuncEvent();
                        event.setEventType("Notification_BLE_RECEIVE_EVENT");
                        WritableNativeMap map = new WritableNativeMap();

                        map.putString("deviceName", device.getName());
                        map.putString("type", "connected");

                        event.setData(map);


                        EventBus.getDefault().post(event);

                        // After connecting, the firmware version is queried and reported as a
                        // checkVersion event. The V_ prefix is stripped, so V_1.0.3 becomes 1.0.3,
                        // and a missing version is reported as 0.0.0.1.
                        otaManager.queryMandatoryUpdate(new IActionCallback<TargetInfoResponse>() {
                            @Override
                            public void onSuccess(TargetInfoResponse message) {


                                ReactFuncEvent event = new ReactFuncEvent();
                                event.setEventType("Notification_BLE_RECEIVE_EVENT");
                                WritableNativeMap map = new WritableNativeMap();

                                LogUtil.d("deviceInfo version:" + message.getVersionName());
                                if (message.getVersionName() != null) {
                                    map.putString("version", message.getVersionName().replace("V_", ""));
                                    map.putString("type", "checkVersion");

                                    event.setData(map);


                                    EventBus.getDefault().post(event);
                                } else {
                                    map.putString("version", "0.0.0.1");
                                    map.putString("type", "checkVersion");

                                    event.setData(map);


                                    EventBus.getDefault().post(event);
                                }


                            }

                            @Override
                            public void onError(BaseError error) {
                                // Only an error with code and subcode both 0 falls back to the
                                // cached device info. Any other error reports nothing.
                                if (error.getCode() == 0 && error.getSubCode() == 0) {
                                    TargetInfoResponse info = otaManager.getDeviceInfo();
                                    ReactFuncEvent event = new ReactFuncEvent();
                                    event.setEventType("Notification_BLE_RECEIVE_EVENT");
                                    WritableNativeMap map = new WritableNativeMap();
                                    if (info.getVersionName() != null) {
                                        map.putString("version", info.getVersionName().replace("V_", ""));

                                    } else {

                                        map.putString("version", "0.0.0.1");

                                    }
                                    map.putString("type", "checkVersion");

                                    event.setData(map);


                                    EventBus.getDefault().post(event);
                                }

                            }
                        });

                    }
                }

                @Override
                public void onReceiveCommand(BluetoothDevice device, CommandBase command) {
                    super.onReceiveCommand(device, command);
                }

                @Override
                public void onA2dpStatus(BluetoothDevice device, int status) {
                    super.onA2dpStatus(device, status);
                }

                @Override
                public void onHfpStatus(BluetoothDevice device, int status) {
                    super.onHfpStatus(device, status);
                }

                @Override
                public void onMandatoryUpgrade(BluetoothDevice device) {
                    super.onMandatoryUpgrade(device);
                }

                @Override
                public void onError(BaseError error) {
                    super.onError(error);
                }
            });
        }

        // This callback is registered once and reused across scans.
        if (btEventCallback == null) BluetoothHelper.Companion.getInstance().registerCallback(btEventCallback = new OnBTEventCallback() {
            @Override
            public void onAdapterChange(boolean bEnabled) {
                super.onAdapterChange(bEnabled);
            }

            @Override
            public void onDiscoveryChange(boolean bStart, int scanType) {
                super.onDiscoveryChange(bStart, scanType);
            }

            @Override
            public void onDiscovery(BluetoothDevice device, BleScanInfo bleScanInfo) {
                super.onDiscovery(device, bleScanInfo);


                NLogger.d("onDiscovery: " + device.getName() + " " + device.getAddress());
                if (device == null) {
                    return;
                }

                // Only devices with a name are kept and announced, as Notification_BLE_SCAN_EVENT
                // with title set to the name. connectQ3Device matches on that same name.
                if (device.getName() != null) {
                    scanDevices.add(device);

                    ReactFuncEvent event = new ReactFuncEvent();
                    event.setEventType("Notification_BLE_SCAN_EVENT");
                    WritableNativeMap map = new WritableNativeMap();

                    map.putString("title", device.getName());
                    event.setData(map);

                    EventBus.getDefault().post(event);
                }


            }

            @Override
            public void onDeviceConnection(BluetoothDevice device, int transportType, int status) {
                super.onDeviceConnection(device, transportType, status);
            }

            @Override
            public void onReceiveData(BluetoothDevice device, int transportType, UUID uuid, byte[] value) {
                super.onReceiveData(device, transportType, uuid, value);
            }

            @Override
            public void onBleMtuChange(BluetoothDevice device, int mtu, int status) {
                super.onBleMtuChange(device, mtu, status);

                // MTU changes are forwarded to the OTA manager together with the helper's
                // connected GATT.
                otaManager.onMtuChanged(BluetoothHelper.Companion.getInstance().getConnectedGatt(), mtu, status);
            }
        });
        BluetoothHelper.Companion.getInstance().startScan(10000);
    }

    /**
     * Connects to the first scanned device whose name equals name; with no match, nothing happens.
     * A prior scanQ3Device is needed, because it creates the list.
     */
    @ReactMethod
    public void connectQ3Device(String name) {
        //查询设备列表
        for (BluetoothDevice device : scanDevices) {
            if (device.getName().equals(name)) {
                BluetoothHelper.Companion.getInstance().connectDevice(device);
                break;
            }
        }


    }

    /**
     * Starts an OTA update from the firmware file at path. Without an OTA manager, or while an
     * update is running, a toast explains and nothing starts; a missing file returns silently.
     * Progress, completion and failure reach JavaScript as Notification_BLE_RECEIVE_EVENT with
     * type uploading, finished or upgradeFail.
     */
    @ReactMethod
    public void startOTAForQ3(String path) {
        if (otaManager == null) {
            mainHander.post(() -> {
                Toast.makeText(context, "升级失败，请稍后重试", Toast.LENGTH_SHORT).show();
            });
            return;
        }

        if (otaManager.isOTA()) {
            Toast.makeText(context, "正在升级中...", Toast.LENGTH_SHORT).show();
            return;
        }
        if (FileUtils.isFileExists(path)) {
            // The firmware path is set on the bluetooth option before startOTA is called.
            otaManager.getBluetoothOption().setFirmwareFilePath(path);


            otaManager.startOTA(new IUpgradeCallback() {
                @Override
                public void onStartOTA() {
                    NLogger.d("onStartOTA");
                }

                @Override
                public void onProgress(int i, float v) {
                    ReactFuncEvent event = new ReactFuncEvent();
                    event.setEventType("Notification_BLE_RECEIVE_EVENT");
                    WritableNativeMap map = new WritableNativeMap();

                    // The library's state and progress values are forwarded as reported.
                    map.putInt("state", i);
                    map.putDouble("progress", v);
                    map.putString("type", "uploading");


                    event.setData(map);


                    EventBus.getDefault().post(event);

                }

                @Override
                public void onStopOTA() {

                    ReactFuncEvent event = new ReactFuncEvent();
                    event.setEventType("Notification_BLE_RECEIVE_EVENT");
                    WritableNativeMap map = new WritableNativeMap();
                    map.putString("type", "finished");


                    event.setData(map);


                    EventBus.getDefault().post(event);
                }

                @Override
                public void onCancelOTA() {
                }

                @Override
                public void onError(BaseError error) {

                    ReactFuncEvent event = new ReactFuncEvent();
                    event.setEventType("Notification_BLE_RECEIVE_EVENT");
                    WritableNativeMap map = new WritableNativeMap();
                    map.putString("type", "upgradeFail");


                    event.setData(map);


                    EventBus.getDefault().post(event);
                }

                @Override
                public void onNeedReconnect(String s, boolean b) {

                }
            });
        }
    }

    /**
     * State 0 turns keep-screen-on on for the current activity's window, and any other value turns
     * it off. This runs on the main thread, and a failure such as a missing activity is logged.
     */
    @ReactMethod
    public void setScreenKeepON(int state) {

        mainHander.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Activity activity = UtActivityManager.getCurrentActivity();
                    if (state == 0) {
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    } else {
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @ReactMethod
    public void centerTabBarHidden(boolean isHidden) {

    }

    @ReactMethod
    public void getDeviceList(Callback callback) {

    }

    public void openPlayer() {

    }

}
