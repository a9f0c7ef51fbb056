/*
 * A single shared instance keeps the options and the latest callback. startScan stores the
 * callback and starts QRActivity, which reads both back through the getters. Each startScan
 * replaces the previous callback, and the options stay until init is called again.
 */
package cn.bertsir.zbar;

import android.app.Activity;
import android.content.Intent;

import cn.bertsir.zbar.Qr.ScanResult;

/**
 * Opens the scan screen with the options given to init, and hands what it finds to the caller's
 * callback.
 */
public class QrManager {

    private static final QrManager INSTANCE = new QrManager();

    private QrConfig options;
    private OnScanResultCallback resultCallback;

    public static QrManager getInstance() {
        return INSTANCE;
    }

    public QrManager init(QrConfig options) {
        this.options = options;
        return this;
    }

    public void startScan(Activity activity, OnScanResultCallback callback) {
        if (options == null) {
            // With no options given, defaults are stored here, so QRActivity finds options set.
            options = new QrConfig.Builder().create();
        }
        resultCallback = callback;
        activity.startActivity(new Intent(activity, QRActivity.class));
    }

    public QrConfig getOptions() {
        return options;
    }

    public OnScanResultCallback getResultCallback() {
        return resultCallback;
    }

    public interface OnScanResultCallback {
        /** 识别到内容（扫码或手动输入） */
        void onScanSuccess(ScanResult result);

        /** 切换到“绑定设备” */
        void onJumpToBindDevice();
    }
}
