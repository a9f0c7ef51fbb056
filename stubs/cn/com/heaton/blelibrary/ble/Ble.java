// Stand-in for the BLE library's Ble client. It scans, connects, writes and listens to the
// stand-in devices of BlePeripherals instead of radios; Bluetooth on/off is the phone's own
// adapter state. Every callback comes on the main thread.
package cn.com.heaton.blelibrary.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleMtuCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleStatusCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

public class Ble<T extends BleDevice> {
    /** Failure codes: Bluetooth is off, the device is already connected, the connection timed
     * out, the device is not connected, the device refused the write. */
    public static final int ERROR_BLUETOOTH_OFF = 2006;
    public static final int ERROR_ALREADY_CONNECTED = 2030;
    public static final int ERROR_CONNECT_TIMEOUT = 2034;
    public static final int ERROR_NOT_CONNECTED = 2050;
    public static final int ERROR_WRITE_REFUSED = 2051;

    private static final UUID DEFAULT_CHARACTERISTIC = UUID.fromString("00000000-0000-1000-8000-00805f9b34fb");
    private static final int MAX_MTU = 517;
    private static final List<Ble<?>> SCANNING = new CopyOnWriteArrayList<>();

    private final Context context;
    private final Options options;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object locker = new Object();
    private final Map<String, T> devices = new HashMap<>();
    private final Map<String, BleConnectCallback<T>> connectCallbacks = new HashMap<>();
    private final Map<String, BleNotifyCallback<T>> notifyCallbacks = new HashMap<>();
    private final Map<String, Runnable> pendingConnects = new HashMap<>();
    private final Set<String> autoConnectOff = new HashSet<>();
    private BleScanCallback<T> scanCallback;
    private BleStatusCallback statusCallback;
    private BroadcastReceiver statusReceiver;
    private final Runnable stopScanRunnable = this::stopScan;

    private Ble(Context context, Options options) {
        this.context = context.getApplicationContext();
        this.options = options;
    }

    public static Options options() {
        return new Options();
    }

    public static <T extends BleDevice> Ble<T> create(Context context, Options options, InitCallback callback) {
        Ble<T> ble = new Ble<>(context, options);
        if (callback != null) {
            if (ble.isSupportBle(context)) {
                callback.success();
            } else {
                callback.failed(ERROR_BLUETOOTH_OFF);
            }
        }
        return ble;
    }

    public interface InitCallback {
        void success();

        void failed(int failedCode);
    }

    public Object getLocker() {
        return locker;
    }

    public boolean isSupportBle(Context context) {
        return BluetoothAdapter.getDefaultAdapter() != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBleEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void setBleStatusCallback(BleStatusCallback callback) {
        statusCallback = callback;
        if (statusReceiver == null) {
            statusReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    BleStatusCallback target = statusCallback;
                    if (target != null && (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF)) {
                        target.onBluetoothStatusChanged(state == BluetoothAdapter.STATE_ON);
                    }
                }
            };
            context.registerReceiver(statusReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
    }

    public void startScan(BleScanCallback<T> callback) {
        scanCallback = callback;
        if (!isBleEnable()) {
            handler.post(() -> callback.onScanFailed(ERROR_BLUETOOTH_OFF));
            return;
        }
        if (!SCANNING.contains(this)) {
            SCANNING.add(this);
        }
        for (BlePeripherals.Peripheral peripheral : BlePeripherals.all()) {
            report(peripheral);
        }
        handler.removeCallbacks(stopScanRunnable);
        if (options.scanPeriod > 0) {
            handler.postDelayed(stopScanRunnable, options.scanPeriod);
        }
    }

    static void onPeripheralAdded(BlePeripherals.Peripheral peripheral) {
        for (Ble<?> ble : SCANNING) {
            ble.report(peripheral);
        }
    }

    private void report(BlePeripherals.Peripheral peripheral) {
        final T device = deviceFor(peripheral.getAddress(), peripheral.getName());
        final int rssi = peripheral.getRssi();
        handler.post(() -> {
            BleScanCallback<T> callback = scanCallback;
            if (callback != null && SCANNING.contains(this)) {
                // Every scan result here carries an empty scan record. A real scan passes the
                // advertisement bytes received from the device.
                callback.onLeScan(device, rssi, new byte[0]);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private T deviceFor(String address, String name) {
        synchronized (devices) {
            T device = devices.get(address);
            if (device == null) {
                device = (T) new BleDevice(address, name);
                devices.put(address, device);
            }
            return device;
        }
    }

    public void stopScan() {
        handler.removeCallbacks(stopScanRunnable);
        SCANNING.remove(this);
    }

    public T getBleDevice(String address) {
        synchronized (devices) {
            return devices.get(address);
        }
    }

    public List<T> getConnectedDevices() {
        List<T> connected = new ArrayList<>();
        synchronized (devices) {
            for (T device : devices.values()) {
                if (device.isConnected()) {
                    connected.add(device);
                }
            }
        }
        return connected;
    }

    public void connect(final T device, final BleConnectCallback<T> callback) {
        final String address = device.getBleAddress();
        synchronized (devices) {
            devices.put(address, device);
        }
        connectCallbacks.put(address, callback);
        if (device.isConnected()) {
            handler.post(() -> callback.onConnectFailed(device, ERROR_ALREADY_CONNECTED));
            return;
        }
        device.setConnectionState(BleDevice.CONNECTING);
        handler.post(() -> callback.onConnectionChanged(device));
        Runnable attempt = new Runnable() {
            @Override
            public void run() {
                if (BlePeripherals.find(address) == null) {
                    Runnable timeout = () -> {
                        pendingConnects.remove(address);
                        device.setConnectionState(BleDevice.DISCONNECTED);
                        callback.onConnectFailed(device, ERROR_CONNECT_TIMEOUT);
                    };
                    pendingConnects.put(address, timeout);
                    handler.postDelayed(timeout, options.connectTimeout);
                    return;
                }
                pendingConnects.remove(address);
                device.setConnectionState(BleDevice.CONNECTED);
                callback.onConnectionChanged(device);
                // This stub passes null as the second argument. The library passes what service
                // discovery on the real connection found.
                callback.onServicesDiscovered(device, null);
                callback.onReady(device);
            }
        };
        pendingConnects.put(address, attempt);
        handler.post(attempt);
    }

    /**
     * This stub only records the choice in autoConnectOff, which nothing in the class reads. It
     * never reconnects a dropped device by itself.
     */
    public void autoConnect(T device, boolean autoConnect) {
        if (autoConnect) {
            autoConnectOff.remove(device.getBleAddress());
        } else {
            autoConnectOff.add(device.getBleAddress());
        }
    }

    public void cancelConnecting(final T device) {
        Runnable pending = pendingConnects.remove(device.getBleAddress());
        if (pending == null) {
            return;
        }
        handler.removeCallbacks(pending);
        device.setConnectionState(BleDevice.DISCONNECTED);
        final BleConnectCallback<T> callback = connectCallbacks.get(device.getBleAddress());
        if (callback != null) {
            handler.post(() -> callback.onConnectCancel(device));
        }
    }

    public void disconnect(final T device) {
        cancelConnecting(device);
        if (!device.isConnected()) {
            return;
        }
        device.setConnectionState(BleDevice.DISCONNECTED);
        notifyCallbacks.remove(device.getBleAddress());
        final BleConnectCallback<T> callback = connectCallbacks.get(device.getBleAddress());
        if (callback != null) {
            handler.post(() -> callback.onConnectionChanged(device));
        }
    }

    public void disconnectAll() {
        for (T device : getConnectedDevices()) {
            disconnect(device);
        }
    }

    public void enableNotify(T device, boolean enable, BleNotifyCallback<T> callback) {
        if (enable) {
            notifyCallbacks.put(device.getBleAddress(), callback);
        } else {
            notifyCallbacks.remove(device.getBleAddress());
        }
    }

    public void setMTU(String address, final int mtu, final BleMtuCallback<T> callback) {
        final T device = getBleDevice(address);
        if (device == null || callback == null) {
            return;
        }
        handler.post(() -> {
            if (device.isConnected()) {
                // The stub reports success at the requested size, capped at 517, without any
                // exchange. On a real link the size is negotiated with the device and may come out
                // smaller.
                callback.onMtuChanged(device, Math.min(mtu, MAX_MTU), BluetoothGatt.GATT_SUCCESS);
            } else {
                callback.onMtuChanged(device, mtu, BluetoothGatt.GATT_FAILURE);
            }
        });
    }

    public void write(final T device, final byte[] data, final BleWriteCallback<T> callback) {
        handler.post(() -> {
            BlePeripherals.Peripheral peripheral = BlePeripherals.find(device.getBleAddress());
            if (!device.isConnected() || peripheral == null) {
                callback.onWriteFailed(device, ERROR_NOT_CONNECTED);
                return;
            }
            UUID uuid = options.uuidWriteCha != null ? options.uuidWriteCha : DEFAULT_CHARACTERISTIC;
            if (peripheral.onWrite(uuid, data, linkTo(device))) {
                callback.onWriteSuccess(device, characteristic(uuid, BluetoothGattCharacteristic.PROPERTY_WRITE, data));
            } else {
                callback.onWriteFailed(device, ERROR_WRITE_REFUSED);
            }
        });
    }

    private BlePeripherals.Link linkTo(final T device) {
        return new BlePeripherals.Link() {
            @Override
            public void notify(final byte[] value) {
                handler.post(() -> {
                    BleNotifyCallback<T> callback = notifyCallbacks.get(device.getBleAddress());
                    if (callback != null && device.isConnected()) {
                        UUID uuid = options.uuidReadCha != null ? options.uuidReadCha : DEFAULT_CHARACTERISTIC;
                        callback.onChanged(device, characteristic(uuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY, value));
                    }
                });
            }

            @Override
            public void disconnect() {
                handler.post(() -> Ble.this.disconnect(device));
            }
        };
    }

    @SuppressWarnings("deprecation")
    private static BluetoothGattCharacteristic characteristic(UUID uuid, int property, byte[] value) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, property, 0);
        characteristic.setValue(value);
        return characteristic;
    }

    public void cancelCallback(Object callback) {
        if (callback == null) {
            return;
        }
        if (callback == scanCallback) {
            scanCallback = null;
        }
        if (callback == statusCallback) {
            statusCallback = null;
        }
        connectCallbacks.values().removeIf(c -> c == callback);
        notifyCallbacks.values().removeIf(c -> c == callback);
    }

    public void released() {
        stopScan();
        disconnectAll();
        for (Runnable pending : pendingConnects.values()) {
            handler.removeCallbacks(pending);
        }
        pendingConnects.clear();
        connectCallbacks.clear();
        notifyCallbacks.clear();
        scanCallback = null;
        statusCallback = null;
        if (statusReceiver != null) {
            context.unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }
    }
}
