package standin.device;

import android.graphics.Bitmap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import cn.com.heaton.blelibrary.ble.BlePeripherals;
import standin.backend.BackendStandIn;
import standin.backend.BackendState;

/*
 * Stand-in for the app's audio device. It makes itself known to the back-end stand-in
 * (registerDevice), so the app can bind it there, and then answers the app on every link the app
 * has to a device:
 * - MQTT, through the broker stand-in (DeviceBroker): it takes the commands on "d:<deviceId>" from
 *   the family of the baby it is bound to, and answers on the sender's topic (the command's "from",
 *   "u:/<familyId>/<userId>") as "d:<deviceId>"; a command with a msgId and "reply" also gets a
 *   reply ({"replyTo", "code", "msg", "ext"}). It reports its status on "sd:<deviceId>" (DevStatus)
 *   and whether it is connected on "sd:<deviceId>/status" (retained; its last will says offline).
 *   Until it is bound it answers nothing.
 * - the LAN (DeviceLan): UDP on a loopback address of its own, port 8080, discovery and the LAN commands.
 * - BLE (DeviceBle): a peripheral of the BLE library stand-in, named as the device, that takes the
 *   same JSON commands and the firmware-update protocol.
 * - Wi-Fi set-up (DeviceSetup): from the tones it hears, a QR code held up to it or the BLE
 *   "bindRequest" it joins the Wi-Fi named and reports to the back end, which records the binding.
 * - set-up multicasts (DeviceMulticast): it hears the phone's SimpleConfig packets of the texts it listens for.
 * What it answers comes from its own state (DeviceState). pointApp() stores the settings that
 * point the app at the broker and its LAN broadcasts and multicasts at loopback.
 */
public final class DeviceStandIn {

    private static final Map<Long, DeviceStandIn> RUNNING = new LinkedHashMap<>();

    private final BackendState mBackend;
    private final long mDeviceId;
    private final String mName;
    private final String mKey;
    private final DeviceState mState;
    private final DeviceBroker mBroker;
    private final List<JsonObject> mReceived = new ArrayList<>();
    private final ExecutorService mExecutor;
    private final DeviceLan mLan;
    private final DeviceBle mBle;
    private final DeviceSetup mSetup;
    private final DeviceMulticast mMulticast = new DeviceMulticast();
    private MqttAsyncClient mMqtt;

    private DeviceStandIn(BackendStandIn backend, long deviceId, String codeName, String name) {
        mBackend = backend.state();
        mDeviceId = deviceId;
        mName = name;
        byte[] key = new byte[12];
        new SecureRandom().nextBytes(key);
        StringBuilder s = new StringBuilder();
        for (byte b : key) s.append(String.format(Locale.ROOT, "%02x", b));
        mKey = s.toString();
        mState = new DeviceState(mBackend::track, (latitude, longitude, address) -> mBackend.reportPlace(deviceId, latitude, longitude, address), "standin-wifi");
        mBackend.registerDevice(deviceId, codeName, name);
        mBroker = DeviceBroker.start(mBackend);
        mExecutor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "device-standin-" + deviceId);
            t.setDaemon(true);
            return t;
        });
        mLan = new DeviceLan(this);
        mBle = new DeviceBle(this);
        mSetup = new DeviceSetup(this, mBackend, mExecutor);
    }

    /**
     * Starts a device (and the broker, if it is not running): known to the back end with this code
     * name (the device type, e.g. "nttr1") and name, connected to the broker, listening on the LAN
     * (unless another device already does) and within BLE reach.
     */
    public static DeviceStandIn start(BackendStandIn backend, long deviceId, String codeName, String name) {
        synchronized (RUNNING) {
            DeviceStandIn running = RUNNING.get(deviceId);
            if (running != null) return running;
            DeviceStandIn device = new DeviceStandIn(backend, deviceId, codeName, name);
            device.mBroker.addDevice(deviceId, device.mKey);
            device.connect();
            device.mLan.open();
            BlePeripherals.add(device.mBle);
            RUNNING.put(deviceId, device);
            return device;
        }
    }

    /** The running device of this id, or null. */
    public static DeviceStandIn running(long deviceId) {
        synchronized (RUNNING) {
            return RUNNING.get(deviceId);
        }
    }

    /** Stops every device and the broker. */
    public static void stopAll() {
        List<DeviceStandIn> all;
        synchronized (RUNNING) {
            all = new ArrayList<>(RUNNING.values());
        }
        for (DeviceStandIn device : all) device.stop();
        DeviceBroker.stop();
    }

    /** Switches the device off: it leaves the broker, the LAN and BLE reach. */
    public void stop() {
        synchronized (RUNNING) {
            RUNNING.remove(mDeviceId);
        }
        BlePeripherals.remove(mBle);
        mLan.close();
        mMulticast.close();
        disconnect();
        mBroker.removeDevice(mDeviceId);
        mExecutor.shutdownNow();
    }

    public long deviceId() {
        return mDeviceId;
    }

    public String name() {
        return mName;
    }

    public DeviceState state() {
        return mState;
    }

    /** Every command the device received, oldest first, each with the link it came by ("via"). */
    public List<JsonObject> received() {
        synchronized (mReceived) {
            List<JsonObject> copy = new ArrayList<>();
            for (JsonObject o : mReceived) copy.add(o.deepCopy());
            return copy;
        }
    }

    /**
     * Points the app at the broker ("mqttServer") and its LAN
     * broadcasts ("lanBroadcastAddress") and multicasts ("lanMulticastInterface") at loopback. Call
     * it before the app sets up MQTT (after sign-in), when UtConfig.getMqttServer is read.
     */
    public void pointApp() {
        mBroker.pointApp();
        storeSetting("lanBroadcastAddress", mLan.address().getHostAddress());
        storeSetting("lanMulticastInterface", "127.0.0.1");
    }

    /**
     * Listens on loopback for the phone's set-up multicasts (SimpleConfig) of these two texts (the
     * Wi-Fi password and the user id, as the app sends them), as UTF-8 bytes.
     */
    public void listenForMulticastSetup(String first, String second) throws java.io.IOException {
        mMulticast.listen(first, second);
    }

    /** Whether every set-up multicast of the texts listened for came. */
    public boolean heardMulticastSetup() {
        return mMulticast.heard();
    }

    /** What the device's microphone picks up (16-bit mono PCM): set-up tones set it up. */
    public void hear(byte[] pcm) {
        mSetup.hear(pcm);
    }

    /** A picture held up to the device's camera, as a child does with the phone: a set-up QR code sets it up. */
    public void seeQrCode(Bitmap picture) {
        mSetup.see(picture);
    }

    /** Reports the device status (battery, charging, standby) on "sd:<deviceId>" now. */
    public void publishStatus() {
        JsonObject status = mState.devStatus();
        status.addProperty("from", from());
        publish("sd:" + mDeviceId, status, false);
    }

    // ---------------------------------------------------------------- commands of every link

    /**
     * Carries out a command that came by a link ("mqtt", "lan", "ble"); returns the messages to
     * answer with, each with "from", and the reply a msgId and "reply" ask for last.
     */
    List<JsonObject> command(JsonObject command, String via) {
        JsonObject seen = command.deepCopy();
        seen.addProperty("via", via);
        synchronized (mReceived) {
            mReceived.add(seen);
        }
        List<JsonObject> out = new ArrayList<>();
        String cmd = DeviceState.str(command, "cmd");
        // The app's acknowledgements of what the device sent ("reply" + the device's cmd).
        if (cmd == null || cmd.startsWith("reply")) return out;
        JsonObject before = mState.devStatus();
        List<JsonObject> answers = "bindRequest".equals(cmd) ? mSetup.bindRequest(command.get("data")) : mState.handle(command);
        if (answers != null) {
            for (JsonObject answer : answers) {
                answer.addProperty("from", from());
                out.add(answer);
            }
        }
        String msgId = DeviceState.str(command, "msgId");
        if (msgId != null && command.has("reply") && "true".equals(command.get("reply").toString())) {
            JsonObject reply = new JsonObject();
            reply.addProperty("replyTo", msgId);
            reply.addProperty("code", answers == null ? 1 : 0);
            reply.addProperty("msg", answers == null ? "unsupported" : "ok");
            if (answers != null && !answers.isEmpty()) {
                reply.add("ext", answers.size() == 1 ? answers.get(0).get("data") : dataOf(answers));
            }
            JsonObject message = DeviceState.message("reply" + cmd, reply);
            message.addProperty("from", from());
            out.add(message);
        }
        if (!before.equals(mState.devStatus())) publishStatus();
        if ("reboot".equals(cmd)) mExecutor.execute(this::reboot);
        return out;
    }

    private static JsonArray dataOf(List<JsonObject> answers) {
        JsonArray a = new JsonArray();
        for (JsonObject answer : answers) a.add(answer.get("data"));
        return a;
    }

    private String from() {
        return "d:" + mDeviceId;
    }

    // ---------------------------------------------------------------- MQTT

    private void connect() {
        try {
            mMqtt = new MqttAsyncClient(mBroker.deviceUrl(), from(), new MemoryPersistence());
            mMqtt.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    try {
                        mMqtt.subscribe("d:" + mDeviceId, 0);
                    } catch (MqttException e) {
                        // Not connected after all: the next reconnection subscribes again.
                        return;
                    }
                    publish("sd:" + mDeviceId + "/status", connection(1), true);
                    publishStatus();
                }

                @Override
                public void connectionLost(Throwable cause) {
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    byte[] payload = message.getPayload();
                    mExecutor.execute(() -> onMqtt(new String(payload, StandardCharsets.UTF_8)));
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            mMqtt.connect(options()).waitForCompletion(10_000);
        } catch (MqttException e) {
            throw new IllegalStateException("device stand-in cannot reach the broker", e);
        }
    }

    private MqttConnectOptions options() {
        MqttConnectOptions options = new MqttConnectOptions();
        options.setUserName(from());
        options.setPassword(mKey.toCharArray());
        options.setCleanSession(true);
        options.setAutomaticReconnect(true);
        options.setKeepAliveInterval(30);
        options.setWill("sd:" + mDeviceId + "/status", connection(0).toString().getBytes(StandardCharsets.UTF_8), 1, true);
        return options;
    }

    /** The connection report of "sd:<deviceId>/status": its data is a JSON text, {"s":1} or {"s":0}. */
    private JsonObject connection(int s) {
        JsonObject data = new JsonObject();
        data.addProperty("s", s);
        JsonObject o = new JsonObject();
        o.addProperty("from", from());
        o.add("data", new JsonPrimitive(data.toString()));
        return o;
    }

    private void onMqtt(String text) {
        JsonObject command = DeviceState.parse(text);
        if (command == null) return;
        JsonObject baby = mBackend.babyOfDevice(mDeviceId);
        String sender = DeviceState.str(command, "from");
        // Only the family of the baby the device is bound to commands it.
        if (baby == null || sender == null || !sender.startsWith("u:/" + baby.get("familyId").getAsString() + "/")) {
            return;
        }
        for (JsonObject answer : command(command, "mqtt")) publish(sender, answer, false);
    }

    /** Publishes with QoS 0; a retained message with QoS 1, as the broker keeps no other. */
    private void publish(String topic, JsonObject message, boolean retained) {
        MqttAsyncClient client = mMqtt;
        if (client == null || !client.isConnected()) return;
        try {
            client.publish(topic, message.toString().getBytes(StandardCharsets.UTF_8), retained ? 1 : 0, retained);
        } catch (MqttException e) {
            // Lost on the way, as QoS 0 allows.
        }
    }

    /** Goes offline and comes back, as a device restarting does. */
    private void reboot() {
        disconnect();
        try {
            TimeUnit.MILLISECONDS.sleep(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        connect();
    }

    private void disconnect() {
        MqttAsyncClient client = mMqtt;
        mMqtt = null;
        if (client == null) return;
        try {
            if (client.isConnected()) {
                client.publish("sd:" + mDeviceId + "/status", connection(0).toString().getBytes(StandardCharsets.UTF_8), 1, true)
                        .waitForCompletion(2_000);
                client.disconnect().waitForCompletion(2_000);
            }
            client.close();
        } catch (MqttException e) {
            // Already gone.
        }
    }

    // ---------------------------------------------------------------- the app's settings

    /**
     * Stores a setting of the app through its own settings class (com.mibelio.ntt.util.
     * UtSharePreferences), as the back-end stand-in does for "serverAddress".
     */
    public static void storeSetting(String key, String value) {
        try {
            Class<?> prefs = Class.forName("com.mibelio.ntt.util.UtSharePreferences");
            Object instance = prefs.getMethod("getInstance").invoke(null);
            for (Method m : prefs.getMethods()) {
                Class<?>[] types = m.getParameterTypes();
                if (m.getName().equals("put") && types.length == 2 && types[0] == String.class
                        && types[1].isAssignableFrom(String.class)) {
                    m.invoke(instance, key, value);
                    return;
                }
            }
            throw new IllegalStateException("UtSharePreferences has no put(String, String)");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot store " + key, e);
        }
    }

    static JsonElement parseValue(String text) {
        JsonObject o = DeviceState.parse("{\"v\":" + text + "}");
        return o != null ? o.get("v") : new JsonPrimitive(text);
    }
}
