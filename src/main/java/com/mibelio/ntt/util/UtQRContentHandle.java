/*
 * Starts a QR and barcode scan from an activity and routes the decoded text to the matching
 * screen. initQRActivity configures the scanner through a builder, lets an optional callback
 * adjust it, and passes each successful result to handleSweepResult, which sorts it by shape:
 * digit strings of 10 or 13 characters go to NFC binding or ISBN search, URLs carrying the
 * device-binding path trigger an HTTP lookup whose reply opens the family-inherit screen, other
 * URLs open the in-app web page, and JSON with a jump object is handed to DJumpManager. The
 * constructor used fixes the shared activity, codeName and mNfcBindData, and mNfcBindData's type
 * picks the target inside the NFC and ISBN branches.
 */
package com.mibelio.ntt.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.R;
import com.mibelio.ntt.active.CommonH5X5HomeActivity;
import com.mibelio.ntt.find.FindSweepBindNfcActivity;
import com.mibelio.ntt.find.FindSweepIsbnActivity;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.model.NfcBindData;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UtQRContentHandle {

    /**
     * Sent as an int extra under the punchCourseNfcReplace key for every replace type, not only
     * that one.
     */
    private final static int REQUEST_CODE_RADIO_BIND = 0x1102;

    private Activity mActivity;
    private String codeName; // 绑定设备的code值

    /**
     * Null unless the NfcBindData constructor was used; the NFC and ISBN handlers test it before
     * reading its type.
     */
    private NfcBindData mNfcBindData;

    /**
     * Leaves the activity null, so initQRActivity returns at once and nothing is scanned.
     */
    public UtQRContentHandle() {

    }

    /**
     * codeName stays null here, so onJumpToBindDevice then sends a null codeName parameter.
     */
    public UtQRContentHandle(Activity activity) {
        this(activity, null);
    }

    public UtQRContentHandle(Activity activity, String codeName) {
        mActivity = activity;
        this.codeName = codeName;
    }

    /**
     * codeName also stays null on this path.
     */
    public UtQRContentHandle(NfcBindData nfcBindData, Activity activity) {
        mNfcBindData = nfcBindData;
        mActivity = activity;
    }

    public void initQRActivity() {
        initQRActivity(null);
    }

    /**
     * The callback runs after every default is set and before create, so any setting it changes
     * overrides the default.
     */
    public void initQRActivity(InitQRCallback callback) {
        if (mActivity == null) {
            return;
        }
        QrConfig.Builder builder = new QrConfig.Builder()
                .setDesText(mActivity.getString(R.string.activity_find_sweep_string_7))            //扫描框下文字
                .setDesTextLeft(mActivity.getString(R.string.activity_find_sweep_string_2))            //扫描框下文字
                .setShowDes(true)                                   //是否显示扫描框下面文字
                .setShowLight(true)                                 //显示手电筒按钮
                .setShowTitle(true)                                 //显示Title
                .setShowAlbum(false)                                //显示从相册选择按钮
                .setCornerColor(ContextCompat.getColor(mActivity, R.color.main_text))     //设置扫描框颜色
                .setLineColor(ContextCompat.getColor(mActivity, R.color.yellow_type_15))            //设置扫描线颜色
                .setLineSpeed(3000)                                 //设置扫描线速度
                .setScanType(3)                    //设置扫码类型（二维码，条形码，全部，自定义，默认为二维码）
                .setScanViewType(1)    //设置扫描框类型
                .setPlaySound(true)                                 //是否扫描成功后bi~的声音
                .setNeedCrop(true)                                //需要自动截图
                .setIsOnlyCenter(true)                           //是否只识别框中内容(默认为全屏识别)
                .setTitleLeft("扫码资源")                          //设置标题
                .setTitleText("绑定设备")
                .setTitleBackgroudColor(ContextCompat.getColor(mActivity, R.color.scan_background))       //设置状态栏颜色
                .setTitleTextColor(ContextCompat.getColor(mActivity, R.color.white))            //设置Title文字颜色
                .setTitleTextUnselectedColor(Color.parseColor("#80FFFFFF"))            //设置Title文字颜色
                .setShowZoom(false)                                                                                                                              //是否滑动调焦
                .setAutoZoom(false)                                                 //识别不出来自动弹出滑动调焦
                .setFingerZoom(true)          //双指缩放调焦
                .setScreenOrientation(1)                            //设置屏幕方向
                .setDoubleEngine(true)                             //双引擎识别
                .setOpenAlbumText("选择要识别的图片")         //选择照片的提示文案，可不填，有默认文案
                .setLooperScan(false)
                .setScanLineStyle(3)                                //设置扫描线样式，STYLE_GRID 网格模式, STYLE_LINE 线条模式
                .setAutoLight(true)
                .setShowVibrator(true);                             //扫码成功震动
        if (callback != null) {
            callback.initBuilder(builder);
        }
        QrConfig options = builder.create();
        // Only a result with content reaches handleSweepResult; a null result or null content
        // shows a retry toast instead.
        QrManager.getInstance().init(options).startScan(mActivity, new QrManager.OnScanResultCallback() {
            @Override
            public void onScanSuccess(ScanResult result) {
                if (result != null && result.getContent() != null) {
                    handleSweepResult(result.getContent());
                } else {
                    UtToast.showToast("没有识别到内容呢~再试试吧！");
                }
            }

            // Jumps to the ConfigPairing screen with action codeBind and this handler's codeName.
            @Override
            public void onJumpToBindDevice() {
                JumpModel jumpModel = new JumpModel();
                jumpModel.setCode("ConfigPairing");
                Map<String, Object> params = new HashMap<>();
                params.put("action", "codeBind");
                params.put("codeName", codeName);
                jumpModel.setParams(params);
                DJumpManager.getInstance().jumpTo(jumpModel);
            }
        });
    }

    /**
     * The checks run in order, so a digit string never reaches the URL or JSON branches: if
     * UtStringHelper.isPureNumber accepts them, "0123456789" (10 digits) goes to NFC binding,
     * "9787111111113" (13 digits) to ISBN search, and a 6-digit string to the unknown-result
     * toast.
     */
    private void handleSweepResult(String result) {
        boolean isPureNum = UtStringHelper.isPureNumber(result);
        if (isPureNum) {
            if (result.length() == 10) {
                handleBindNfcCard(result); // 跳转去绑定nfc
            } else if (result.length() == 13) {
                handleIsbnSearch(result);   // 跳转去图书搜索
            } else {
                handleUnkownResult(result); // 未知结果
            }
        } else {
            // Only text starting with UtConfig's HTTP or HTTPS prefix counts as a URL; the path
            // fragment then separates binding links from plain web pages.
            if (result.startsWith(UtConfig.HTTP) || result.startsWith(UtConfig.HTTPS)) {
                if (result.contains("/ucenters-app/qr/")) {
                    // 从家长拿到绑定结果
                    handleBindDeviceRequest(result);
                } else {
                    // 普通web地址
                    handleOpenH5Browse(result); // 直接打开地址
                }
            } else {
                // 自定义协议 暂时定义： Json 字符
                try {
                    Gson gson = new Gson();
                    // Gson parses nested objects into maps and numbers into Doubles; text that is
                    // not a JSON object, or a jump or params value that is not an object, throws
                    // here, is caught, and falls through to the unknown-result toast.
                    Map<String, Object> jsonObj = gson.fromJson(result, HashMap.class);
                    if (jsonObj != null && jsonObj.get("jump") != null) {
                        // 属于自定义协议
                        Map<String, Object> objMap = (Map) jsonObj.get("jump");
                        if (objMap != null) {
                            JumpModel jumpModel = new JumpModel();
                            jumpModel.setCode((String) objMap.get("code"));
                            jumpModel.setParams((Map<String, Object>) objMap.get("params"));
                            DJumpManager.getInstance().jumpTo(jumpModel);
                        } else {
                            UtToast.showErrorToast(mActivity, "解析出错啦~");
                        }
                        // Returning here keeps a handled jump from also showing the unknown-result
                        // toast.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                handleUnkownResult(result); // 未知结果
            }
        }
    }

    /**
     * Three cases in priority order: replace-type bind data opens the bind screen with the replace
     * extra and finishes this activity; groupBindNFC opens it with the clear-task flag and also
     * finishes; anything else, including no bind data, opens it with the clear-task flag without
     * finishing and puts the possibly null bind data in the bundle.
     */
    private void handleBindNfcCard(String sweepResult) {
        Intent intent;
        // isReplaceType reads mNfcBindData, so the null check must come first.
        if (mNfcBindData != null && isReplaceType()) {
            // 输出nfc替换码
            intent = new Intent(mActivity, FindSweepBindNfcActivity.class);
            intent.putExtra("sweep_result_data", sweepResult);
            intent.putExtra("punchCourseNfcReplace", REQUEST_CODE_RADIO_BIND);
            Bundle bd = new Bundle();
            bd.putParcelable(AppData.INTENT_BUNDLE_NFC_BIND_DATA, mNfcBindData);
            intent.putExtras(bd);
            mActivity.startActivity(intent);
            mActivity.finish();
            return;
        }

        if (mNfcBindData != null && "groupBindNFC".equals(mNfcBindData.getType())) {
            // 群组绑定卡码
            intent = new Intent(mActivity, FindSweepBindNfcActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("sweep_result_data", sweepResult);
            Bundle bd = new Bundle();
            bd.putParcelable(AppData.INTENT_BUNDLE_NFC_BIND_DATA, mNfcBindData);
            intent.putExtras(bd);
            mActivity.startActivity(intent);
            mActivity.finish();
            return;
        }

        intent = new Intent(mActivity, FindSweepBindNfcActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("sweep_result_data", sweepResult);
        Bundle bd = new Bundle();
        bd.putParcelable(AppData.INTENT_BUNDLE_NFC_BIND_DATA, mNfcBindData);
        intent.putExtras(bd);
        mActivity.startActivity(intent);
    }

    /**
     * The request runs asynchronously and OkHttp calls back on a worker thread, so every toast and
     * jump is posted to the activity's UI thread.
     */
    private void handleBindDeviceRequest(String requestUrl) {
        try {
            // 生成httpclient并设置
            OkHttpClient client = new OkHttpClient();
            Request.Builder builder = new Request.Builder()
                    .url(requestUrl.trim())
                    .header("ntt-user-agent", "NTT-App-Android-" + UtApplicationHelper.getVersion());
            // The user's token goes only to the app's own server, not to a code's other host.
            if (Uri.parse(requestUrl.trim()).getHost().equalsIgnoreCase(Uri.parse(UtConfig.getInstance().getBaseApiUrlNew()).getHost())) {
                builder.addHeader("Authorization", UtConfig.getAuthorization());
            }
            Request request = builder.build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mActivity.runOnUiThread(() -> {
                        UtToast.showToast(e.getMessage());
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        // The body is read on the worker thread; only the parsing and the
                        // resulting jump or toast run on the UI thread.
                        final String responseStr = response.body().string();
                        mActivity.runOnUiThread(() -> {
                            try {
                                Gson gson = new Gson();
                                Map<String, Object> dataObj = gson.fromJson(responseStr, HashMap.class);
                                // Gson gives JSON numbers as Double, so {"code":200} arrives as
                                // 200.0 and becomes 200; a missing code becomes 0 and takes the
                                // message branch.
                                int code = dataObj.get("code") != null ? ((Double) (dataObj.get("code"))).intValue() : 0;
                                if (code == 200) {
                                    // A 200 reply without data returns with no jump and no toast.
                                    LinkedTreeMap dataMap = dataObj.get("data") != null ? (LinkedTreeMap) (dataObj.get("data")) : null;
                                    if (dataMap != null) {
                                        String signature = dataMap.get("signature") != null ? (String) dataMap.get("signature") : "";
                                        // Missing fields fall back to deviceId 0, an empty
                                        // signature and device type nttm1.
                                        long deviceId = dataMap.get("deviceId") != null ? ((Double)(dataMap.get("deviceId"))).longValue() : 0L;
                                        String deviceType = dataMap.get("deviceType") != null ? (String) dataMap.get("deviceType") : "nttm1";

                                        JumpModel jumpModel = new JumpModel();
                                        jumpModel.setCode("AccountFamilyInherit");
                                        Map<String, Object> params = new HashMap<>();
                                        params.put("isMain", true);
                                        params.put("deviceId", deviceId);
                                        params.put("deviceType", deviceType);
                                        params.put("signature", signature);
                                        jumpModel.setParams(params);
                                        DJumpManager.getInstance().jumpTo(jumpModel);
                                    }
                                    return;
                                } else {
                                    // Any code other than 200 shows the server's message, or an
                                    // empty toast when none is sent.
                                    String msg = dataObj.get("message") != null ? (String) dataObj.get("message") : "";
                                    UtToast.showToast(msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                UtToast.showToast(e.getMessage());
                            }
                        });
                    } else {
                        // A non-success HTTP status shows OkHttp's status message.
                        mActivity.runOnUiThread(() -> UtToast.showToast(response.message()));
                    }
                }
            });
        } catch (Exception e) {
            // Reached when building or enqueuing the request throws, for example on a malformed
            // URL, before any network call starts.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UtToast.showToast(e.getMessage());
                }
            });
        }
    }

    /**
     * Requires mNfcBindData to be non-null; true for the four replace types only.
     */
    private boolean isReplaceType() {
        return ("groupNfcReplace".equals(mNfcBindData.getType()) ||
                "radioNfcReplace".equals(mNfcBindData.getType()) ||
                "punchCourseNfcReplace".equals(mNfcBindData.getType()) ||
                "dailyCourseNfcReplace".equals(mNfcBindData.getType()));
    }

    /**
     * Bind data of type bookrackReadBook or applyInputBook sends the ISBN to a jump target under
     * the key code or isbnCode; any other type, or no bind data, opens the ISBN search screen with
     * the clear-task flag.
     */
    private void handleIsbnSearch(String sweepResult) {
        Intent intent;
        if (mNfcBindData != null) {
            if ("bookrackReadBook".equals(mNfcBindData.getType())) {
                JumpModel jumpModel = new JumpModel();
                jumpModel.setCode("BookrackIsbnResult");
                Map<String, Object> params = new HashMap<>();
                params.put("code", sweepResult);
                jumpModel.setParams(params);
                DJumpManager.getInstance().jumpTo(jumpModel);
            } else if ("applyInputBook".equals(mNfcBindData.getType())) {
                JumpModel jumpModel = new JumpModel();
                jumpModel.setCode("BookApplyInput");
                Map<String, Object> params = new HashMap<>();
                params.put("isbnCode", sweepResult);
                jumpModel.setParams(params);
                DJumpManager.getInstance().jumpTo(jumpModel);
            } else {
                intent = new Intent(mActivity, FindSweepIsbnActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("sweep_result_data", sweepResult);
                mActivity.startActivity(intent);
            }
        } else {
            intent = new Intent(mActivity, FindSweepIsbnActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("sweep_result_data", sweepResult);
            mActivity.startActivity(intent);
        }
    }

    /**
     * Shows the raw scanned text in a warning toast and opens nothing.
     */
    private void handleUnkownResult(String sweepResult) {
        UtToast.showWarningToast(mActivity, "未知结果: " + sweepResult);
    }

    /**
     * Opens the URL unchanged in the in-app web screen with an empty title.
     */
    private void handleOpenH5Browse(String requestUrl) {
        Intent intent = new Intent(mActivity, CommonH5X5HomeActivity.class);
        intent.putExtra(AppData.INTENT_WEB_LOADING_TITLE, "");
        intent.putExtra(AppData.INTENT_WEB_LOADING_URL, requestUrl);
        mActivity.startActivity(intent);
    }

    /**
     * Jumps to the NFC management screen, adding type, uid and name parameters only for
     * groupBindNFC and groupNfcReplace bind data.
     */
    private void handleNfcManagerClick() {
        // NFC管理
        JumpModel jumpModel = new JumpModel();
        jumpModel.setCode("AccountMineNfc");
        if (mNfcBindData != null &&
                ("groupBindNFC".equals(mNfcBindData.getType()) ||
                        "groupNfcReplace".equals(mNfcBindData.getType()))) {
            Map<String, Object> params = new HashMap<>();
            params.put("type", mNfcBindData.getType());
            params.put("uid", mNfcBindData.getUid());
            params.put("name", mNfcBindData.getName());
            jumpModel.setParams(params);
        }
        DJumpManager.getInstance().jumpTo(jumpModel);
    }


    /**
     * Receives the builder after the defaults are applied and before the config is created.
     */
    public interface InitQRCallback {
        void initBuilder(QrConfig.Builder builder);
    }
}
