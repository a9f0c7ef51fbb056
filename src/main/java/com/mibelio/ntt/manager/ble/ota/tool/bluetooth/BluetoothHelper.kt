/*
 * A single shared instance drives one GATT connection through a fixed chain. connectDevice stops
 * the scan and drops the old device, and a successful connection stores the gatt and starts
 * service discovery. onServicesDiscovered turns on notifications and queues their descriptors,
 * writeNextDescriptor writes them one per onDescriptorWrite, and the MTU request follows the last
 * one. Scan and GATT callbacks hand their work to the main-thread handler before touching shared
 * state. The adapter state receiver is registered with the first callback and stays registered.
 */
package com.mibelio.ntt.manager.ble.ota.tool.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.mibelio.ntt.manager.ble.ota.ble.model.BleScanInfo
import java.util.LinkedList
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 蓝牙操作辅助类 (OTA): scans BLE devices, connects one over GATT, switches on its notifications,
 * asks for a larger MTU and tells every registered OnBTEventCallback, always on the main thread.
 * One device is connected at a time.
 */
@SuppressLint("MissingPermission")
class BluetoothHelper private constructor() {

    companion object {
        /** 请求的 BLE MTU */
        const val BLE_MTU_REQUEST = 512

        /**
         * The standard Client Characteristic Configuration descriptor (0x2902); writing it is what
         * makes the device send notifications.
         */
        private val CLIENT_CHARACTERISTIC_CONFIG: UUID =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        @Volatile
        private var instance: BluetoothHelper? = null

        /**
         * Double-checked locking on the volatile field creates at most one instance.
         */
        fun getInstance(): BluetoothHelper =
            instance ?: synchronized(this) { instance ?: BluetoothHelper().also { instance = it } }
    }

    private val handler = Handler(Looper.getMainLooper())
    /**
     * A copy-on-write list lets callbacks register or unregister while a forEach over them is
     * running.
     */
    private val callbacks = CopyOnWriteArrayList<OnBTEventCallback>()
    /** Addresses already reported in the running scan, so each device is reported once a scan. */
    private val foundAddresses = HashSet<String>()
    /** Notification descriptors still to write; GATT runs one operation at a time. */
    private val pendingDescriptors = LinkedList<BluetoothGattDescriptor>()
    private var adapterReceiver: BroadcastReceiver? = null
    private var scanning = false
    private var connectedGatt: BluetoothGatt? = null
    /**
     * One Runnable instance, so removeCallbacks can cancel a pending timeout.
     */
    private val stopScanRunnable = Runnable { stopScan() }

    /**
     * Looked up on each use; null when the system has no Bluetooth service or adapter.
     */
    private val adapter: BluetoothAdapter?
        get() = (Utils.getApp().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter

    fun registerCallback(callback: OnBTEventCallback) {
        // A callback registered twice is kept once, so it hears each event once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
        if (adapterReceiver == null) {
            adapterReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // Only ON and OFF reach callbacks; transitional states such as TURNING_ON are
                    // ignored.
                    when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                        BluetoothAdapter.STATE_ON -> callbacks.forEach { it.onAdapterChange(true) }
                        BluetoothAdapter.STATE_OFF -> callbacks.forEach { it.onAdapterChange(false) }
                    }
                }
            }
            Utils.getApp().registerReceiver(adapterReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
        }
    }

    fun unregisterCallback(callback: OnBTEventCallback) {
        callbacks.remove(callback)
    }

    /** The GATT of the connected device, null while none is connected. */
    fun getConnectedGatt(): BluetoothGatt? = connectedGatt

    /**
     * 开始扫描 BLE 设备, stopped after timeout milliseconds (0: until stopScan or connectDevice).
     *
     * @return false when Bluetooth is off or missing
     */
    fun startScan(timeout: Long): Boolean {
        // Returns false when there is no adapter, Bluetooth is off, or no LE scanner is available.
        val scanner = adapter?.takeIf { it.isEnabled }?.bluetoothLeScanner ?: return false
        // A restart cancels the old timeout and the old scan, and clearing foundAddresses reports
        // again devices found earlier; startScan(10000) followed by startScan(0) scans until
        // stopScan.
        handler.removeCallbacks(stopScanRunnable)
        if (scanning) {
            scanner.stopScan(scanCallback)
        }
        foundAddresses.clear()
        scanner.startScan(scanCallback)
        scanning = true
        callbacks.forEach { it.onDiscoveryChange(true, BluetoothDevice.TRANSPORT_LE) }
        if (timeout > 0) {
            handler.postDelayed(stopScanRunnable, timeout)
        }
        return true
    }

    fun stopScan() {
        handler.removeCallbacks(stopScanRunnable)
        // Without this check a second stopScan would report onDiscoveryChange(false) again.
        if (!scanning) {
            return
        }
        scanning = false
        adapter?.bluetoothLeScanner?.stopScan(scanCallback)
        callbacks.forEach { it.onDiscoveryChange(false, BluetoothDevice.TRANSPORT_LE) }
    }

    /**
     * 连接设备 over GATT; a device connected before is dropped first. The result comes through
     * onDeviceConnection.
     */
    fun connectDevice(device: BluetoothDevice): Boolean {
        stopScan()
        val previous = connectedGatt
        if (previous != null) {
            // Only a device whose connection has already succeeded sits in connectedGatt, so
            // asking again for that device returns true without reconnecting.
            if (previous.device == device) {
                return true
            }
            // Cleared before close so the old gatt's own disconnect callback fails the
            // connectedGatt check; callbacks hear about this drop only once, from the line below.
            connectedGatt = null
            previous.disconnect()
            previous.close()
            callbacks.forEach { it.onDeviceConnection(previous.device, BluetoothDevice.TRANSPORT_LE, BluetoothProfile.STATE_DISCONNECTED) }
        }
        // autoConnect false makes a direct attempt; true only means the attempt started.
        return device.connectGatt(Utils.getApp(), false, gattCallback, BluetoothDevice.TRANSPORT_LE) != null
    }

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            val device = result.device
            // scanRecord can be null, leaving rawData null.
            val info = BleScanInfo(result.rssi, result.scanRecord?.bytes)
            handler.post {
                // The scanning check drops results posted after the scan stopped; add returns
                // false for an address already reported.
                if (scanning && foundAddresses.add(device.address)) {
                    callbacks.forEach { it.onDiscovery(device, info) }
                }
            }
        }

        override fun onScanFailed(errorCode: Int) {
            // Resets the same state stopScan would, without calling stopScan on the scanner.
            handler.post {
                if (scanning) {
                    scanning = false
                    handler.removeCallbacks(stopScanRunnable)
                    callbacks.forEach { it.onDiscoveryChange(false, BluetoothDevice.TRANSPORT_LE) }
                }
            }
        }
    }

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            handler.post {
                // The gatt is stored only on success. If discoverServices cannot start, the MTU is
                // requested at once and notifications are skipped.
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    connectedGatt = gatt
                    callbacks.forEach { it.onDeviceConnection(gatt.device, BluetoothDevice.TRANSPORT_LE, BluetoothProfile.STATE_CONNECTED) }
                    if (!gatt.discoverServices()) {
                        gatt.requestMtu(BLE_MTU_REQUEST)
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                    gatt.close()
                    if (connectedGatt == gatt) {
                        connectedGatt = null
                        pendingDescriptors.clear()
                        callbacks.forEach { it.onDeviceConnection(gatt.device, BluetoothDevice.TRANSPORT_LE, BluetoothProfile.STATE_DISCONNECTED) }
                    }
                }
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            handler.post {
                // Cleared first so a repeated discovery does not queue descriptors twice; after a
                // failed discovery the queue stays empty and writeNextDescriptor goes straight to
                // the MTU request.
                pendingDescriptors.clear()
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    for (service in gatt.services) {
                        for (characteristic in service.characteristics) {
                            // Only characteristics with NOTIFY qualify. One without the 0x2902
                            // descriptor has notification turned on locally, with nothing written
                            // to the device.
                            if (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY == 0) continue
                            gatt.setCharacteristicNotification(characteristic, true)
                            characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG)?.let { pendingDescriptors.add(it) }
                        }
                    }
                }
                writeNextDescriptor(gatt)
            }
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            // The chain moves on whatever the write status was.
            handler.post { writeNextDescriptor(gatt) }
        }

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            handler.post { callbacks.forEach { it.onBleMtuChange(gatt.device, mtu, status) } }
        }

        // Used from Android 13 on, with the value passed in; the override below reads
        // characteristic.value and drops a null one.
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
            handler.post { callbacks.forEach { it.onReceiveData(gatt.device, BluetoothDevice.TRANSPORT_LE, characteristic.uuid, value) } }
        }

        @Deprecated("Called before Android 13 only")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            @Suppress("DEPRECATION")
            val value = characteristic.value ?: return
            handler.post { callbacks.forEach { it.onReceiveData(gatt.device, BluetoothDevice.TRANSPORT_LE, characteristic.uuid, value) } }
        }
    }

    /** Writes the next notification descriptor; once all are written, asks for the MTU. */
    @Suppress("DEPRECATION")
    private fun writeNextDescriptor(gatt: BluetoothGatt) {
        // A gatt that has dropped or been replaced stops the chain, and the MTU request for it
        // with it.
        if (gatt != connectedGatt) {
            return
        }
        val descriptor = pendingDescriptors.poll()
        if (descriptor == null) {
            gatt.requestMtu(BLE_MTU_REQUEST)
            return
        }
        descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        // When writeDescriptor returns false the write did not start and no onDescriptorWrite
        // follows, so the next descriptor is tried at once; the recursion goes at most as deep as
        // the queue is long.
        if (!gatt.writeDescriptor(descriptor)) {
            writeNextDescriptor(gatt)
        }
    }
}
