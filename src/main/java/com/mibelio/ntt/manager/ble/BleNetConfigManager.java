/*
 * Scans for a Bluetooth LE device by name, connects to it, requests an MTU, enables notifications
 * and writes strings to it, all through the Ble library. Results go to one BleNetConfigListener
 * and an optional ScanCallback. When a scan is started with autoConnect, onLeScan calls connect()
 * on each advertisement whose name contains the target name; connect() then stops the scan.
 * connectCallback tracks the connected device, enables notifications in onReady and counts
 * connection timeouts to choose between staying silent, rescanning and reporting. init() runs from
 * both constructors, and release() sets mBle to null.
 */
package com.mibelio.ntt.manager.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.le.ScanFilter;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.Options;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleMtuCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleStatusCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.utils.ByteUtils;

import com.bralanor.tracker.DTracker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import static com.mibelio.ntt.manager.ble.BluFiConstants.ERROR_CONNECT_EXCEPTION;
import static com.mibelio.ntt.manager.ble.BluFiConstants.ERROR_CONNECT_TIMEOUT;
import static com.mibelio.ntt.manager.ble.BluFiConstants.ERROR_SCAN_FAILED;
import static com.mibelio.ntt.manager.ble.BluFiConstants.ERROR_WRITE_CONTENT;
import static com.mibelio.ntt.manager.ble.BluFiConstants.ERROR_WRITE_FAILED;
import static com.mibelio.ntt.manager.ble.BluFiConstants.TIP_DISCONNECT;

/**
 * 蓝牙配网辅助类
 */
public class BleNetConfigManager {
    private static final String TAG = "BleNetConfigManager";

    /**
     * Service the library looks in. The write, read and notify-descriptor UUIDs below are what
     * write() and enableNotify() use inside it.
     */
    private static final UUID SERVER_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");

    private static final UUID WRITE_UUID = UUID.fromString("00002a07-0000-1000-8000-00805f9b34fb");
    private static final UUID READ_UUID = UUID.fromString("00002a06-0000-1000-8000-00805f9b34fb");

    private static final UUID DESCRIPTOR_UUID = UUID.fromString("00002a05-0000-1000-8000-00805f9b34fb");

    //需要扫描的蓝牙名称
    private static final String SCAN_DEVICE_NAME = "niutingting";


    private final Context mContext;
    /**
     * Absolute deadline from System.currentTimeMillis(); 0 means no timeout. It is checked only
     * when an advertisement arrives, so with no devices in range onScanTimeout never fires.
     */
    private long scanTimeOutTimestamp; // 扫描超时时间戳，毫秒
    /**
     * Reset to 0 on disconnect of the current device and by startScan() unless a count is passed
     * in.
     */
    private int timeOutCount; // 连接超时计数
    /**
     * Kept so the automatic rescan in onConnectTimeOut reuses the timeout of the last startScan
     * call.
     */
    private int timeOutSecond; // 超时秒数
    private boolean autoConnect; // 是否在找到指定设备自动连接
    private String scanDeviceName; // 当前扫描指定的设备名
    /**
     * Requested in onServicesDiscovered only when greater than 0, so setMTU(0) turns the request
     * off.
     */
    private int mtu = 512;

    private Ble<BleDevice> mBle; // ble服务操作
    private BleDevice mConnectDevice;
    /**
     * Set by connect() and cleared only by cancelConnecting(); a successful connection leaves it
     * set.
     */
    private volatile BleDevice mConnectingDevice;
    /**
     * Only the second constructor sets this; with the first constructor every listener
     * notification, including emitErrorMsg, is dropped.
     */
    private BleNetConfigListener mListener;
    private ScanCallback scanCallback;

    /**
     * One shared instance is passed to every connect() call, so its state handling covers all
     * connections.
     */
    private final BleConnectCallback<BleDevice> connectCallback = new BleConnectCallback<BleDevice>() {

        @Override
        public void onConnectionChanged(BleDevice device) {
            // Any device reporting connected becomes the current device, before onReady also
            // assigns it.
            if (device.isConnected()) {
                mConnectDevice = device;
            }
            if (mConnectDevice != null) {
                String bleName = mConnectDevice.getBleName();
                // 断开蓝牙连接并且断开连接的是当前连接的设备
                if (bleName != null && bleName.equals(device.getBleName()) && device.isDisconnected()) {
                    mConnectDevice = null;
                    emitErrorMsg(TIP_DISCONNECT, "蓝牙已断开 name = " + bleName);
                    // Resets the timeout count so that the next connection attempt starts counting
                    // from zero.
                    timeOutCount = 0;
                }
            }
        }

        @Override
        public void onReady(BleDevice device) {
            super.onReady(device);
            mConnectDevice = device;
            // Notifications are switched on once the device is ready, so data the device sends
            // reaches onReceive.
            if (mBle != null) {
                // 写完成通知
                mBle.enableNotify(device, true, notifyCallback);
            }

            if (DTracker.isTrackEnable()) {
                DTracker.instance().trackBluFi("设备连接成功onReady", "device ble name = " + device.getBleName());
            }
            if (mListener != null) {
                mListener.onConnectSuccess();
            }
        }

        @Override
        public void onServicesDiscovered(BleDevice device, BluetoothGatt gatt) {
            super.onServicesDiscovered(device, gatt);
            if (mtu > 0 && mBle != null) {
                //请求mtu
                mBle.setMTU(device.getBleAddress(), mtu, new BleMtuCallback() {

                    @Override
                    public void onMtuChanged(BleDevice device, int mtu, int status) {
                        super.onMtuChanged(device, mtu, status);
                        Log.d(TAG, "onMtuChanged mtu=" + mtu + " status=" + status);
                    }
                });
            }
        }

        @Override
        public void onConnectCancel(BleDevice device) {
            super.onConnectCancel(device);
        }

        @Override
        public void onConnectFailed(BleDevice device, int errorCode) {
            super.onConnectFailed(device, errorCode);
            Log.d(TAG, "onConnectFailed errorCode:" + errorCode);
            // Codes not listed are only logged and reach no listener; only 2034 feeds the timeout
            // counting.
            switch (errorCode) {
                case 2031:            //蓝牙连接异常，暂不处理异常
                    emitErrorMsg(ERROR_CONNECT_EXCEPTION, "errCode = " + errorCode + "蓝牙连接异常，暂不处理异常 name = " + device.getBleName());
                    break;
                case 2032:               //连接时发生错误
                    emitErrorMsg(ERROR_CONNECT_EXCEPTION, "连接时发生错误");
                    break;
                case 2034:              //蓝牙连接超时
                    onConnectTimeOut(device);
                    break;
                case 2030:                    //当前设备已连接
                    emitErrorMsg(ERROR_CONNECT_EXCEPTION, "当前设备已连接");
                    break;
                case 2035:             //蓝牙连接时已达上限
                    emitErrorMsg(ERROR_CONNECT_EXCEPTION, "蓝牙连接时已达上限");
                    break;
                default:
                    break;
            }
        }

        // 蓝牙连接超时
        private void onConnectTimeOut(BleDevice device) {
            Log.d(TAG, "onConnectTimeOut " + device.getBleName());
            // With autoConnect, timeouts 1 and 2 are silent, 3 and 4 restart the scan and pass the
            // count on, and every timeout from 5 on is reported. The passed count carries on
            // through the connection the rescan starts.
            // The rescan always uses SCAN_DEVICE_NAME, whatever name was scanned before.
            timeOutCount++;
            if (autoConnect) {
                // 超过五次弹个提示
                if (timeOutCount >= 5) {
                    emitErrorMsg(ERROR_CONNECT_TIMEOUT, device.getBleName() + "蓝牙连接超时(" + timeOutCount + "次),将自动重新连接");
                } else if (timeOutCount >= 3) {
                    // 连续超时三次，重新开始扫描
                    startScan(SCAN_DEVICE_NAME, timeOutSecond, timeOutCount, true);
                }
            } else {
                // Without autoConnect, every timeout is reported at once, starting with the first.
                emitErrorMsg(ERROR_CONNECT_TIMEOUT, device.getBleName() + "蓝牙连接超时(" + timeOutCount + "次),将自动重新连接");
            }
        }
    };

    /**
     * Converts each notified characteristic value to a string with ByteUtils.toString and hands it
     * to onReceive.
     */
    private BleNotifyCallback<BleDevice> notifyCallback = new BleNotifyCallback<BleDevice>() {

        @Override
        public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
            String data = ByteUtils.toString(characteristic.getValue());
            Log.d(TAG, "notifyCallback onChanged data = " + data);
            if (mListener != null) {
                mListener.onReceive(data);
            }
        }
    };

    /**
     * Default write result handler. sendData replaces it with any callback it is given, and that
     * replacement stays for later sendData calls, which then no longer reach
     * mListener.onWriteSuccess through this handler.
     */
    private BleWriteCallback<BleDevice> writeCallback = new BleWriteCallback<BleDevice>() {

        @Override
        public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
            Log.d(TAG, "onWriteSuccess");
            if (mListener != null) {
                mListener.onWriteSuccess();
            }
        }

        @Override
        public void onWriteFailed(BleDevice device, int failedCode) {
            super.onWriteFailed(device, failedCode);
            Log.d(TAG, "onWriteFailed --failedCode:" + failedCode);
            emitErrorMsg(ERROR_WRITE_FAILED, "写入数据失败");
        }
    };

    public BleNetConfigManager(Context context) {
        this.mContext = context;
        init();
    }

    public BleNetConfigManager(Context context, BleNetConfigListener listener) {
        this.mContext = context;
        this.mListener = listener;
        init();
    }

    public void setScanCallback(ScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }

    /**
     * 初始化
     */
    public void init() {
        initBle();
    }

    /**
     * close() runs first so the scan stops and devices disconnect before the callbacks are
     * unregistered. Afterwards, methods guarded by mBle != null do nothing.
     */
    public void release() {
        close();
        if (mBle != null) {
            mBle.cancelCallback(scanCallback);
            mBle.cancelCallback(connectCallback);
            mBle.cancelCallback(writeCallback);
            mBle.cancelCallback(notifyCallback);
            mBle.disconnectAll();
            mBle.released();

            mBle = null;
        }
    }

    /**
     * disconnect() handles the pending and current device, disconnectAll covers any others, and
     * the scan is stopped. mBle is kept, so scanning can be started again.
     */
    public void close() {
        if (DTracker.isTrackEnable()) {
            DTracker.instance().trackBluFi("BluFi --> 关闭Ble蓝牙,断开连接", null);
        }
        disconnect();
        if (mBle != null) {
            mBle.disconnectAll();
            mBle.stopScan();
        }
    }

    /**
     * Library auto-connect is switched on for all devices in initBle, so it is turned off for the
     * pending device before the attempt is cancelled.
     */
    public void cancelConnecting() {
        if (mBle != null) {
            if (mConnectingDevice != null) {
                mBle.autoConnect(mConnectingDevice, false);
                mBle.cancelConnecting(mConnectingDevice);
                mConnectingDevice = null;
            }
        }
    }

    /**
     * mConnectDevice is not cleared here; that happens when onConnectionChanged reports the
     * disconnect.
     */
    public void disconnect() {
        cancelConnecting();
        if (mBle != null && mConnectDevice != null) {
            mBle.disconnect(mConnectDevice);
        }
    }

    /**
     * 设备是否支持蓝牙
     */
    public boolean isSupportBle() {
        return mBle.isSupportBle(mContext);
    }

    /**
     * 蓝牙是否打开
     */
    public boolean isBleEnable() {
        return mBle.isBleEnable();
    }

    /**
     * An empty ScanFilter (API 21 and up) matches every device. Scans run up to 120 s, each
     * connection times out after 20 s, and the library retries a failed connection 5 times. An
     * initialisation failure is only logged.
     */
    private void initBle() {
        timeOutCount = 0;
        ScanFilter scanFilter = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scanFilter = new ScanFilter.Builder().build();
        }
        Options options = Ble.options()
                .setLogBleEnable(true)          //设置是否输出打印蓝牙日志
                .setThrowBleException(true)     //设置是否抛出蓝牙异常
                .setAutoConnect(true)          //设置是否自动连接
                .setLogTAG("BleNetConfigManager")
                .setScanFilter(scanFilter)
                .setScanPeriod(120 * 1000)    //设置扫描时长
                .setConnectTimeout(20 * 1000) //设置连接超时时长
                .setUuidService(SERVER_UUID)
                .setUuidWriteCha(WRITE_UUID)  //设置写特征的UUID
                .setUuidReadCha(READ_UUID)    //设置读取特征的UUID
                .setUuidNotifyDesc(DESCRIPTOR_UUID)
                .setConnectFailedRetryCount(5);
        mBle = Ble.create(mContext, options, new Ble.InitCallback() {
            @Override
            public void success() {
                Log.d(TAG, "蓝牙设备初始成功");
            }

            @Override
            public void failed(int failedCode) {
                Log.d(TAG, "errCode = " + failedCode + " 蓝牙设备初始化失败");
            }
        });
        // Forwards Bluetooth adapter on/off changes to the listener.
        mBle.setBleStatusCallback(new BleStatusCallback() {
            @Override
            public void onBluetoothStatusChanged(boolean enabled) {
                if (null != mListener) {
                    mListener.onBleChange(enabled);
                }
            }
        });
    }

    /**
     * Routes by sign: ERROR_SCAN_FAILED (-1) goes to onFail, while TIP_DISCONNECT (1) goes to
     * onBleResult.
     */
    private void emitErrorMsg(int code, String msg) {
        if (mListener == null) {
            return;
        }
        if (code < 0) {
            mListener.onFail(code, msg);
        } else {
            mListener.onBleResult(code, msg);
        }
    }

    // 连接设备，仅在设备处于未连接状态(0)时进行
    public void connect(BleDevice device) {
        // onLeScan may call this for every advertisement of a matching device. The state-0 check
        // skips devices the library already marks as connecting or connected, so only a fresh
        // device starts a connection.
        String bleName = device.getBleName();
        if (mBle != null && device.getConnectionState() == 0 && !TextUtils.isEmpty(bleName)) {
            synchronized (mBle.getLocker()) {
                // 停止扫描，连接蓝牙
                if (DTracker.isTrackEnable()) {
                    DTracker.instance().trackBluFi("找到设备，开始连接", null);
                }
                mConnectingDevice = device;
                mBle.connect(device, connectCallback);
                // The scan is stopped after the connect request; zeroing the deadline stops
                // further onScanTimeout calls.
                mBle.stopScan();
                scanTimeOutTimestamp = 0;
            }
        }
    }

    /**
     * 扫描周围蓝牙设备
     */
    public void startScan() {
        // Scans for the default name with no timeout and with auto-connect on.
        startScan(0);
    }

    /**
     * 扫描周围蓝牙设备
     *
     * @param timeOutSecond timeOutSecond<=0 表示没有超时
     */
    public void startScan(int timeOutSecond) {
        startScan(SCAN_DEVICE_NAME, timeOutSecond, 0, true);
    }

    /**
     * 扫描周围蓝牙设备
     *
     * @param autoConnect 自动连接
     *                    timeOutSecond<=0 表示没有超时
     */
    public void startScan(boolean autoConnect) {
        // With a null name, scanDeviceName is empty, so connect() is never called even when
        // autoConnect is true; devices only reach scanCallback.
        startScan(null, 0, 0, autoConnect);
    }

    /**
     * 扫描周围蓝牙设备
     *
     * @param deviceName    不为空，则为指定设备名称
     * @param timeOutSecond timeOutSecond<=0 表示没有超时
     * @param timeoutCount  初始化timeOutCount = timeoutCount
     * @param autoConnect   扫描设备name包含#scanDeviceName则自动尝试连接
     */
    public void startScan(String deviceName, int timeOutSecond, int timeoutCount, boolean autoConnect) {
        // These fields are stored before scanning starts because the scan and connect callbacks
        // read them. For example, timeOutSecond 30 gives a deadline of now + 30000 ms.
        this.timeOutSecond = timeOutSecond;
        this.timeOutCount = timeoutCount;
        this.scanDeviceName = deviceName;
        this.autoConnect = autoConnect;
        scanTimeOutTimestamp = timeOutSecond > 0 ? System.currentTimeMillis() + timeOutSecond * 1000 : 0;
        if (mBle != null) {
            // Any current or pending connection is dropped before the new scan starts.
            disconnect();
            Log.d(TAG, "开始扫描蓝牙");
            mBle.startScan(new BleScanCallback<BleDevice>() {
                @Override
                public void onLeScan(BleDevice device, int rssi, byte[] scanRecord) {
                    String bleName = device.getBleName();
                    // 扫描指定蓝牙设备时自动连接
                    if (scanCallback != null) {
                        // scanCallback sees every advertisement, including unnamed devices, before
                        // any name filtering.
                        scanCallback.onLeScan(device);
                    }
                    if (!TextUtils.isEmpty(bleName)) {
                        Log.d(TAG, "扫描到设备：" + bleName + " 指定设备名：" + scanDeviceName);
                    }
                    // Substring match: with the default name, a device advertising
                    // "niutingting-01" is connected.
                    if (autoConnect && !TextUtils.isEmpty(scanDeviceName) && bleName != null && bleName.contains(scanDeviceName)) {
                        connect(device);
                    }
                    // Once the deadline passes, onScanTimeout fires on every later advertisement.
                    // The scan itself is not stopped here; it runs until connect() or the 120 s
                    // scan period ends it.
                    if (scanTimeOutTimestamp > 0 && System.currentTimeMillis() >= scanTimeOutTimestamp) {
                        if (mListener != null) {
                            // 超时
                            mListener.onScanTimeout();
                        }
                    }
                }

                @Override
                public void onScanFailed(int errorCode) {
                    super.onScanFailed(errorCode);
                    // Both the listener (onFail with -1) and scanCallback hear about the failure.
                    emitErrorMsg(ERROR_SCAN_FAILED, "蓝牙扫描失败");
                    if (scanCallback != null) {
                        scanCallback.onScanFail(errorCode);
                    }
                }
            });
        }
    }


    public void stopScan() {
        if (mBle != null) {
            mBle.stopScan();
        }
    }

    /**
     * Returns null after release().
     */
    public BleDevice getBleDevice(String bleMac) {
        return mBle != null ? mBle.getBleDevice(bleMac) : null;
    }

    // 获取当前连接的设备
    public BleDevice getConnectDevice() {
        // This may still hold a device the library has since dropped; isConnected() checks against
        // the library's list.
        return mConnectDevice;
    }

    /**
     * 发送数据
     *
     * @param data 发送的内容
     */
    public void sendData(String data) {
        sendData(data, null);
    }

    /**
     * 发送数据
     *
     * @param data     发送的内容
     * @param callback 发送结果回调
     */
    public void sendData(String data, BleWriteCallback<BleDevice> callback) {
        if (TextUtils.isEmpty(data)) {
            emitErrorMsg(ERROR_WRITE_CONTENT, "蓝牙发送内容为空");
            return;
        }
        byte[] bytes = ByteUtils.getBytes(data);
        if (mConnectDevice != null) {
            Log.d(TAG, "开始写入数据 ==> " + data);
            if (callback != null) {
                writeCallback = callback;
            }
            mBle.write(mConnectDevice, bytes, writeCallback);
        }
    }

    /**
     * Map转Json
     */
    public static String map2jsonString(Map<String, Object> paramMap) {
        String jsonString = null;
        if (paramMap.size() > 0) {
            try {
                jsonString = new JSONObject(paramMap).toString();
            } catch (Exception e) {
                jsonString = null;
            }
        }
        return jsonString;
    }

    /**
     * Json转换Map
     */
    public static Map<String, Object> jsonString2Map(String jsonString) {
        Map<String, Object> map = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            Iterator it = jsonObject.keys();
            map = new HashMap<>();
            while (it.hasNext()) {
                String key = (String) it.next();
                Object value = jsonObject.get(key);
                map.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            map = null;
        }
        return map;
    }

    /**
     * Matches the remembered device by address against the library's connected list and uses that
     * entry's state, so a stale mConnectDevice reads as not connected.
     */
    public boolean isConnected() {
        if (mBle != null && mConnectDevice != null) {
            List<BleDevice> connectedDevices = mBle.getConnectedDevices();
            if (connectedDevices != null) {
                for (BleDevice connectedDevice : connectedDevices) {
                    if (connectedDevice.getBleAddress() != null && connectedDevice.getBleAddress().equals(mConnectDevice.getBleAddress())) {
                        return connectedDevice.isConnected();
                    }
                }
            }
        }
        return false;
    }

    /**
     * onFail receives negative codes and onBleResult receives non-negative ones, both through
     * emitErrorMsg. onScanTimeout is called from onLeScan, and onBleChange is called from the
     * adapter status callback.
     */
    public interface BleNetConfigListener {
        void onScanTimeout();

        void onConnectSuccess();

        void onWriteSuccess();

        void onFail(int code, String msg);

        void onBleResult(int code, String msg);

        void onReceive(String msg);

        void onBleChange(boolean enabled);
    }

    public interface ScanCallback {
        void onLeScan(BleDevice device);

        void onScanFail(int errorCode);
    }

    /**
     * Takes effect at the next service discovery; connections already made keep their MTU.
     */
    public void setMTU(int mtu) {
        this.mtu = mtu;
    }
}
