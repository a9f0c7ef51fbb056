/*
 * Collects analytics events in an Android app and hands them to a background uploader. `init` must
 * run first; it builds the single instance, registers activity lifecycle callbacks, creates the
 * SQLite helper, the upload helper and the strategy manager, and draws two random session ids.
 * Each track method builds a `DTrackModel` from the current or previous activity name and the
 * caller's params, then `pushNormalTrackData` stamps the session ids and submits a high-priority
 * background task. That task rewrites page names by the special-handling rules, then gives the
 * model, the SQLite helper, `serverUrl`, `appearCount` and `accessToken` to `DTrackHelper`.
 * `appearCount` and `accessToken` are read when the task runs, so later static setters affect
 * tasks that have not yet started.
 */
package com.bralanor.tracker;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bralanor.tracker.base.DTrackerDataPrivate;
import com.bralanor.tracker.helper.DTrackHelper;
import com.bralanor.tracker.helper.DeviceInfoHelper;
import com.bralanor.tracker.helper.Logger;
import com.bralanor.tracker.helper.SQLiteHelper;
import com.bralanor.tracker.models.DTrackModel;
import com.bralanor.tracker.models.DTrackPlayerModel;
import com.bralanor.tracker.models.IBaseModel;
import com.bralanor.tracker.plugins.threadPool.DTrackThreadPoolManager;
import com.bralanor.tracker.plugins.threadPool.Priority;
import com.bralanor.tracker.plugins.threadPool.PriorityRunnable;
import com.bralanor.tracker.strategys.DTrackerStrategyManager;
import com.bralanor.tracker.utils.ActivityUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 埋点上传
 */
public class DTracker {
    /**
     * `volatile` lets the unlocked first check in `init` see a fully constructed instance
     * published by another thread, as double-checked locking requires.
     */
    private static volatile DTracker mDTracker;

    /**
     * Log tag passed to `Logger` when construction finishes.
     */
    public static final String TAG = "DTracker";
    //采集开关
    private static boolean isEnable;

    /**
     * 获取 DTracker 实例
     *
     * @return DTracker
     */
    public static synchronized DTracker instance() {
        // Throws an `Error`, not a checked exception, when `init` has not run yet, so callers
        // never receive null.
        if (mDTracker == null) {
            throw new Error("采集器获取失败，请先初始化采集器");
        }
        return mDTracker;
    }

    /**
     * 创建 DTracker 实例
     */
    private DTracker(Context context, String appVersion, String serverUrl, boolean isDebug) {
        //注册Application-Cycle监听，获取当前栈顶Activity和前一个栈顶Activity
        DTrackerDataPrivate.registerActivityLifecycleCallbacks((Application) context.getApplicationContext());
        // `appVersion` is static and is set only here; since the constructor runs once, later
        // `init` calls with another version change nothing.
        DTracker.appVersion = appVersion;
        this.serverUrl = serverUrl;
        this.isDebug = isDebug;
        // Collection starts enabled on construction; `setTrackEnable` can flip it afterwards.
        isEnable = true;
        // `SQLiteVersion` is private static and nothing in this class changes it, so the helper is
        // opened with version 2.
        sqlite = new SQLiteHelper(context, SQLiteVersion);
        trackHelper = new DTrackHelper();
        strategyManager = new DTrackerStrategyManager();
        // `Logger`'s static debug switch follows this instance's flag; `setDebug` keeps the two in
        // step.
        Logger.isDebug = this.isDebug;
        Logger.info(TAG, "====>>> 采集初始化完成");

        // Both ids start as fresh UUIDs. Nothing here changes `gSessionId` afterwards, while
        // `trackFrontground` replaces `lSessionId`.
        gSessionId = DeviceInfoHelper.getUUID();
        lSessionId = DeviceInfoHelper.getUUID();
    }

    /**
     * 线程安全方式初始化 DTracker，建议方式
     *
     * @param context Context 上下文
     */
    public static void init(Context context, String appVersion, String serverUrl, boolean isDebug) {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two racing threads from both constructing. Arguments to any later call are
        // ignored.
        if (mDTracker == null) {
            synchronized (DTracker.class) {
                if (mDTracker == null) {
                    mDTracker = new DTracker(context, appVersion, serverUrl, isDebug);
                }
            }
        }
    }

    /**
     * Same as the four-argument form with `isDebug` false.
     */
    public static void init(Context context, String appVersion, String serverUrl) {
        if (mDTracker == null) {
            synchronized (DTracker.class) {
                if (mDTracker == null) {
                    mDTracker = new DTracker(context, appVersion, serverUrl, false);
                }
            }
        }
    }

    /**
     * 采集是否开启
     */
    public static boolean isTrackEnable() {
        return isEnable;
    }

    /**
     * 采集开启/关闭
     */
    public static void setTrackEnable(boolean enable) {
        isEnable = enable;
    }

    /**
     * 数据库版本
     */
    private static int SQLiteVersion = 2;

    /**
     * 多少个埋点后上传,默认20
     */
    private static int appearCount = 20;

    /**
     * 是否debug模式
     */
    private boolean isDebug;

    /**
     * 是否允许上传
     */
    private boolean isUploadEnable;

    /**
     * 数据上传服务器地址
     */
    private String serverUrl;
    /**
     * appVersion
     */
    private static String appVersion;
    /**
     * 渠道名
     */
    private static String channel;
    /***
     * Header参数
     */
    private static Map<String, String> headers;
    /**
     * Token
     */
    private static String accessToken;
    /*
     * 是否需要把崩溃日志保存到数据库
     */
    private static boolean isNeedCrashCache;

    /**
     * 特殊处理规则：key为页面名，value为拼接在其后的内容
     */
    private static Map<String, String> specialHandleMap;

    /**
     * 发埋点时携带的_globalSession_，一个初始化生命周期中，globalSession值应是相同
     */
    private String gSessionId;
    /**
     * 发埋点时携带的_session_，前台时mSession变化，后台时保持
     */
    private String lSessionId;
    /**
     * Sqlite数据库对象
     */
    private SQLiteHelper sqlite;

    /**
     * Does the storing and sending of events against `sqlite`, and also sends the file report in
     * `trackBookCause`.
     */
    private DTrackHelper trackHelper;

    /**
     * Builds the load and unload models from page keys; `releaseResource` clears its content.
     */
    private DTrackerStrategyManager strategyManager;

    public void setUploadEnable(boolean uploadEnable) {
        isUploadEnable = uploadEnable;
    }

    public boolean isUploadEnable() {
        return isUploadEnable;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    /**
     * Both names come from activities recorded by the lifecycle callbacks, formatted by
     * `ActivityUtils.wrapperActivityName`.
     */
    public static String getPreActivityName() {
        return parentActivityName();
    }

    public static String getCurrentActivityName() {
        return currentActivityName();
    }

    public static void setNeedCrashCache(boolean isNeeded) {
        isNeedCrashCache = isNeeded;
    }

    /**
     * Returns the flag stored by `setNeedCrashCache`; as a static boolean it is false until set.
     */
    public static boolean getIsNeedCrashCeche() {
        return isNeedCrashCache;
    }

    public static void setChannel(String channel) {
        DTracker.channel = channel;
    }

    public static String getChannel() {
        return channel;
    }

    /**
     * The batch threshold handed to `DTrackHelper` on each push, 20 by default. It is read inside
     * the background task, so queued tasks pick up the new value.
     */
    public static void setAppearCount(int appearCount) {
        DTracker.appearCount = appearCount;
    }

    /**
     * Read at run time by queued push tasks, and right away by `trackBookCause`.
     */
    public static void setAccessToken(String accessToken) {
        DTracker.accessToken = accessToken;
    }

    /**
     * Creates the map on first use; adding the same key again replaces its value.
     */
    public static void addHeader(String key, String value) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(key, value);
    }

    /**
     * Returns the stored map itself, or null before any `addHeader` or after `clearHeaders`, so
     * callers must handle null.
     */
    public static Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Drops the map rather than emptying it. `getHeaders` returns null until the next `addHeader`
     * builds a new one.
     */
    public static void clearHeaders() {
        headers = null;
    }

    /**
     * 获取发埋点时携带的_session_，
     * 前台时mSession变化，
     * 后台时保持
     *
     * @return currentSessionId
     */
    public String getCurrentSessionId() {
        return lSessionId;
    }


    /**
     * Updates both the instance flag and `Logger`'s static flag, matching what the constructor
     * does.
     */
    public void setDebug(boolean debug) {
        this.isDebug = debug;
        Logger.isDebug = isDebug;
    }


    /**
     * 埋点方法1：自行定义
     * 设备/完整埋点登录方法
     */
    public void trackLogin(Map<String, Object> params) {
        // Login and logout use the current activity as both `prePage` and `pageCode`, so these
        // events carry no previous page.
        DTrackModel trackModel = new DTrackModel();
        String pagName = currentActivityName();
        trackModel.setPrePage(pagName);
        trackModel.setPageCode(pagName);
        trackModel.setType("login");
        trackModel.setAttr(params);
        // A null or empty map gives a null `traceId`. The value is cast to String, so a non-String
        // `traceId` throws `ClassCastException` on the caller's thread.
        String traceId = (params == null || params.isEmpty()) ? null : (String) params.get("traceId");
        trackModel.setTraceId(traceId);
        pushNormalTrackData(trackModel);
    }

    /**
     * 埋点方法1：自行定义
     * 设备/完整埋点登出方法
     */
    public void trackLogout(Map<String, Object> params) {
        DTrackModel trackModel = new DTrackModel();
        String pagName = currentActivityName();
        trackModel.setPrePage(pagName);
        trackModel.setPageCode(pagName);
        trackModel.setType("logout");
        trackModel.setAttr(params);
        String traceId = (params == null || params.isEmpty()) ? null : (String) params.get("traceId");
        trackModel.setTraceId(traceId);
        pushNormalTrackData(trackModel);
    }

    public void trackFrontground(Map<String, Object> params) {
        // The new session id is set before the push, and `pushNormalTrackData` stamps `lSessionId`
        // when called, so the "front" event itself already carries the new session.
        this.lSessionId = DeviceInfoHelper.getUUID();
        String pagName = currentActivityName();
        DTrackModel trackModel = new DTrackModel();
        trackModel.setPrePage(pagName);
        trackModel.setPageCode(pagName);
        trackModel.setType("front");
        trackModel.setAttr(params);
        String traceId = (params == null || params.isEmpty()) ? null : (String) params.get("traceId");
        trackModel.setTraceId(traceId);
        pushNormalTrackData(trackModel);
    }

    public void trackBackground(Map<String, Object> params) {
        // Unlike `trackFrontground`, this keeps the current session id, so background events stay
        // in the foreground session.
        String pagName = currentActivityName();
        DTrackModel trackModel = new DTrackModel();
        trackModel.setPrePage(pagName);
        trackModel.setPageCode(pagName);
        trackModel.setType("background");
        trackModel.setAttr(params);
        String traceId = (params == null || params.isEmpty()) ? null : (String) params.get("traceId");
        trackModel.setTraceId(traceId);
        pushNormalTrackData(trackModel);
    }

    /**
     * 埋点方法2：PERSON模版
     * 页面加载埋点，type为load
     */
    public void trackLoad(String pageKey, String pageCode, String prePage, Map<String, Object> params) {
        // The strategy manager supplies `pageCode` and `prePage` from the page key. When it
        // returns null, nothing is logged or sent.
        DTrackModel trackModel = strategyManager.packageTrackLoad(pageKey, pageCode, prePage, params);
        if (trackModel == null) {
            return;
        }

        // Uses `android.util.Log` directly, so this line prints whatever `Logger.isDebug` is.
        Log.i("TRACK_LIFE_LOAD", "trackLoad_pCode:" + trackModel.getPageCode() + " trackLoad_prePage:" + trackModel.getPrePage());

        // The type is set after the strategy manager builds the model, so a load event is always
        // typed "load".
        trackModel.setType("load");
        String traceId = (params == null || params.isEmpty()) ? null : (String) params.get("traceId");
        trackModel.setTraceId(traceId);
        pushNormalTrackData(trackModel);
    }

    /**
     * 埋点方法2：PERSON模版
     * 页面销毁埋点，type为unload，同时发送tabUnShow
     */
    public void trackUnload(String pageKey, Map<String, Object> params) {
        // `getRemain` on the returned model holds the stay duration printed below.
        DTrackModel trackModel = strategyManager.packageTrackUnload(pageKey, params);

        if (trackModel == null) {
            return;
        }

        Log.i("TRACK_LIFE_UNLOAD", "trackUnload_pCode:" + trackModel.getPageCode() + " trackUnload_prePage:" + trackModel.getPrePage() + " duration:" + trackModel.getRemain());

        trackModel.setType("unload");
        String traceId = (params == null || params.isEmpty()) ? null : (String) params.get("traceId");
        trackModel.setTraceId(traceId);

        // `trackTabUnShow` is submitted before the unload event, and it reuses the same params for
        // its `traceId` and `cardCode`.
        trackTabUnShow(params);

        pushNormalTrackData(trackModel);
    }

    /**
     * 点击事件时触发，onMenuClick，点击某个item，选中某日历等等。
     * 对应类型：
     * String type click,
     */
    public void trackClick(String mCode, String buttonCode, Map<String, Object> params) {
        String pageName = currentActivityName();
        DTrackModel trackModel = new DTrackModel();
        trackModel.setPrePage(pageName);
        trackModel.setPageCode(pageName);
        trackModel.setType("click");
        trackModel.setButtonCode(buttonCode);
        trackModel.setAttr(params);
        String traceId = (params == null || params.isEmpty()) ? null : (String) params.get("traceId");
        // A non-null `cardCode` in params overrides the `mCode` argument. For example, `mCode`
        // "m1" with params {cardCode: "c1"} gives moduleCode "c1"; without `cardCode` it stays
        // "m1".
        String cardCode = null;
        if(params != null && !params.isEmpty()){
            if(params.get("cardCode") != null){
                cardCode = (String) params.get("cardCode");
            }
        }
        mCode = cardCode == null ? mCode:cardCode;
        trackModel.setModuleCode(mCode);
        trackModel.setTraceId(traceId);
        pushNormalTrackData(trackModel);
    }

    /**
     * item出现在用户可视化范围内，对应类型：
     * String type slidein，
     *
     * @param mCode  子项的名字
     */
    public void trackItemShow(String mCode, Map<String, Object> params) {
        String pageName = currentActivityName();
        DTrackModel trackModel = new DTrackModel();
        trackModel.setPrePage(pageName);
        trackModel.setPageCode(pageName);
        trackModel.setType("slidein");
        // This early `moduleCode` is overwritten below by the `cardCode`-aware value.
        trackModel.setModuleCode(mCode);
        trackModel.setAttr(params);
        String traceId = (params == null || params.isEmpty()) ? null : (String) params.get("traceId");
        String cardCode = null;
        if(params != null && !params.isEmpty()){
            if(params.get("cardCode") != null){
                cardCode = (String) params.get("cardCode");
            }
        }
        mCode = cardCode == null ? mCode:cardCode;
        trackModel.setModuleCode(mCode);
        trackModel.setTraceId(traceId);
        pushNormalTrackData(trackModel);
    }

    /**
     * item不在用户可视化范围内，对应类型：String type slideout，
     *
     * @param mCode  子项的名字
     */
    public void trackItemHidden(String mCode, Map<String, Object> params) {
        String pageName = currentActivityName();
        DTrackModel trackModel = new DTrackModel();
        trackModel.setPrePage(pageName);
        trackModel.setPageCode(pageName);
        trackModel.setType("slideout");
        trackModel.setModuleCode(mCode);
        trackModel.setAttr(params);
        String traceId = (params == null || params.isEmpty()) ? null : (String) params.get("traceId");
        // `slideTime` must be a boxed `Long`, because casting an `Object` to `long` unboxes only
        // `Long` and an `Integer` throws. Missing or null gives 0; for example {slideTime: 1500L}
        // stores a remain of 1500.
        long slideTime = (params == null || params.isEmpty() || params.get("slideTime") == null) ? 0 : (long) params.get("slideTime");
        String cardCode = null;
        if(params != null && !params.isEmpty()){
            if(params.get("cardCode") != null){
                cardCode = (String) params.get("cardCode");
            }
        }
        mCode = cardCode == null ? mCode:cardCode;
        trackModel.setModuleCode(mCode);
        trackModel.setRemain(slideTime);
        trackModel.setTraceId(traceId);
        pushNormalTrackData(trackModel);
    }

    /**
     * 列表滑动到一定地方时触发的事件，如滑动到底部，滑动到顶部等。
     * 对应类型：String type slipping，
     */
    public void trackListSlip(String mCode, Map<String, Object> params) {
        // `setAttr` is never called here, so params only supply `traceId` and `cardCode` and are
        // not sent as attributes.
        String pageName = currentActivityName();
        DTrackModel trackModel = new DTrackModel();
        trackModel.setType("slipping");
        trackModel.setPrePage(pageName);
        trackModel.setPageCode(pageName);
        String traceId = (params == null || params.isEmpty()) ? null : (String) params.get("traceId");
        String cardCode = null;
        if(params != null && !params.isEmpty()){
            if(params.get("cardCode") != null){
                cardCode = (String) params.get("cardCode");
            }
        }
        mCode = cardCode == null ? mCode:cardCode;
        trackModel.setModuleCode(mCode);
        trackModel.setTraceId(traceId);

        pushNormalTrackData(trackModel);
    }

    /*
     * 在Tab-Fragment切换到前台时调用
     */
    public void trackTabShow(String moduleCode, Map<String, Object> params) {
        String pageName = currentActivityName();
        DTrackModel trackModel = new DTrackModel();
        trackModel.setType("tabShow");
        trackModel.setPrePage(pageName);
        trackModel.setPageCode(pageName);
        String traceId = (params == null || params.isEmpty()) ? null : (String) params.get("traceId");
        String cardCode = null;
        if(params != null && !params.isEmpty()){
            if(params.get("cardCode") != null){
                cardCode = (String) params.get("cardCode");
            }
        }
        moduleCode = cardCode == null ? moduleCode:cardCode;
        trackModel.setModuleCode(moduleCode);
        trackModel.setTraceId(traceId);
        // Unlike `trackTabUnShow`, the tab-show event also sends the params as attributes.
        trackModel.setAttr(params);
        pushNormalTrackData(trackModel);
    }

    /*
     * 在Tab-Fragment即将切换到后台时调用
     */
    public void trackTabUnShow(Map<String, Object> params) {
        String pageName = currentActivityName();
        DTrackModel trackModel = new DTrackModel();
        trackModel.setType("tabUnShow");
        trackModel.setPrePage(pageName);
        trackModel.setPageCode(pageName);
        String traceId = (params == null || params.isEmpty()) ? null : (String) params.get("traceId");
        String cardCode = null;
        if(params != null && !params.isEmpty()){
            if(params.get("cardCode") != null){
                cardCode = (String) params.get("cardCode");
            }
        }
        // With no `cardCode`, the module code is an empty string rather than null.
        String moduleCode = cardCode == null ? "":cardCode;
        trackModel.setModuleCode(moduleCode);
        trackModel.setTraceId(traceId);
        pushNormalTrackData(trackModel);
    }

    /*
     * 普通show埋点
     */
    public void trackShow(String moduleCode, Map<String, Object> params) {
        String pageName = currentActivityName();
        DTrackModel trackModel = new DTrackModel();
        trackModel.setType("show");
        trackModel.setPrePage(pageName);
        trackModel.setPageCode(pageName);
        String traceId = (params == null || params.isEmpty()) ? null : (String) params.get("traceId");
        String cardCode = null;
        if(params != null && !params.isEmpty()){
            if(params.get("cardCode") != null){
                cardCode = (String) params.get("cardCode");
            }
        }
        moduleCode = cardCode == null ? moduleCode:cardCode;
        trackModel.setModuleCode(moduleCode);
        trackModel.setTraceId(traceId);
        trackModel.setAttr(params);
        pushNormalTrackData(trackModel);
    }

    /**
     * 在H5界面初次加载时
     * 对应类型：String type webLoad，prePage为父页面名、pageCode为当前页面名
     */
    public void trackWebViewLoad(Map<String, Object> params) {
        // Web loads use the previous activity as `prePage`, where most events above repeat the
        // current one.
        String pageName = currentActivityName();
        String prePage = parentActivityName();
        DTrackModel trackModel = new DTrackModel();
        trackModel.setPrePage(prePage);
        trackModel.setPageCode(pageName);
        trackModel.setType("webLoad");
        String traceId = (params == null || params.isEmpty()) ? null : (String) params.get("traceId");
        trackModel.setTraceId(traceId);
        trackModel.setAttr(params);
        pushNormalTrackData(trackModel);
    }

    /**
     * 蓝牙配网结果埋点
     */
    public void trackBluFi(String msg, String content) {
        String pageName = currentActivityName();
        String prePage = parentActivityName();
        DTrackModel trackModel = new DTrackModel();
        trackModel.setPrePage(prePage);
        trackModel.setPageCode(pageName);
        trackModel.setType("bluFi");
        Map<String, Object> map = new HashMap<>();
        // `msg` is always stored, even when null; `content` is added only when it is non-null.
        map.put("msg", msg);
        if (content != null) {
            map.put("content", content);
        }
        trackModel.setAttr(map);
        pushNormalTrackData(trackModel);
    }

    /**
     * 播放器埋点封装
     * 如果传入的DTrackPlayerModel对象为空，则不发任何数据
     *
     * @param trackPlayerModel DTrackPlayerModel
     */
    public void trackPlayerAction(DTrackPlayerModel trackPlayerModel) {
        // A null model sends nothing. Otherwise the caller's model object has its page fields
        // overwritten before it is queued.
        if (trackPlayerModel == null) {
            return;
        }
        String pageName = currentActivityName();
        String prePage = parentActivityName();
        trackPlayerModel.setPrePage(prePage);
        trackPlayerModel.setPageCode(pageName);
        pushTrackPlayerData(trackPlayerModel);
    }


    /**
     * 将文件和信息作为原因上报到server地址
     */
    public void trackBookCause(String server, File image, Map<String, Object> params) {
        // Returns silently on a null or empty server address or a null file. Nothing here calls
        // the helper in that case.
        if (TextUtils.isEmpty(server) || image == null) {
            return;
        }
        // Goes straight to the helper with the current token, not through the background queue or
        // the batch threshold used by the other events.
        trackHelper.pushBookCauseTrackToServer(server, accessToken, image, params, null);
    }

    /**
     * 将内容数据传递记录在列表中准备上报
     */
    public void pushNormalTrackData(final DTrackModel trackModel) {
        // Null models are dropped. The session ids are stamped on the calling thread, so an event
        // keeps the session that was active when it was tracked, even if a foreground switch
        // happens before the task runs.
        if (trackModel == null) {
            return;
        }
        trackModel.setCurrentSessionId(lSessionId);
        trackModel.setGlobalSessionId(gSessionId);
        // Rewriting and storing both run in the background task, so the page-name rules that apply
        // are the ones present when the task runs, not when the event was tracked.
        DTrackThreadPoolManager.getInstance().forBackgroundTask().submit(new PriorityRunnable(Priority.HIGH) {
            @Override
            public void run() {
                //对特殊数据按照规定的整合后才上传
                handlePlayActivity(trackModel);
                // Normal events use `serverUrl` as given, while player events below append
                // "/track". For example, a base of "/api" becomes "/api/track".
                trackHelper.pushAppOPTrackData(sqlite, serverUrl, appearCount, accessToken, trackModel);
            }
        });

    }

    /**
     * 将播放器上报的统计次数类数据
     *
     * @param playerModel DTrackPlayerModel
     */
    private void pushTrackPlayerData(final DTrackPlayerModel playerModel) {
        if (playerModel == null) {
            return;
        }
        playerModel.setCurrentSessionId(lSessionId);
        playerModel.setGlobalSessionId(gSessionId);
        DTrackThreadPoolManager.getInstance().forBackgroundTask().submit(new PriorityRunnable(Priority.HIGH) {
            @Override
            public void run() {
                //对特殊数据按照规定的整合后才上传
                handlePlayActivity(playerModel);
                // The same SQLite helper and batch threshold are shared with normal events; only
                // the helper method and the URL differ.
                trackHelper.pushAppPlayerTrackData(sqlite, serverUrl + "/track", appearCount, accessToken, playerModel);
            }
        });
    }


    /**
     * 递归上传数据
     */
    public void recursivePushData() {
        // Runs on the caller's thread and passes both endpoints, so the helper can send stored
        // normal and player data to their own URLs.
        trackHelper.recursiveAppTrackData(sqlite, serverUrl, serverUrl + "/track", appearCount, accessToken);
    }

    /**
     * Forwards the switch to the helper, which keeps it.
     */
    public void setRecursivePushDataEnable(boolean enable) {
        trackHelper.setRecursivePushDataEnable(enable);
    }

    /*
     * 当前栈顶Activity的页面名
     */
    private static String currentActivityName() {
        // Formats whatever activity the lifecycle callbacks last recorded as the top of the stack.
        return ActivityUtils.wrapperActivityName(DTrackerDataPrivate.getCurrentActivity());
    }

    /*
     * 前一个栈顶Activity的页面名
     */
    private static String parentActivityName() {
        return ActivityUtils.wrapperActivityName(DTrackerDataPrivate.getPreActivity());
    }

    /**
     * Callback type accepted by `syncAllTrack`.
     */
    public interface SyncServerListener {
        void onSuccess();

        void onFailed();
    }

    public interface RecursiveSyncDataListener {
        void onFinish();
    }

    /*
     * 释放资源
     */
    public void releaseResource() {
        // Guarded against null, though the constructor always sets the manager.
        if (strategyManager != null) strategyManager.releaseContent();
    }

    /*
     * 处理Track数据中需要的特殊地方
     */
    private void handlePlayActivity(IBaseModel baseModel) {
        // Locks `DTracker.class`, the same lock held by the static synchronized
        // `addSpecialHandleItem`, `removeSpecialHandleItem` and `instance`, so the map cannot
        // change while it is being iterated.
        synchronized (DTracker.class) {
            if (baseModel == null || specialHandleMap == null) {
                return;
            }
            Set<String> keys = specialHandleMap.keySet();
            for (String key : keys) {
                // HashMap accepts a null key from `addSpecialHandleItem`; it is skipped here, so
                // it never matches.
                if (key == null) continue;
                boolean gotIt = false;
                // One key may rewrite both fields. For example, rules {"Player": "live"} with
                // pageCode "Player" and prePage "Home" give pageCode "Player:live" and leave
                // prePage as it is.
                if (key.equals(baseModel.getPageCode())) {
                    baseModel.setPageCode(key + ":" + specialHandleMap.get(key));
                    gotIt = true;
                }
                if (key.equals(baseModel.getPrePage())) {
                    baseModel.setPrePage(key + ":" + specialHandleMap.get(key));
                    gotIt = true;
                }
                // Stops at the first key that matched either field, so at most one rule applies
                // per event, in `HashMap` iteration order.
                if (gotIt) {
                    break;
                }
            }
        }
    }

    /**
     * 添加特殊处理项：埋点的pageCode或prePage等于key时，拼接成 key:value
     *
     * @param key   页面名关键字
     * @param value 拼接在关键字后的内容
     */
    public static synchronized void addSpecialHandleItem(String key, String value) {
        // Creates the map on first use; a second call with the same key replaces its suffix for
        // events whose tasks run after this call.
        if (specialHandleMap == null) {
            specialHandleMap = new HashMap<>();
        }
        specialHandleMap.put(key, value);
    }

    /**
     * Does nothing if no rule was ever added; removing a missing key is harmless.
     */
    public static synchronized void removeSpecialHandleItem(String key) {
        if (specialHandleMap != null) {
            specialHandleMap.remove(key);
        }
    }


    /**
     * 同步所有的埋点数据到服务器（当前为空实现）
     *
     * @param listener SyncServerListener
     */
    public void syncAllTrack(SyncServerListener listener) {
    }
}
