/*
 * Wraps a speech-evaluation engine as a process-wide singleton and relays its events to the React
 * Native side through EventController as string maps. init builds and configures the engine on a
 * background thread. executeOralStart maps a type string to a scoring core type and starts a
 * session, and the listener turns begin, results, volume, silence timeouts, errors and stop into
 * events. A separate path downloads one zip resource per question, unpacks it under app storage
 * and posts either the folder path or a failure status. Start, stop and cancel do nothing until
 * the engine exists.
 */
package com.mibelio.ntt.manager.oral;

import android.content.Context;

import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.util.UtFileHelper;
import com.mibelio.ntt.util.UtJsonHelper;
import com.mibelio.ntt.util.UtStorageHelper;
import com.constraint.CoreProvideTypeEnum;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.xs.BaseSingEngine;
import com.xs.SingEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import timber.log.Timber;

public class OralEvaluationManager {

    /**
     * Handed to buildInitJson in init as the engine's credentials.
     */
    private static final String ORAL_APP_KEY = "YOUR_APP_KEY";
    private static final String ORAL_SECRET_KEY = "YOUR_SECRET_KEY";
    private static final String ORAL_API = "wss://api.cloud.ssapi.cn";

    /**
     * Type strings accepted by executeOralStart; each selects one coreType, and any unknown or
     * null type falls back to en.word.score.
     */
    private static final String ORAL_TYPE_EN_WORD = "enWord";
    private static final String ORAL_TYPE_EN_SENT = "enSent";
    private static final String ORAL_TYPE_EN_PRED = "enPred";
    private static final String ORAL_TYPE_CN_WORD = "cnWord";
    private static final String ORAL_TYPE_CN_SENT = "cnSent";
    private static final String ORAL_TYPE_CN_PRED = "cnPred";
    private static final String ORAL_TYPE_CHOOSE = "choose";
    private static final String ORAL_TYPE_QUESTION = "question";
    private static final String ORAL_TYPE_REC = "rec";
    private static final String ORAL_TYPE_PCHA = "pcha";
    private static final String ORAL_TYPE_RETELL = "retell";

    /**
     * oralStatus values sent on the completion event: 1 front silence timeout, 2 back silence
     * timeout, 3 engine error, 4 resource folder ready, 5 download or unzip failure; onBegin sends
     * 0 inline.
     */
    private static final String STATUS_TYPE_1 = "1";
    private static final String STATUS_TYPE_2 = "2";
    private static final String STATUS_TYPE_3 = "3";
    private static final String STATUS_TYPE_4 = "4";
    private static final String STATUS_TYPE_5 = "5";

    private static OralEvaluationManager mOralEvaluationManager;

    /**
     * Set true once start returns and cleared only in onRecordStop, so start calls in between are
     * dropped and stop only acts while it is true.
     */
    private Boolean mIsRunning = false;

    /**
     * 引擎类
     */
    private SingEngine mSingEngine;

    /**
     * Read only when init actually builds an engine, so a changed account takes effect only after
     * executeOralDelete followed by a new init.
     */
    private long mUserId;

    /**
     * Lazily creates the single instance, taking the class lock only while none exists yet.
     */
    public static OralEvaluationManager getInstance() {
        if (mOralEvaluationManager == null) {
            synchronized (OralEvaluationManager.class) {
                if (mOralEvaluationManager == null) {
                    mOralEvaluationManager = new OralEvaluationManager();
                }
            }
        }
        return mOralEvaluationManager;
    }

    /**
     * Returns at once; mSingEngine is assigned on a new thread, so for a short while afterwards it
     * is still null and start calls are ignored. Any exception during setup is only printed.
     */
    public void init(final Context context) {
        if (context == null) {
            return;
        }
        if (mSingEngine != null) {
            return;
        }
        mUserId = AccountManager.getInstance().getCurrentUserId();
        new Thread(() -> {
            try {
                // 创建语音评测实例
                mSingEngine = SingEngine.newInstance(context.getApplicationContext());
                // 设置结果监听器
                mSingEngine.setListener(onResultListener);
                // 设置音频采集异常监听
                mSingEngine.setAudioErrorCallback(new BaseSingEngine.AudioErrorCallback() {
                    // Audio capture errors are received but not forwarded anywhere.
                    @Override
                    public void onAudioError(int errId) {
                        // 出现录音错误，请检查录音权限是否开通
                    }
                });
                //设置引擎类型（云、本地、混合）
                mSingEngine.setServerType(CoreProvideTypeEnum.CLOUD);
                //设置CORE API地址
                mSingEngine.setServerAPI(ORAL_API);
                //设置VAD静音检测开关
                mSingEngine.setOpenVad(true, "vad.0.1.bin");
                //设置VAD静音检测时间
                mSingEngine.setFrontVadTime(5000);
                //设置VAD静音结束检测时间
                mSingEngine.setBackVadTime(1000);
                //设置日志等级
                mSingEngine.setLogLevel(4);
                //构建int参数
                JSONObject cfgJson = mSingEngine.buildInitJson(ORAL_APP_KEY, ORAL_SECRET_KEY);
                //更新int的JSON参数
                mSingEngine.setNewCfg(cfgJson);
                //创建引擎实例
                mSingEngine.createEngine();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 音频检测时间结束
     * **/
    private void postFrontVadTimeOut() {
        // Only posts status 1; the cancel that follows a front timeout is done by
        // onFrontVadTimeOut.
        Timber.d("口语评测 front vad");
        WritableMap writableMap = new WritableNativeMap();
        writableMap.putString("oralStatus", STATUS_TYPE_1);
        onResultListener(writableMap);
    }

    /**
     * 连讲检测时间结束
     * **/
    private void postBackVadTimeOut() {
        Timber.d("口语评测 back vad");
        WritableMap writableMap = new WritableNativeMap();
        writableMap.putString("oralStatus", STATUS_TYPE_2);
        onResultListener(writableMap);
    }

    private void postErrorStatus(int errId, String errMsg) {
        WritableMap writableMap = new WritableNativeMap();
        // The error id is sent as a string, like every other value this class puts in its maps.
        writableMap.putString("errorCode", errId + "");
        writableMap.putString("oralStatus", STATUS_TYPE_3);
        writableMap.putString("description", errMsg);
        onResultListener(writableMap);
    }

    /**
     * Every status and result map goes through this one completion event. This method shares its
     * name with the listener field below; Java tells them apart by call versus field use.
     */
    private void onResultListener(WritableMap writableMap) {
        EventController.postEventRnOralComplete(writableMap);
    }

    /**
     * Volume goes on its own event, separate from statuses; any exception is printed rather than
     * passed back to the engine callback.
     */
    private void onVolumeListener(final int volume) {
        try {
            WritableMap writableMap = new WritableNativeMap();
            writableMap.putString("volume", String.valueOf(volume));
            EventController.postEventRnOralVolume(writableMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void postOralDownloadPath(String path) {
        try {
            WritableMap writableMap = new WritableNativeMap();
            writableMap.putString("oralStatus", STATUS_TYPE_4);
            writableMap.putString("path", path);
            EventController.postEventRnOralComplete(writableMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void postOralDownLoadFailure() {
        Timber.d("口语评测 资源包下载失败......");
        try {
            WritableMap writableMap = new WritableNativeMap();
            writableMap.putString("oralStatus", STATUS_TYPE_5);
            EventController.postEventRnOralComplete(writableMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 口语评测结果回调
     */
    private BaseSingEngine.ResultListener onResultListener = new BaseSingEngine.OnRealTimeResultListener() {

        @Override
        public void onReady() {
        }

        @Override
        public void onBegin() {
            WritableMap writableMap = new WritableNativeMap();
            writableMap.putString("oralStatus", "0");
            onResultListener(writableMap);
        }

        @Override
        public void onEnd(int errId, String errMsg) {
            // Only positive ids count as errors, so an id of 0 sends nothing. Every positive id
            // posts status 3, and every one except 70015 also cancels the session.
            if (errId > 0) {
                postErrorStatus(errId, errMsg);
                if (errId != 70015) {
                    executeOralCancel();
                }
            }
        }

        @Override
        public void onResult(JSONObject json) {
            if (json == null) {
                return;
            }
            // The engine's JSON is converted whole and posted with no oralStatus key of its own,
            // which is how receivers can tell a score from a status.
            WritableMap writableMap = UtJsonHelper.convertJsonToMap(json);
            onResultListener(writableMap);
        }

        @Override
        public void onUpdateVolume(int volume) {
            onVolumeListener(volume);
        }

        @Override
        public void onFrontVadTimeOut() {
            postFrontVadTimeOut();
            // A front timeout both reports and cancels, whereas onBackVadTimeOut only reports
            // status 2 and leaves the session running.
            executeOralCancel();
        }

        @Override
        public void onBackVadTimeOut() {
            postBackVadTimeOut();
        }

        @Override
        public void onRecordLengthOut() {
        }

        @Override
        public void onRecordStop() {
            // The only place mIsRunning is cleared; neither cancel nor delete resets it.
            mIsRunning = false;
            Timber.d("口语评测 onRecordStop");
        }

        @Override
        public void onPlayCompeleted() {
        }

        @Override
        public void onRealTimeEval(JSONObject json) {
        }

        @Override
        public void onRecordingBuffer(byte[] bytes, int size) {
        }
    };

    /**
     * Resources live in STORAGE_ORAL_RESOURCE_PATH plus /Oral_<questionId>; for example, question
     * 12 maps to .../Oral_12. A non-empty folder is treated as ready and its path is posted on the
     * caller's thread. Otherwise the download runs on a new thread, and status 4 or 5 arrives
     * later.
     */
    public void executeDownloadOralResource(final Context context, String uri, int questionId) {
        Timber.d("口语评测 下载地址：" + uri);
        String oralSuffix = "/Oral_" + questionId;
        final String path = UtStorageHelper.getFileStoragePath(context.getApplicationContext(), UtStorageHelper.STORAGE_ORAL_RESOURCE_PATH + oralSuffix);
        File file = new File(path);
        if (UtFileHelper.isNonemptyDir(file)) {
            this.postOralDownloadPath(path);
            return;
        }
        new Thread(() -> downloadFile(uri, path)).start();
    }

    private void downloadFile(String uri, final String path) {
        Timber.d("口语评测 开始下载资源包.......");
        RequestParams requestParams = new RequestParams(uri);
        // The archive is saved beside the target folder as <path>.zip; the File handed to
        // onSuccess is the one unzipped and then deleted.
        requestParams.setSaveFilePath(path + ".zip");
        requestParams.setAutoRename(true);
        x.http().get(requestParams, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(final File result) {
                Timber.d("口语评测 下载成功....:  " + result);
                // Unzipping runs on yet another thread. On any exception the partly filled folder
                // is removed before status 5 is posted, so the non-empty check in
                // executeDownloadOralResource won't later accept half an unpack.
                new Thread(() -> {
                    try {
                        unZipResourceFile(result, path);
                    } catch (Exception e) {
                        deleteDir(new File(path));
                        postOralDownLoadFailure();
                        e.printStackTrace();
                    }
                }).start();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Download errors post status 5; cancel and finish need no action here.
                postOralDownLoadFailure();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Each entry is resolved under path and skipped if it would fall outside the canonical output
     * folder. Directory names lose their trailing separator, so entry a/b/ becomes the folder
     * path/a/b. File entries get their parent folders created and are copied in 1024-byte chunks.
     * Only after every entry has been written is the zip deleted and the path posted.
     */
    private void unZipResourceFile(final File result, final String path) throws Exception {
        File outputDir = new File(path).getCanonicalFile();
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(result));
        ZipEntry zipEntry = null;
        while ((zipEntry = inZip.getNextEntry()) != null) {
            String szName = zipEntry.getName();
            if (zipEntry.isDirectory()) {
                szName = szName.substring(0, szName.length() - 1);
                File folder = new File(path + File.separator + szName);
                // Skip entries that would land outside the output directory
                if (!isInsideDir(outputDir, folder)) {
                    continue;
                }
                folder.mkdirs();
            } else {
                File file = new File(path + File.separator + szName);
                if (!isInsideDir(outputDir, file)) {
                    continue;
                }
                file.getParentFile().mkdirs();
                file.createNewFile();
                // Get the output stream of the file
                FileOutputStream out = new FileOutputStream(file);
                int len;
                byte[] buffer = new byte[1024];
                while ((len = inZip.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    out.flush();
                }
                out.close();
            }
        }
        inZip.close();
        Timber.d("口语评测 资源包解压完成......");
        this.deleteZipSourceFile(result);
        this.postOralDownloadPath(path);
    }

    /**
     * Only target is canonicalised here, so dir must already be canonical, as the caller passes
     * it. The appended separator stops prefixes from matching: with dir /d/Oral_1, an entry
     * ../Oral_10/f resolves to /d/Oral_10/f, which fails startsWith("/d/Oral_1/") and is skipped.
     */
    private boolean isInsideDir(File dir, File target) throws Exception {
        String dirPath = dir.getPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(dirPath) || targetPath.startsWith(dirPath + File.separator);
    }

    private void deleteZipSourceFile(File result) {
        if (result == null || !result.exists()) {
            return;
        }
        result.delete();
    }

    /**
     * Depth-first: listFiles returns null for plain files, which ends the recursion, and each
     * dir.delete runs after its children; delete results are ignored.
     */
    private void deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        dir.delete();
    }

    /**
     * Ignored while no engine exists or a session is marked running. Only JSONException is caught.
     * For example, type cnPred sends coreType cn.pcha.score with rank 100 and the given rateScale,
     * and the user id is passed as a string.
     */
    public void executeOralStart(String content, String type, float rateScale) {
        if (mSingEngine == null) {
            return;
        }
        try {
            if (!mIsRunning) {
                JSONObject requestJson = new JSONObject();
                if (ORAL_TYPE_EN_WORD.equals(type)) {
                    requestJson.put("coreType", "en.word.score");
                } else if (ORAL_TYPE_EN_SENT.equals(type)) {
                    requestJson.put("coreType", "en.sent.score");
                } else if (ORAL_TYPE_EN_PRED.equals(type)) {
                    requestJson.put("coreType", "en.pred.score");
                } else if (ORAL_TYPE_CN_WORD.equals(type)) {
                    requestJson.put("coreType", "cn.word.score");
                } else if (ORAL_TYPE_CN_SENT.equals(type)) {
                    requestJson.put("coreType", "cn.sent.score");
                } else if (ORAL_TYPE_CN_PRED.equals(type)) {
                    requestJson.put("coreType", "cn.pcha.score");
                } else if (ORAL_TYPE_CHOOSE.equals(type)) {
                    requestJson.put("coreType", "en.choc.score");
                } else if (ORAL_TYPE_QUESTION.equals(type)) {
                    requestJson.put("coreType", "en.pqan.score");
                } else if (ORAL_TYPE_REC.equals(type)) {
                    requestJson.put("coreType", "en.sent.rec");
                } else if (ORAL_TYPE_PCHA.equals(type)) {
                    requestJson.put("coreType", "en.pcha.score");
                } else if (ORAL_TYPE_RETELL.equals(type)) {
                    requestJson.put("coreType", "en.retell.score");
                } else {
                    requestJson.put("coreType", "en.word.score");
                }
                requestJson.put("refText", content);
                requestJson.put("rank", 100);
                requestJson.put("rateScale", rateScale);
                JSONObject cfgJson = mSingEngine.buildStartJson(mUserId + "", requestJson);//startJson作为引擎启动参数
                //更新start的JSON参数,每次start调用前更新
                mSingEngine.setStartCfg(cfgJson);
                //启动引擎实例
                mSingEngine.start();
                // Set only after start returns without throwing.
                mIsRunning = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void executeOralCancel() {
        if (mSingEngine == null) {
            return;
        }
        // Leaves mIsRunning unchanged; only onRecordStop clears it.
        this.mSingEngine.cancel();
    }

    public void executeOralDelete() {
        if(mSingEngine == null) {
            return;
        }
        this.mSingEngine.delete();
        // Nulling the field lets a later init build a fresh engine and re-read the user id.
        this.mSingEngine = null;
    }

    public void executeOralStop() {
        // Acts only during a session marked running; results still come back through the listener,
        // not from this call.
        if (this.mSingEngine == null || !mIsRunning) {
            return;
        }
        this.mSingEngine.stop();
    }

}
