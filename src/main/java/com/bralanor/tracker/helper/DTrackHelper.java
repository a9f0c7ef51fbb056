/*
 * Records tracking events into SQLite and uploads them to a server in batches over HTTP. The two
 * push methods stamp each model with the device id and the current time, store it under the APP_OP
 * or APP_PLAY_TRACK category, and post one batch once the tabShow count reaches maxTriggerNum.
 * Every upload path shares mPostLockedEnable, so each instance has at most one post in flight. The
 * lock is set before posting and cleared in the HTTP callbacks or on early returns.
 * recursiveAppTrackData drains stored rows batch by batch, first APP_OP and then APP_PLAY_TRACK,
 * and starts each next batch from the previous batch's success callback.
 */
package com.bralanor.tracker.helper;

import android.text.TextUtils;

import com.bralanor.tracker.DTracker;
import com.bralanor.tracker.constans.DConsts;
import com.bralanor.tracker.models.DTrackModel;
import com.bralanor.tracker.models.DTrackPlayerModel;
import com.bralanor.tracker.utils.CoreUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DTrackHelper {
    /**
     * Upload lock shared by every post path. It is true while a request is outstanding, so
     * triggers that arrive meanwhile are skipped rather than queued.
     */
    private boolean mPostLockedEnable = false;
    /**
     * Gate for the recursive drain chains. Setting it to false makes each chain return at its next
     * step.
     */
    private boolean mRecursivePushDataEnable = false;


    /**
     * Stores an app operation event and may trigger an upload. A null model or helper makes it
     * return silently. serverUrl and token only gate the upload, so the event is still stored when
     * they are empty.
     */
    public void pushAppOPTrackData(SQLiteHelper helper,
                                   String serverUrl,
                                   int maxTriggerNum,
                                   String token,
                                   DTrackModel trackModel) {

        if (trackModel == null) {
            return;
        }

        if (helper == null) {
            return;
        }

        // These stamps overwrite any caller values, so createTime is the moment of recording, and
        // updateTabShowTrackData uses it as the end time.
        trackModel.setUuid(DeviceInfoHelper.getUUID());
        trackModel.setCreateTime(System.currentTimeMillis());

        // Serialized after stamping, so the stored text is taken from the stamped model.
        String content = trackModel.toString();

        Logger.debug(DConsts.APP_OP,
                "###成功采集数据 => " + content);

        // Runs before the filter below, so a tabUnShow event still closes the duration of its
        // matching tabShow row even though the event itself is not stored.
        updateTabShowTrackData(helper, trackModel);



        //此处过滤无需上传的数据
        if (DConsts.DTRACK_TYPE_TAB_UNSHOW.contains(trackModel.getType())) {
            // The filter is a substring test on "tabUnShow", so a type equal to "tabUnShow", or
            // any type contained in it, ends the call here before insert and upload.
            return;
        }

        // Empty serialized content skips the insert, but the upload check below still runs.
        if (content.isEmpty() == false) {
            helper.insertByType(DConsts.APP_OP,
                    trackModel.getType(),
                    trackModel.getPrePage(),
                    trackModel.getPageCode(),
                    trackModel.getModuleCode(),
                    trackModel.getRemain(),
                    trackModel.getCreateTime(), content);
        }

        int count = helper
                .getDataCountByType(DConsts.APP_OP, DConsts.DTRACK_TYPE_TAB_SHOW);


        Logger.debug(DConsts.APP_OP,
                "###检测当前是否符合提交数据条件 ======> Count = " + count + "  appearCount = " + maxTriggerNum);

        // Example: with maxTriggerNum 20 and count 19, the data stays stored. At 20, with a
        // non-empty url and token, one batch of up to 20 rows is posted. No listener is passed, so
        // no further batch follows until the next event.
        if (mPostLockedEnable == false
                && count >= maxTriggerNum && serverUrl != null && serverUrl.length() > 0
                && token != null && token.length() > 0) {
            // The lock is taken before fetching. postTrackDataListToServer releases it on every
            // exit.
            mPostLockedEnable = true;

            ArrayList<Map<String, Object>> dataMapList =
                    helper.getDataByType(DConsts.APP_OP, DConsts.DTRACK_TYPE_TAB_SHOW, maxTriggerNum);
            Logger.debug(DConsts.APP_OP,
                    "###开始进行数据提交服务器 ======> 获取到当前缓存数据条数Count = " + dataMapList.size());

            postTrackDataListToServer(helper,
                    DConsts.APP_OP,
                    serverUrl,
                    token,
                    dataMapList,
                    null
            );


        } else {


            Logger.debug(DConsts.APP_OP,
                    "###不符合提交数据条件 ===> count = " + count + " appearCount = " + maxTriggerNum
                            + " mPostLockedEnable = " + mPostLockedEnable
            );
        }

    }

    /*
     * 计算 tabShow 记录的停留时长(duration):
     * 取数据库中对应的 tabShow 记录, 用当前事件时间减去该记录的时间,
     * 并写回该记录; 记录内容中没有 duration 字段时不做更新。
     */
    private void updateTabShowTrackData(SQLiteHelper helper,DTrackModel trackModel){
        // Type matching is exact for tabShow and a substring test against "tabUnShow" for the
        // closing event.
        if(trackModel!=null
                &&helper!=null
                &&(DConsts.DTRACK_TYPE_TAB_SHOW.contentEquals(trackModel.getType())||DConsts.DTRACK_TYPE_TAB_UNSHOW.contains(trackModel.getType()))){
            String prePage = trackModel.getPrePage();
            String pageCode = trackModel.getPageCode();
            String type = trackModel.getType();
            String moduleCode = trackModel.getModuleCode();
            long ts = trackModel.getCreateTime();

            // The lookup key is tabShow plus the event's prePage, pageCode and moduleCode, so a
            // show and its unshow pair only when they carry the same three codes.
            Map<String,Object> map = helper.getDataByTabShow(DConsts.DTRACK_TYPE_TAB_SHOW,
                    prePage,
                    pageCode,
                    moduleCode
                    );
            if(map!=null&&map.size()>0){
                int angeId = -1;
                if(map.containsKey("id")){
                    // The casts require the helper to return id as an Integer and ts as a Long.
                    // Other boxed types throw ClassCastException.
                    angeId = (int) map.get("id");
                }
                long ms = -1;
                if(map.containsKey("ts")){
                    ms = (long) map.get("ts");
                }
                String content = null;
                if(map.containsKey("content")){
                    content =(String)map.get("content");
                }
                //未能获取到 id、时间戳或内容时放弃本轮更新
                if(angeId!=-1&&ms!=-1&&content!=null){
                    Map<String,Object> fieldsMap =CoreUtils.getFields2Map(content);
                    if(fieldsMap.containsKey("duration")==false){
                        //没有 duration 字段,无需计算
                        return ;
                    }
                    //时间差
                    long disMS = ts-ms;
                    // Example: a stored ts of 10000 and an event createTime of 13500 give a
                    // duration of 3500 ms.
                    fieldsMap.put("duration",disMS);
                    // Writes both the duration value and the re-serialized field map back to the
                    // same row id.
                    helper.updateTrackDataById(angeId, disMS,CoreUtils.map2jsonString(fieldsMap));
                    Logger.debug("TAB_SHOW", "mCode = " + fieldsMap.get("m_code")
                         +"  duration = "+disMS);
                }

            }
        }
    }

    /**
     * Follows the same flow as pushAppOPTrackData for the APP_PLAY_TRACK category, without the
     * tabShow duration update or the tabUnShow filter. Empty content returns before anything is
     * stored or counted.
     */
    public void pushAppPlayerTrackData(SQLiteHelper helper,
                                       String serverUrl,
                                       int maxTriggerNum,
                                       String token,
                                       DTrackPlayerModel trackModel) {
        if (trackModel == null) {
            return;
        }

        if (helper == null) {
            return;
        }

        trackModel.setUuid(DeviceInfoHelper.getUUID());
        trackModel.setCreateTime(System.currentTimeMillis());

        String content = trackModel.toString();

        if (content.length() <= 0) {
            return;
        }

        helper.insertByType(DConsts.APP_PLAY_TRACK,
                trackModel.getType(),
                trackModel.getPrePage(),
                trackModel.getPageCode(),
                trackModel.getModuleCode(),
                trackModel.getRemain(),
                trackModel.getCreateTime(), content);

        Logger.debug(
                DConsts.APP_PLAY_TRACK,
                "￥￥￥￥成功采集数据 ￥￥￥￥￥==> " + content);

        // The trigger count is taken for tabShow, but the batch fetch below passes no type
        // argument.
        int count = helper
                .getDataCountByType(DConsts.APP_PLAY_TRACK, DConsts.DTRACK_TYPE_TAB_SHOW);

        Logger.debug(
                DConsts.APP_PLAY_TRACK,
                "***检测当前重要数据是否符合提交数据条件 ======> Count = " + count + "  appearCount = " + maxTriggerNum);


        if (mPostLockedEnable == false
                && count >= maxTriggerNum
                && serverUrl != null && serverUrl.length() > 0
                && token != null && token.length() > 0) {
            mPostLockedEnable = true;

            ArrayList<Map<String, Object>> dataMapList =
                    helper.getDataByType(DConsts.APP_PLAY_TRACK, maxTriggerNum);
            Logger.debug(
                    DConsts.APP_PLAY_TRACK,
                    "***开始进行数据提交服务器 ======> 获取到当前缓存数据条数Count = " + dataMapList.size());

            postTrackDataListToServer(helper,
                    DConsts.APP_PLAY_TRACK,
                    serverUrl,
                    token,
                    dataMapList,
                    null);


        } else {
            Logger.debug(
                    "DTracker+" + DConsts.APP_PLAY_TRACK,
                    "***不符合提交重要数据条件 ===> count = " + count + " appearCount = " + maxTriggerNum
                            + " mPostLockedEnable = " + mPostLockedEnable);
        }

    }

    /**
     * Uploads one book file with its info fields as a multipart post, bypassing SQLite, so nothing
     * is stored or deleted locally. A null url or a held lock makes it return with no listener
     * callback.
     */
    public void pushBookCauseTrackToServer(String serverUrl,
                                           String token,
                                           File bookFile,
                                           Map<String, Object> bookInfo,
                                           final DTracker.SyncServerListener sListener) {
        if (serverUrl == null) {
            return;
        }

        if (mPostLockedEnable) {
            return;
        }
        mPostLockedEnable = true;

        //request headers
        Map<String, String> headers = new HashMap<String, String>();
        // A null token still sends the header, as a bare "Bearer " prefix.
        headers.put("Authorization", "Bearer " + (token == null ? "" : token));
        headers.put("CHANNEL", (DTracker.getChannel() == null ? "benew" : DTracker.getChannel()));
        headers.put("Content-Type", "multipart/form-data");


        // Global headers are copied last, so they override Authorization, CHANNEL or Content-Type
        // when they use the same key. Entries with a null key or value are skipped.
        Map<String, String> mapToCopy = DTracker.getHeaders();
        if (mapToCopy != null) {
            for (Map.Entry<String, String> entry : mapToCopy.entrySet()) {

                String key = entry.getKey();
                String value = entry.getValue();

                if (key != null && value != null) {
                    headers.put(key, value);
                }
            }
        }

        Logger.debug(
                DConsts.APP_READBOOK,
                "***POST SERVER =====> 数据准备完毕，开始提交");
        Logger.debug(DConsts.APP_READBOOK, "*****服务器请求*********=============>" + serverUrl);

        HttpHelper.getInstance().httpPost(serverUrl, headers, bookInfo, bookFile, new HttpHelper.HttpRequestListener() {
            @Override
            public void onFailure(int status, JSONObject obj) {
                // Failure only releases the lock; sListener gets no failure call on this path.
                mPostLockedEnable = false;
                Logger.debug(DConsts.APP_READBOOK,
                        "***POST服务器 ======> 失败 errCode = " + status);

            }

            @Override
            public void onSuccess(int status, JSONObject obj) {
                Logger.debug(DConsts.APP_READBOOK,
                        "***POST服务器 ======>成功，处理本地数据");
                // The listener runs while the lock is still held, so an upload it starts
                // synchronously returns at the lock check.
                if (sListener != null) {
                    sListener.onSuccess();
                }
                mPostLockedEnable = false;

            }
        });
    }

    /**
     * Sends one batch as a form body keyed by row id, each value being the row's stored content.
     * type is both the SQLite category and the log tag. The caller must already hold the lock; every
     * exit releases it.
     */
    private void postTrackDataListToServer(final SQLiteHelper helper,
                                           final String type,
                                           String serverUrl,
                                           String accessToken,
                                           final ArrayList<Map<String, Object>> dataMapList,
                                           final DTracker.SyncServerListener sListener) {

        // The caller has already set the lock, so this early exit must clear it, or every later
        // upload would be skipped.
        if (serverUrl == null || serverUrl.isEmpty()) {
            mPostLockedEnable = false;
            return;
        }

        String phoneName = DeviceInfoHelper.getPhoneBrand();

        // Keeps the header value ASCII. A non-ASCII brand is percent-encoded by this
        // single-argument overload, which uses the platform default charset.
        if (isPureAscii(phoneName) == false) {
            phoneName = URLEncoder.encode(phoneName);
        }

        //request headers
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("DEVICE-ID", DeviceInfoHelper.getMacAddress());
        headers.put("USER-AGENT", DTracker.getAppVersion());
        headers.put("Authorization", "Bearer " + (accessToken == null ? "" : accessToken));
        headers.put("PHONE-MF", phoneName);
        headers.put("PHONE-MODE", DeviceInfoHelper.getPhoneModel());
        headers.put("OS-VERSION", DeviceInfoHelper.getPhoneOSVersion());
        headers.put("CHANNEL", (DTracker.getChannel() == null ? "benew-android" : DTracker.getChannel()));
        headers.put("Content-Type", "application/json");
        // The second put replaces the first, so the request carries multipart/form-data.
        headers.put("Content-Type", "multipart/form-data");


        // As in pushBookCauseTrackToServer, global headers override same-named defaults, and null
        // keys or values are skipped.
        Map<String, String> mapToCopy = DTracker.getHeaders();
        if (mapToCopy != null) {
            for (Map.Entry<String, String> entry : mapToCopy.entrySet()) {

                String key = entry.getKey();
                String value = entry.getValue();

                if (key != null && value != null) {
                    headers.put(key, value);
                }
            }
        }

        Map<String, Object> bodyMap = new HashMap<>();
        // Example: rows {id 7, content A} and {id 9, content null} become the body {"7": A, "9":
        // ""}. Rows that share an id collapse to the last one.
        if (dataMapList != null && dataMapList.size() > 0) {
            for (Map<String, Object> dataMap : dataMapList) {
                String content;
                if (dataMap.get("content") != null) {
                    content = (String) dataMap.get("content");
                } else {
                    content = "";
                }

                // The id must be an Integer. A missing id throws NullPointerException on unboxing.
                int dataId = (int) dataMap.get("id");
                bodyMap.put(String.valueOf(dataId), content);
            }
        }

        Logger.debug(
                "" + type, "####POST SERVER =====> 数据准备完毕，开始提交");
        Logger.debug(type, "####macId ======>"
                + DeviceInfoHelper.getMacAddress());
        Logger.debug(type, "serverUrl=============>" + serverUrl);

        HttpHelper.getInstance().httpPost(serverUrl, headers, bodyMap, new HttpHelper.HttpRequestListener() {

            @Override
            public void onFailure(int status, JSONObject obj) {
                String error = "";
                // A null obj or a missing detail key throws inside the try and leaves error empty.
                try {
                    error = obj.getString("detail");
                } catch (Exception e) {
                }

                Logger.debug(type, "###POST服务器 ======> 失败 errCode = " + status + "error= " + error);
                // Only when this flag is on is a failed batch deleted the same way as a successful
                // one. Otherwise the rows remain stored.
                if (DTracker.getIsNeedCrashCeche()) {
                    if (dataMapList != null && dataMapList.size() > 0) {
                        Logger.debug(type, "###提交数据到服务器 失败,当前需要丢掉这串缓存数据");

                        if (helper != null && dataMapList.size() > 0) {
                            //以本批最后一条数据的id删除旧数据
                            int anId = (int) dataMapList.get(dataMapList.size() - 1).get("id");
                            helper.deleteOldByIds(type, DConsts.DTRACK_TYPE_TAB_SHOW, anId);
                            int count = helper.getDataCountByType(type, DConsts.DTRACK_TYPE_TAB_SHOW);
                            Logger.debug(type, "###提交数据成功," +
                                    "清理SQLite老数据完成," +
                                    "剩余数据条数 = " + count);
                            //清除指定天数前的数据
                            helper.deleteDaysAgo(type, DConsts.DTRACK_TYPE_TAB_SHOW, DConsts.DELETE_DAYS_AGO, DConsts.DELETE_LIMIT_COUNT);
                        }
                    }
                }

                // In the recursive chains onFailed is empty, so a failure ends the drain. The lock
                // release below lets normal triggers resume.
                if (sListener != null) {
                    sListener.onFailed();
                }

                mPostLockedEnable = false;
            }

            @Override
            public void onSuccess(int status, JSONObject obj) {
                Logger.debug(type, "###POST服务器 ======>成功");
                Logger.debug(type, "上传成功啦！！！！！！！！！！！！！！！！！！！！！！");

                if (helper != null && dataMapList != null && dataMapList.size() > 0) {
                    //以本批最后一条数据的id删除已提交的旧数据
                    int anId = (int) dataMapList.get(dataMapList.size() - 1).get("id");
                    helper.deleteOldByIds(type, DConsts.DTRACK_TYPE_TAB_SHOW, anId);
                    int count = helper.getDataCountByType(type, DConsts.DTRACK_TYPE_TAB_SHOW);
                    Logger.debug(type, "###提交数据成功," +
                            "清理SQLite老数据完成," +
                            "剩余数据条数 = " + count);
                    //清除指定天数前的数据
                    helper.deleteDaysAgo(type, DConsts.DTRACK_TYPE_TAB_SHOW, DConsts.DELETE_DAYS_AGO, DConsts.DELETE_LIMIT_COUNT);
                }

                //先释放锁,以便监听中继续提交下一批数据
                mPostLockedEnable = false;

                if (sListener != null) {
                    sListener.onSuccess();
                }

            }
        });
    }

    /**
     * Drains both categories: APP_OP first, and the APP_PLAY_TRACK chain starts only after the op
     * chain reports finish. All three strings must be non-empty, and helper must be non-null
     * because it is dereferenced without a check.
     */
    public void recursiveAppTrackData(final SQLiteHelper helper,
                                      String serverAppOpUrl,
                                      final String serverPlayUrl,
                                      final int maxTriggerNum,
                                      final String token) {

        if (TextUtils.isEmpty(serverAppOpUrl) || TextUtils.isEmpty(serverPlayUrl) ||
                TextUtils.isEmpty(token)) {
            return;
        }

        // Set before starting. Clearing it through setRecursivePushDataEnable stops both chains at
        // their next step.
        mRecursivePushDataEnable = true;

        // The total is captured once, so rows added while draining are not in this count and wait
        // for a later trigger.
        int tabShowCount = helper.getDataCountByType(DConsts.APP_OP, DConsts.DTRACK_TYPE_TAB_SHOW);

        recursivePushAppOpTrack(helper, serverAppOpUrl,
                maxTriggerNum, tabShowCount, token,
                new DTracker.RecursiveSyncDataListener() {

                    @Override
                    public void onFinish() {
                        // The player count is taken only when the op chain finishes, so it
                        // reflects the rows present at that moment.
                        int tabShowCount = helper.getDataCountByType(DConsts.APP_PLAY_TRACK, DConsts.DTRACK_TYPE_TAB_SHOW);
                        recursivePushPlayTrack(helper, serverPlayUrl, maxTriggerNum, tabShowCount, token);
                    }
                });
    }

    /**
     * Posts one batch and recurses from its success callback with the remaining count. If the lock
     * is held or the flag is off, it returns without calling onFinish, so the player chain never
     * starts in that run.
     */
    private void recursivePushAppOpTrack(final SQLiteHelper helper,
                                         final String serverUrl,
                                         final int maxTriggerNum,
                                         final int trackCount,
                                         final String accessToken,
                                         final DTracker.RecursiveSyncDataListener recursiveSyncDataListener) {

        if (mPostLockedEnable || mRecursivePushDataEnable == false) {
            return;
        }

        if (trackCount <= 0) {
            //通知外部数据push结束
            if (recursiveSyncDataListener != null) {
                recursiveSyncDataListener.onFinish();
            }
            return;
        }

        // postTrackDataListToServer expects the caller to hold the lock, and it releases the lock
        // itself.
        mPostLockedEnable = true;

        // The batch size is min(maxTriggerNum, trackCount). With 45 rows and a max of 20, the
        // batches are 20, 20 and 5; trackCount then reaches 0 and onFinish fires.
        int tmpCount = maxTriggerNum;
        if (trackCount < maxTriggerNum) {
            tmpCount = trackCount;
        }

        final int finalCount = tmpCount;
        ArrayList<Map<String, Object>> arrayList = helper.getDataByType(DConsts.APP_OP,
                DConsts.DTRACK_TYPE_TAB_SHOW, finalCount);

        postTrackDataListToServer(helper, DConsts.APP_OP,
                serverUrl,
                accessToken,
                arrayList,
                new DTracker.SyncServerListener() {

                    @Override
                    public void onSuccess() {
                        // This step only works because postTrackDataListToServer clears the lock
                        // before calling onSuccess; otherwise the next step would stop at the lock
                        // check.
                        int tmpTrackCount = trackCount - finalCount;
                        recursivePushAppOpTrack(helper,
                                serverUrl,
                                maxTriggerNum,
                                tmpTrackCount,
                                accessToken,
                                recursiveSyncDataListener);
                    }

                    // Left empty, so a failed batch ends the chain without onFinish, and the
                    // player chain does not start.
                    @Override
                    public void onFailed() {
                    }
                }
        );
    }

    /**
     * Uses the same batching as recursivePushAppOpTrack for APP_PLAY_TRACK, but with no completion
     * listener, so reaching zero simply stops.
     */
    private void recursivePushPlayTrack(final SQLiteHelper helper,
                                        final String serverUrl,
                                        final int maxTriggerNum,
                                        final int trackCount,
                                        final String accessToken) {

        if (mPostLockedEnable || mRecursivePushDataEnable == false) {
            return;
        }

        if (trackCount <= 0) {
            return;
        }

        mPostLockedEnable = true;

        int tmpCount = maxTriggerNum;
        if (trackCount < maxTriggerNum) {
            tmpCount = trackCount;
        }

        final int finalCount = tmpCount;
        // Fetched with the overload that takes no type, while the count passed in by the caller is
        // the tabShow count.
        ArrayList<Map<String, Object>> arrayList = helper.getDataByType(DConsts.APP_PLAY_TRACK,
                finalCount);

        postTrackDataListToServer(helper, DConsts.APP_PLAY_TRACK,
                serverUrl,
                accessToken,
                arrayList,
                new DTracker.SyncServerListener() {

                    @Override
                    public void onSuccess() {
                        int tmpTrackCount = trackCount - finalCount;
                        recursivePushPlayTrack(helper,
                                serverUrl,
                                maxTriggerNum,
                                tmpTrackCount,
                                accessToken);
                    }

                    @Override
                    public void onFailed() {
                    }
                }
        );
    }

    /**
     * Does not cancel a request already in flight; it only affects the next recursive step.
     */
    public void setRecursivePushDataEnable(boolean enable) {
        mRecursivePushDataEnable = enable;
    }

    /**
     * Matches the whole string against ASCII characters. Null gives false, and the empty string
     * gives true.
     */
    private boolean isPureAscii(String v) {
        return v != null && v.matches("\\A\\p{ASCII}*\\z");
    }
}
