/*
 * Turns push messages from the socket into notifications and dialogs, and keeps undisplayed ones
 * in MMKV storage ("push_cache_list" / "push_cache") as a JSON map from message id to entity.
 * build() connects the shared WebSocketClient for the signed-in user. Each connect opens a 15 s
 * window in which incoming messages are only buffered in cacheList. When the window ends, the
 * Handler runs startDistribute(), which persists and shows the buffered messages, or shows stored
 * ones if nothing arrived. Outside that window onReceive() shows each message at once, and a
 * disconnect cancels the pending run and flushes the buffer to storage; init() must run before
 * getInstance().
 */
package com.mibelio.ntt.net.socket;

import android.content.Context;
import android.os.Handler;

import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.util.MMKVUtils;
import com.mibelio.ntt.util.UtApplicationHelper;
import com.mibelio.ntt.util.UtConfig;
import com.mibelio.ntt.util.UtDateHelper;
import com.mibelio.ntt.util.UtDialogHelper;
import com.mibelio.ntt.util.UtPushNotification;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

public class PusherManager implements IWebSocketCallback{

    private static final String TAG = PusherManager.class.getSimpleName();
    private Context mContext;
    /**
     * Set once by init() under the class lock; volatile so the double-checked reads in init() and
     * getInstance() see a fully built object.
     */
    private static volatile PusherManager instance;
    private WebSocketClient mSocketClient;
    private String mClientId;
    private String mAgent;
    private String mVersion;
    /**
     * Messages received while isAddCache is true; drained to storage by setCache() or
     * startDistribute(), and both of these clear it.
     */
    private final List<PusherEntity> cacheList;
    /**
     * A no-argument Handler binds to the Looper of the thread running the constructor, so init()
     * must be called on a thread that has one; mRun executes there.
     */
    private final Handler mHd;
    private Runnable mRun;
    /**
     * True from onConnected() until mRun fires; while set, onReceive() buffers instead of
     * displaying.
     */
    private boolean isAddCache;


    /**
     * Creates the singleton once; later calls ignore their context.
     */
    public static void init(Context context){
        if (instance == null){
            synchronized (PusherManager.class){
                if (instance == null){
                    instance = new PusherManager(context);
                }
            }
        }
    }

    public static PusherManager getInstance(){
        if (instance == null){
            // Calling before init() fails with an Error instead of returning null.
            throw new Error("即时通知未初始化");
        }
        return instance;
    }

    private PusherManager(Context context){
        mContext = context;
        mSocketClient = new WebSocketClient(context, this);
        mAgent = "App-Android";
        mVersion = String.valueOf(UtApplicationHelper.getVersion());
        cacheList = new ArrayList<>();
        mHd = new Handler();
        // Closes the buffering window, then shows the collected or stored messages; removing
        // further posts of itself keeps a second queued post from running another distribution.
        mRun = () -> {
            isAddCache = false;
            startDistribute();
            mHd.removeCallbacks(mRun);
        };
    }

    public void build(){
        mClientId = String.valueOf(AccountManager.getInstance().getCurrentUserId());
        String mToken = UtConfig.getAccessToken();
        // An id of "0" or an empty token skips connecting; buildClient() replaces any earlier
        // socket, so calling build() again reconnects with the current token.
        if (!"0".equals(mClientId) && !StringUtils.isEmpty(mToken)){
            LogUtils.d("开始连接 webSocket！！！mClientId -> " + mClientId);
            // The 240 ping value is seconds; the factory turns it into 240000 for the PingInterval
            // header.
            mSocketClient.buildClient("push_cert.bks",mClientId, UtConfig.getInstance().getWebSocketUrl(),  mAgent, mToken, mVersion, 240)
                    .connect();

        }
    }

    public void disconnected(){
        mSocketClient.disconnect();
    }

    public boolean isConnect(){
        return mSocketClient.isConnect();
    }


    /**
     * Nothing is posted while the socket is down, so no distribution happens until a later
     * connect.
     */
    public void setPushMessageDelayDistribute(int delayTime){
        if (isConnect()){
            mHd.postDelayed(mRun, delayTime);
        }
    }

    @Override
    public void onConnected() {
        // Buffers every message arriving in the next 15000 ms so the burst after connecting is
        // shown as one batch instead of one by one.
        isAddCache = true;
        setPushMessageDelayDistribute(15000);
    }

    @Override
    public void onDisconnected() {
        // Cancels a distribution still waiting in the window; the buffered messages are persisted
        // so a later distribution can find them in storage.
        mHd.removeCallbacks(mRun);
        setCache();
    }

    @Override
    public void onReceive(String msg) {
        Timber.d("接收推送消息: %s",msg);
        PusherEntity entity = GsonUtils.fromJson(msg,PusherEntity.class);
        String messageID = entity.getId();
        long currentTimeMillis = UtDateHelper.get8GMTTimer();
        // Expired messages are dropped here, before buffering or display, and are never confirmed.
        if (currentTimeMillis >= entity.getEndTime()){
            return;
        } else if (isAddCache) {
            // During the window the message is only buffered; its confirm is sent by
            // startDistribute(), and only if it is among the three newest.
            addMessageToCache(entity);
        } else {
            switch (entity.getStyle()) {
                case "text_banner":
                    // Banners are shown at once and never stored.
                    UtPushNotification.INSTANCE.showTopNotification(entity, false);
                    break;
                case "rights_popup":
                    // Rights popups and image messages are written to storage before being shown,
                    // so they remain for later distributions; setCache() also flushes anything
                    // else still buffered.
                    addMessageToCache(entity);
                    setCache();
                    UtDialogHelper.getInstance().showUserRightsDialog(entity);
                    break;
                default:
                    // Any other style whose type is not "image" is neither shown nor stored.
                    if ("image".equals(entity.getType())) {
                        addMessageToCache(entity);
                        setCache();
                        UtPushNotification.INSTANCE.showContentDialog(entity);
                    }
                    break;
            }
            // Reached for every non-expired, non-buffered message, including ones the switch
            // ignored.
            if (entity.isConfirm()){
                confirmMessage(messageID);
            }
        }
    }

    @Override
    public void onSendCallback(boolean isSuccess, String msg) {
        LogUtils.d(TAG, "发送消息:" + isSuccess, msg);
    }

    @Override
    public void onConnectError(String msg) {

    }

    /**
     * Emits a "confirm" event with an {"id": ...} body; a JSON error is printed and the confirm is
     * skipped.
     */
    private void confirmMessage(String messageID){
        try {
            JSONObject object = new JSONObject();
            object.put("id",messageID);
            mSocketClient.send("confirm", object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加实时弹窗数据至缓存列表
     * @param entity 实时信息实体
     */
    private void addMessageToCache(PusherEntity entity){
        LogUtils.d("消息加入到待缓存列表");
        cacheList.add(entity);
    }

    /**
     * 将待缓存列表的数据缓存至本地
     */
    private void setCache(){
        if (cacheList.isEmpty()){
            return;
        }
        String cacheStr = MMKVUtils.getInstance("push_cache_list").decodeString("push_cache","");
        Map<String, PusherEntity> cacheMap;
        if (cacheStr != null && cacheStr.length() > 0){
            cacheMap = GsonUtils.fromJson(cacheStr, new TypeToken<Map<String, PusherEntity>>() {}.getType());
        } else {
            cacheMap = new HashMap<>();
        }
        // Only buffered entries are checked for expiry; stored ones are carried over unchanged,
        // and a buffered entry with an existing id overwrites the stored copy.
        for(PusherEntity data : cacheList){
            if (UtDateHelper.get8GMTTimer() >= data.getEndTime()){
                continue;
            }
            cacheMap.put(data.getId(), data);
        }
        if (!cacheMap.isEmpty()) {
            MMKVUtils.getInstance("push_cache_list").encode("push_cache", GsonUtils.toJson(cacheMap));
        } else {
            // An empty string marks empty storage, matching the length check used when reading.
            MMKVUtils.getInstance("push_cache_list").encode("push_cache", "");
        }
        // Cleared so the same buffered messages are not merged again on the next call.
        cacheList.clear();
    }


    /**
     * Runs on the Handler after the window: with an empty buffer it shows from storage, otherwise
     * it persists and shows the buffered messages.
     */
    private void startDistribute(){
        String dataStr = MMKVUtils.getInstance("push_cache_list").decodeString("push_cache","");
        LogUtils.d("开始分发数据！本地缓存 -》 " + dataStr, "需要加入缓存列表的数据 -> " + cacheList.size());
        Map<String, PusherEntity> dataMap;
        if (dataStr != null && dataStr.length() > 0){
            dataMap = GsonUtils.fromJson(dataStr, new TypeToken<Map<String, PusherEntity>>() {}.getType());
        } else {
            dataMap = new HashMap<>();
        }
        List<PusherEntity> textBannerList = new ArrayList<>();
        List<PusherEntity> contentDialogList = new ArrayList<>();
        List<PusherEntity> phaseDialogList = new ArrayList<>();
        if (cacheList.size() == 0){
            // Iterates a copy of the key set because entries are removed from dataMap inside the
            // loop.
            for (String key : new LinkedList<>(dataMap.keySet())) {
                PusherEntity tmp = dataMap.get(key);
                if (tmp == null){
                    continue;
                }
                long currentTimeStamp = UtDateHelper.get8GMTTimer();
                if (currentTimeStamp >= tmp.getEndTime()){
                    dataMap.remove(key);
                } else {
                    // Checked before classifying, so once three image messages are collected the
                    // loop stops at the next live entry. Example: stored image, image, image, live
                    // banner → the banner is neither shown nor removed and waits for the next run.
                    if (contentDialogList.size() >= 3){
                        break;
                    }
                    switch (tmp.getStyle()) {
                        case "text_banner":
                            textBannerList.add(tmp);
                            // Banners leave storage once shown; rights popups and images stay
                            // stored.
                            dataMap.remove(key);
                            break;
                        case "rights_popup":
                            phaseDialogList.add(tmp);
                            break;
                        default:
                            if ("image".equals(tmp.getType())) {
                                contentDialogList.add(tmp);
                            }
                            break;
                    }
                }
            }
            if (!dataMap.isEmpty()) {
                MMKVUtils.getInstance("push_cache_list").encode("push_cache", GsonUtils.toJson(dataMap));
            }else{
                MMKVUtils.getInstance("push_cache_list").encode("push_cache", "");
            }
            LogUtils.d("准备显示本地缓存的实时弹窗 顶部数量-> " + textBannerList.size(), "中间弹窗数量—> " + contentDialogList.size());
            if (!textBannerList.isEmpty()) {
                // Only the last banner in iteration order is shown; the flag tells the
                // notification that more than one was waiting.
                UtPushNotification.INSTANCE.showTopNotification(textBannerList.get(textBannerList.size() - 1), textBannerList.size() > 1);
            }

            if (!contentDialogList.isEmpty()) {
                UtPushNotification.INSTANCE.showContentDialog(contentDialogList);
            }
            if (phaseDialogList.isEmpty()){
                return;
            }
            // Only the first rights popup is shown even if several are stored.
            UtDialogHelper.getInstance().showUserRightsDialog(phaseDialogList.get(0));
        } else {
            LogUtils.d("开始加载待缓存的数据！！！");
            // Unexpired buffered messages, banners included, are merged into storage by id; what
            // was already stored is not shown in this branch.
            for(PusherEntity data : cacheList){
                if (UtDateHelper.get8GMTTimer() >= data.getEndTime()){
                    continue;
                }
                dataMap.put(data.getId(), data);
            }
            if (!dataMap.isEmpty()) {
                MMKVUtils.getInstance("push_cache_list").encode("push_cache", GsonUtils.toJson(dataMap));
            } else {
                MMKVUtils.getInstance("push_cache_list").encode("push_cache", "");
            }
            // Reversed so the newest arrival comes first; both loops below take at most the first
            // three. Example: buffered A..E → E..A → E, D, C are shown and confirmed, while A and
            // B stay in storage only.
            Collections.reverse(cacheList);
            if(cacheList.size() >= 3){
                for (int i = 0; i < 3; i++) {
                    PusherEntity pusherEntity = cacheList.get(i);
                    switch (pusherEntity.getStyle()) {
                        case "text_banner":
                            textBannerList.add(pusherEntity);
                            break;
                        case "rights_popup":
                            phaseDialogList.add(pusherEntity);
                            break;
                        default:
                            if ("image".equals(pusherEntity.getType())) {
                                contentDialogList.add(pusherEntity);
                            }
                            break;
                    }
                    // Confirms only the messages picked for display.
                    String messageID = pusherEntity.getId();
                    if (pusherEntity.isConfirm()){
                        confirmMessage(messageID);
                    }
                }
            } else {
                for (int i = 0; i < cacheList.size(); i++) {
                    PusherEntity pusherEntity = cacheList.get(i);
                    switch (pusherEntity.getStyle()) {
                        case "text_banner":
                            textBannerList.add(pusherEntity);
                            break;
                        case "rights_popup":
                            phaseDialogList.add(pusherEntity);
                            break;
                        default:
                            if ("image".equals(pusherEntity.getType())) {
                                contentDialogList.add(pusherEntity);
                            }
                            break;
                    }
                    String messageID = pusherEntity.getId();
                    if (pusherEntity.isConfirm()){
                        confirmMessage(messageID);
                    }
                }
            }
            if (textBannerList.size() != 0){
                // Here the first banner is the newest one, unlike the stored branch.
                UtPushNotification.INSTANCE.showTopNotification(textBannerList.get(0), textBannerList.size() > 1);
            }
            if (contentDialogList.size() != 0 ){
                UtPushNotification.INSTANCE.showContentDialog(contentDialogList);
            }
            if (phaseDialogList.size() > 0){
                UtDialogHelper.getInstance().showUserRightsDialog(phaseDialogList.get(0));
            }
            // Emptied so a later disconnect does not merge these into storage again.
            cacheList.clear();
        }
    }


}
