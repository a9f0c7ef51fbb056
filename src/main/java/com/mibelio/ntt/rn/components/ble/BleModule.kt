/*
 * Bridges a React Native screen to BleNetConfigManager for scanning, connecting and writing to
 * Bluetooth LE devices. JS must call initBle first: while mBleManager is null, the other methods
 * do nothing or report false. release clears the manager so that initBle can build a fresh one.
 * Scan results, received messages and status codes do not come back as return values; they are
 * posted on the default EventBus as ReactFuncEvent objects tagged with an eventType string.
 * startScan fills scanDevices, and connect can only reach a device found by the latest scan.
 */
package com.mibelio.ntt.rn.components.ble

import android.content.Intent
import android.provider.Settings
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback
import cn.com.heaton.blelibrary.ble.model.BleDevice
import com.alibaba.fastjson.JSONObject
import com.mibelio.ntt.manager.ble.BleNetConfigManager
import com.mibelio.ntt.model.rn.ReactFuncEvent
import com.mibelio.ntt.util.ReactNativeReadableUtils
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableNativeMap
import com.ntt.core.nlogger.NLogger
import org.greenrobot.eventbus.EventBus
import java.util.Timer
import java.util.TimerTask

class BleModule(private val context: ReactApplicationContext) :
    ReactContextBaseJavaModule(context) {

    /**
     * These status codes are sent in the error event; success outcomes such as -16 and -301 use
     * the same channel as failures.
     */
    companion object {
        //连接成功
        const val ERROR_CODE_CONNECT_SUCCESS = -16

        //扫描失败
        const val ERROR_CODE_SCAN_FAIL = -1

        //连接超时
        const val ERROR_CODE_CONNECT_TIMEOUT = -5

        //连接失败
        const val ERROR_CODE_CONNECT_FAIL = -6

        //写入数据失败
        const val ERROR_CODE_BLE_WRITE_FAIL = -300

        //写入数据成功
        const val ERROR_CODE_BLE_WRITE_SUCCESS = -301

        //蓝牙关闭
        const val ERROR_CODE_BLE_CLOSE = -100

        const val NLOGGER_TAG = "BleModule"
    }

    /**
     * Holds devices seen since the last startScan, each with a non-empty name; connect looks
     * devices up here by address.
     */
    private val scanDevices: MutableList<BleDevice> by lazy { mutableListOf() }
    /**
     * Holds the pending delayed write; sendData replaces it so that only the newest request runs.
     */
    private var bleSendTimer: Timer? = null
    var mBleManager: BleNetConfigManager? = null

    @ReactMethod
    fun initBle() {
        // Makes repeated calls harmless: the manager and its callbacks are built once, until
        // release clears mBleManager.
        if (mBleManager != null) {
            return
        }
        this.mBleManager = BleNetConfigManager(context, object : BleNetConfigManager.BleNetConfigListener {
            override fun onConnectSuccess() {
                NLogger.d(NLOGGER_TAG, "onConnectSuccess")
                sendErrorCode(ERROR_CODE_CONNECT_SUCCESS, "蓝牙连接成功")
            }

            override fun onWriteSuccess() {
                NLogger.d(NLOGGER_TAG, "onWriteSuccess")
                sendErrorCode(ERROR_CODE_BLE_WRITE_SUCCESS, "写入数据成功")
            }

            override fun onReceive(msg: String?) {
                NLogger.d(NLOGGER_TAG, "onReceive >> msg:${msg}")
                msg?.also {
                    if (it.isNotEmpty()) sendReceiveMsg(it)
                }
            }

            override fun onFail(error: Int, msg: String?) {
                NLogger.e(NLOGGER_TAG, "onFail >> error:${error} msg:${msg}")

                // Translates manager error codes: -4 passes through, -3 and -2 become -300, and -1
                // stays -1. For -5 or -6, the pending connection is cancelled before the code is
                // sent. Any other code returns without posting an event.
                sendErrorCode(
                    when (error) {
                        -4 -> error
                        //写入数据失败
                        -3, -2 -> ERROR_CODE_BLE_WRITE_FAIL
                        //扫描失败
                        -1 -> ERROR_CODE_SCAN_FAIL
                        //连接超时
                        -5 -> mBleManager?.cancelConnecting().let { ERROR_CODE_CONNECT_TIMEOUT }
                        //连接失败
                        -6 -> mBleManager?.cancelConnecting().let { ERROR_CODE_CONNECT_FAIL }
                        else -> return
                    }, msg
                )
            }

            override fun onBleChange(isOn: Boolean) {
                NLogger.d(NLOGGER_TAG, "onBleChange >> isOn:${isOn}")
                // Only switching off is reported; turning Bluetooth back on posts nothing.
                if (!isOn) {
                    sendErrorCode(ERROR_CODE_BLE_CLOSE)
                }
            }

            override fun onBleResult(code: Int, msg: String?) {
                NLogger.d(NLOGGER_TAG, "onBleResult >> code:${code} msg:${msg}")
                android.util.Log.d("BleNetConfigManager", "onBleResult >> code:${code} msg:${msg}")
            }

            override fun onScanTimeout() {
                NLogger.e(NLOGGER_TAG, "onScanTimeout")
            }
        })
        this.mBleManager?.setScanCallback(object : BleNetConfigManager.ScanCallback {
            override fun onLeScan(device: BleDevice) {
                val deviceName = device.bleName
                // Nameless devices are neither stored nor reported, so connect can never reach
                // them.
                if (deviceName.isNullOrEmpty()) return

                // The contains check keeps one entry per equal BleDevice, but the scan event is
                // still posted on every callback, so JS may get the same address repeatedly.
                if (!scanDevices.contains(device))
                    scanDevices.add(device)

                NLogger.d(NLOGGER_TAG, "onLeScan >> deviceName:${deviceName} address:${device.bleAddress}")
                val rcf = ReactFuncEvent().apply {
                    eventType = "Notification_BLE_SCAN_EVENT"
                    data = WritableNativeMap().apply {
                        putString("deviceName", deviceName)
                        putString("address", device.bleAddress)
                    }
                }
                EventBus.getDefault().post(rcf)
            }

            override fun onScanFail(errorCode: Int) {
                NLogger.e(NLOGGER_TAG, "onScanFail >> errorCode:${errorCode}")
            }
        })
    }

    /**
     * 发送错误码
     */
    private fun sendErrorCode(error: Int, msg: String? = null) {
        val rcf = ReactFuncEvent().apply {
            eventType = "Notification_BLE_ERROR_EVENT"
            data = WritableNativeMap().apply {
                putInt("error", error)
                putString("msg", msg)
            }
        }
        EventBus.getDefault().post(rcf)
    }

    /**
     * 发送接收数据
     */
    private fun sendReceiveMsg(msg: String) {
        val rcf = ReactFuncEvent().apply {
            eventType = "Notification_BLE_RECEIVE_EVENT"
            data = WritableNativeMap().apply {
                putString("data", msg)
            }
        }
        EventBus.getDefault().post(rcf)
    }

    /**
     * 判断蓝牙硬件是否开启
     */
    @ReactMethod
    fun isBleEnable(callback: Callback) {
        // Comparing with true turns a missing manager into false.
        callback.invoke(mBleManager?.isBleEnable() == true)
    }

    /**
     * 判断蓝牙连接
     */
    @ReactMethod
    fun isBleConnect(callback: Callback) {
        callback.invoke(mBleManager?.isConnected() == true)
    }

    /**
     * 开始搜索蓝牙
     */
    @ReactMethod
    fun startScan() {
        NLogger.d(NLOGGER_TAG, "startScan")

        // Because the list is cleared here, connecting to an address from an earlier scan fails
        // until the device is found again.
        scanDevices.clear()
        mBleManager?.startScan(false)
    }

    /**
     * 停止搜索蓝牙
     */
    @ReactMethod
    fun stopScan() {
        NLogger.d(NLOGGER_TAG, "stopScan")

        mBleManager?.stopScan()
    }

    /**
     * 连接蓝牙
     */
    @ReactMethod
    fun connect(device: ReadableMap, callback: Callback) {
        NLogger.d(NLOGGER_TAG, "connect >> device:$device")

        val address = device.getString("address")
        // Only devices in the current scan list can be connected; the address alone is not enough.
        val findDevice = scanDevices.firstOrNull {
            it.bleAddress == address
        }
        // The callback fires with no argument once the connect request is made, or with -1
        // (ERROR_CODE_SCAN_FAIL) when the address is unknown. The real outcome arrives later as
        // -16, -5 or -6 in the error event.
        findDevice?.also {
            mBleManager?.connect(it)
            callback.invoke()
        } ?: callback.invoke(ERROR_CODE_SCAN_FAIL)
    }

    /**
     * 取消连接设备请求
     */
    @ReactMethod
    fun cancelConnecting() {
        NLogger.d(NLOGGER_TAG, "cancelConnecting")

        mBleManager?.cancelConnecting()
    }

    /**
     * 连接成功后 发送数据
     */
    @ReactMethod
    fun sendData(data: ReadableMap, callback: Callback) {
        NLogger.d(NLOGGER_TAG, "sendData >> data:${data}")
        // Cancelling the previous Timer drops its pending write. So if calls come less than 800 ms
        // apart, only the last data is sent and the earlier callback is never invoked.
        bleSendTimer?.cancel()
        // A fresh Timer is needed because a cancelled Timer cannot schedule new tasks.
        bleSendTimer = Timer()
        bleSendTimer?.schedule(object : TimerTask() {
            override fun run() {
                val response = WritableNativeMap()
                // The ReadableMap is turned into a plain map and serialized as one JSON string for
                // the write.
                val json = JSONObject(ReactNativeReadableUtils.toMap(data))
                mBleManager?.sendData(json.toJSONString(), object : BleWriteCallback<BleDevice>() {
                    override fun onWriteSuccess(
                        device: BleDevice?,
                        characteristic: android.bluetooth.BluetoothGattCharacteristic?
                    ) {
                        //发送数据到设备成功！
                        android.util.Log.d(
                            "BleNetConfigManager",
                            "写入数据成功"
                        )
                        // Code 0 marks success; on failure, the library's failedCode is returned
                        // instead.
                        response.putInt("code", 0)
                        callback.invoke(response)
                    }

                    override fun onWriteFailed(device: BleDevice?, failedCode: Int) {
                        super.onWriteFailed(device, failedCode)
                        //发送数据到设备失败！
                        android.util.Log.d(
                            "BleNetConfigManager",
                            "写入数据失败 failedCode:$failedCode"
                        )
                        response.putInt("code", failedCode)
                        callback.invoke(response)
                    }
                })
            }

        }, 800)

    }

    /**
     * 释放
     */
    @ReactMethod
    fun release() {
        NLogger.d(NLOGGER_TAG, "release")

        // Cancelling the timer drops any write still waiting out its delay.
        bleSendTimer?.cancel()
        bleSendTimer = null
        mBleManager?.release()
        // Setting the manager to null lets a later initBle build a new one.
        mBleManager = null
    }

    /**
     * 跳转蓝牙设置
     */
    @ReactMethod
    fun gotoBleSetting(callback: Callback) {
        val intent = Intent()
        intent.action = Settings.ACTION_BLUETOOTH_SETTINGS
        // NEW_TASK is required because the activity is started from an application context rather
        // than an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            context.startActivity(intent)
            callback.invoke()
        } catch (e: Exception) {
            e.printStackTrace()
            // -1 tells JS the settings screen could not be opened; on success the callback gets no
            // arguments.
            callback.invoke(-1)
        }
    }

    /**
     * JS reaches this module as NativeModules.Ble.
     */
    override fun getName() = "Ble"


}
