// Stand-in for the firmware-update library's manager, which the app's own OTA manager extends.
// The app reports the device's connection (onBtDeviceConnection) and MTU; the manager asks the
// device for its firmware version and sends a firmware file to it, walking through the callbacks.
// It speaks a plain text protocol, each message one write or one notification:
//   "OTA INFO"                      -> "OTA INFO <versionName> <1 if the upgrade is mandatory, else 0>"
//   "OTA DATA <offset> <base64>"    -> "OTA ACK <offset>"
//   "OTA END <size> <crc32 in hex>" -> "OTA DONE", or "OTA FAIL <reason>"
// By default the messages go to the BLE library stand-in's device of the same address, and its
// notifications come back here; a subclass that has its own link overrides sendDataToDevice and
// hands what the device sends to onReceiveDeviceData. Every callback comes on the main thread.
package com.jieli.jl_bt_ota.impl;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.jieli.jl_bt_ota.interfaces.BtEventCallback;
import com.jieli.jl_bt_ota.interfaces.IActionCallback;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.jieli.jl_bt_ota.model.base.CommandBase;
import com.jieli.jl_bt_ota.model.response.TargetInfoResponse;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;

import cn.com.heaton.blelibrary.ble.BlePeripherals;

public class BluetoothOTAManager {
    public static final int STATUS_DISCONNECTED = 0;
    public static final int STATUS_CONNECTED = 1;

    /** Error codes: no device connected, no answer in time, firmware file unreadable, the device
     * refused or answered wrongly, an upgrade already running, a message could not be sent. */
    public static final int ERROR_NO_DEVICE = 1;
    public static final int ERROR_TIMEOUT = 2;
    public static final int ERROR_FILE = 3;
    public static final int ERROR_DEVICE = 4;
    public static final int ERROR_BUSY = 5;
    public static final int ERROR_SEND = 6;

    private static final long REPLY_TIMEOUT_MS = 5000;
    private static final int CHUNK = 128;
    private static final UUID OTA_CHARACTERISTIC = UUID.fromString("0000ae01-0000-1000-8000-00805f9b34fb");

    protected final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BtEventCallback> callbacks = new CopyOnWriteArrayList<>();
    private final BluetoothOTAConfigure option = new BluetoothOTAConfigure();
    private BluetoothDevice connectedDevice;
    private TargetInfoResponse deviceInfo;
    private int mtu = 23;
    private boolean ota;
    private Waiting waiting;

    /** A message sent and the answer it waits for. */
    private abstract class Waiting implements Runnable {
        final String prefix;

        Waiting(String prefix) {
            this.prefix = prefix;
        }

        abstract void onAnswer(String answer);

        abstract void onFailure(BaseError error);

        @Override
        public void run() {
            if (waiting == this) {
                waiting = null;
                onFailure(new BaseError(ERROR_TIMEOUT, 0, "no answer to " + prefix));
            }
        }
    }

    public BluetoothOTAManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerBluetoothCallback(BtEventCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public BluetoothOTAConfigure getBluetoothOption() {
        return option;
    }

    public boolean isOTA() {
        return ota;
    }

    public TargetInfoResponse getDeviceInfo() {
        return deviceInfo;
    }

    public BluetoothDevice getConnectedDevice() {
        return connectedDevice;
    }

    /** The app reports the device's connection status (STATUS_CONNECTED or STATUS_DISCONNECTED). */
    public void onBtDeviceConnection(final BluetoothDevice device, final int status) {
        handler.post(() -> {
            connectedDevice = status == STATUS_CONNECTED ? device : null;
            if (status != STATUS_CONNECTED && waiting != null) {
                Waiting lost = waiting;
                waiting = null;
                handler.removeCallbacks(lost);
                lost.onFailure(new BaseError(ERROR_NO_DEVICE, 0, "device disconnected"));
            }
            for (BtEventCallback callback : callbacks) {
                callback.onBtDeviceConnection(device, status);
                callback.onConnection(device, status);
            }
        });
    }

    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            this.mtu = mtu;
        }
        BluetoothDevice device = gatt != null ? gatt.getDevice() : connectedDevice;
        handler.post(() -> {
            for (BtEventCallback callback : callbacks) {
                callback.onBleDataBlockChanged(device, this.mtu, status);
            }
        });
    }

    /** What the device sent: an answer to the message waiting, or a command of its own. */
    public void onReceiveDeviceData(final BluetoothDevice device, byte[] data) {
        final String text = new String(data, StandardCharsets.UTF_8).trim();
        handler.post(() -> {
            Waiting current = waiting;
            if (current != null && (text.startsWith(current.prefix) || text.startsWith("OTA FAIL"))) {
                waiting = null;
                handler.removeCallbacks(current);
                current.onAnswer(text);
                return;
            }
            for (BtEventCallback callback : callbacks) {
                callback.onReceiveCommand(device, new CommandBase(text));
            }
        });
    }

    /** Sends one message to the device; false when it could not be sent. */
    protected boolean sendDataToDevice(final BluetoothDevice device, byte[] data) {
        BlePeripherals.Peripheral peripheral = BlePeripherals.find(device.getAddress());
        if (peripheral == null) {
            return false;
        }
        return peripheral.onWrite(OTA_CHARACTERISTIC, data, new BlePeripherals.Link() {
            @Override
            public void notify(byte[] value) {
                onReceiveDeviceData(device, value);
            }

            @Override
            public void disconnect() {
                onBtDeviceConnection(device, STATUS_DISCONNECTED);
            }
        });
    }

    private void send(String message, Waiting answer) {
        BluetoothDevice device = connectedDevice;
        if (device == null) {
            answer.onFailure(new BaseError(ERROR_NO_DEVICE, 0, "no device connected"));
            return;
        }
        waiting = answer;
        handler.postDelayed(answer, REPLY_TIMEOUT_MS);
        if (!sendDataToDevice(device, message.getBytes(StandardCharsets.UTF_8)) && waiting == answer) {
            waiting = null;
            handler.removeCallbacks(answer);
            answer.onFailure(new BaseError(ERROR_SEND, 0, "could not send to the device"));
        }
    }

    public void queryMandatoryUpdate(final IActionCallback<TargetInfoResponse> callback) {
        handler.post(() -> send("OTA INFO", new Waiting("OTA INFO") {
            @Override
            void onAnswer(String answer) {
                String[] parts = answer.split(" ");
                if (parts.length < 4 || !"OTA".equals(parts[0]) || !"INFO".equals(parts[1])) {
                    onFailure(new BaseError(ERROR_DEVICE, 0, "bad answer: " + answer));
                    return;
                }
                deviceInfo = new TargetInfoResponse(parts[2], "1".equals(parts[3]));
                callback.onSuccess(deviceInfo);
                if (deviceInfo.isMandatoryUpgrade()) {
                    for (BtEventCallback c : callbacks) {
                        c.onMandatoryUpgrade(connectedDevice);
                    }
                }
            }

            @Override
            void onFailure(BaseError error) {
                callback.onError(error);
            }
        }));
    }

    public void startOTA(final IUpgradeCallback callback) {
        handler.post(() -> {
            if (ota) {
                callback.onError(new BaseError(ERROR_BUSY, 0, "an upgrade is running"));
                return;
            }
            byte[] firmware;
            try {
                String path = option.getFirmwareFilePath();
                firmware = Files.readAllBytes(new File(path == null ? "" : path).toPath());
            } catch (IOException e) {
                callback.onError(new BaseError(ERROR_FILE, 0, "cannot read firmware: " + e.getMessage()));
                return;
            }
            if (connectedDevice == null) {
                callback.onError(new BaseError(ERROR_NO_DEVICE, 0, "no device connected"));
                return;
            }
            ota = true;
            callback.onStartOTA();
            sendChunk(firmware, 0, callback);
        });
    }

    private void sendChunk(final byte[] firmware, final int offset, final IUpgradeCallback callback) {
        if (offset >= firmware.length) {
            CRC32 crc = new CRC32();
            crc.update(firmware);
            send("OTA END " + firmware.length + " " + Long.toHexString(crc.getValue()), new Waiting("OTA DONE") {
                @Override
                void onAnswer(String answer) {
                    if (answer.startsWith("OTA DONE")) {
                        ota = false;
                        callback.onStopOTA();
                    } else {
                        onFailure(new BaseError(ERROR_DEVICE, 0, answer));
                    }
                }

                @Override
                void onFailure(BaseError error) {
                    ota = false;
                    callback.onError(error);
                }
            });
            return;
        }
        final int end = Math.min(firmware.length, offset + CHUNK);
        byte[] part = new byte[end - offset];
        System.arraycopy(firmware, offset, part, 0, part.length);
        send("OTA DATA " + offset + " " + Base64.encodeToString(part, Base64.NO_WRAP), new Waiting("OTA ACK") {
            @Override
            void onAnswer(String answer) {
                if (!answer.equals("OTA ACK " + offset)) {
                    onFailure(new BaseError(ERROR_DEVICE, 0, answer));
                    return;
                }
                callback.onProgress(0, end * 100f / firmware.length);
                sendChunk(firmware, end, callback);
            }

            @Override
            void onFailure(BaseError error) {
                ota = false;
                callback.onError(error);
            }
        });
    }
}
