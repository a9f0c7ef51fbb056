package standin.device;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * Stand-in for the device's LAN side (the app's net/udp): UDP on a loopback address of the device's
 * own (127.0.x.y, from its id, as each device on a LAN has its own address), port 8080, where the
 * app sends its LAN commands and, with its broadcast address pointed at that address, its broadcasts.
 * It answers to the sender's address, at the port the request names ("port") or else the last one
 * named. Requests: "/discovery?...&port=P" -> "/discovery?data={"deviceId":...}";
 * "/playInfo?port=P..." -> "/playInfo?data=<play info>"; "/playCtrl?<key>=<value>" (the command
 * "playCtrl" with subCmd key, "mode" being "single") -> the new play info; "/upgradeInfo?port=P" and
 * "/upgrade?port=P&data={...}" -> "/upgradeInfo?data=..."; "/debugBaseInfo?port=P" and
 * "/debugInfo?block=N&port=P" -> the device's debug info and one block of its log; and the JSON
 * commands, answered in JSON (play info always in the "/playInfo?data=" form the app reads).
 */
final class DeviceLan implements Runnable {

    /** The port the app sends to (LANSendClient). */
    static final int PORT = 8080;
    /** Log lines in one block of debug info. */
    private static final int BLOCK_LINES = 20;

    private final DeviceStandIn mDevice;
    private DatagramSocket mSocket;
    private InetAddress mPeer;
    private int mPeerPort;

    DeviceLan(DeviceStandIn device) {
        mDevice = device;
    }

    /** Starts listening; false when another device already listens at its address. */
    boolean open() {
        try {
            mSocket = new DatagramSocket(new InetSocketAddress(address(), PORT));
        } catch (SocketException e) {
            return false;
        }
        Thread t = new Thread(this, "device-standin-lan-" + mDevice.deviceId());
        t.setDaemon(true);
        t.start();
        return true;
    }

    /** The device's own loopback address: 127.0.x.y, x and y the low bytes of its id. */
    InetAddress address() {
        long id = mDevice.deviceId();
        try {
            return InetAddress.getByAddress(new byte[]{127, 0, (byte) (id >> 8), (byte) id});
        } catch (UnknownHostException e) {
            throw new IllegalStateException(e);
        }
    }

    void close() {
        if (mSocket != null) mSocket.close();
    }

    @Override
    public void run() {
        byte[] buffer = new byte[16 * 1024];
        while (!mSocket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                mSocket.receive(packet);
            } catch (IOException e) {
                return;
            }
            String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).trim();
            try {
                onRequest(text, packet.getAddress());
            } catch (RuntimeException e) {
                // A request the device cannot read gets no answer.
            }
        }
    }

    private void onRequest(String text, InetAddress sender) {
        if (text.startsWith("{")) {
            JsonObject command = DeviceState.parse(text);
            if (command == null) return;
            remember(sender, command.has("port") ? command.get("port").getAsInt() : 0);
            answer(mDevice.command(command, "lan"), false);
            return;
        }
        if (!text.startsWith("/")) return;
        int q = text.indexOf('?');
        String path = q < 0 ? text : text.substring(0, q);
        Map<String, String> params = params(q < 0 ? "" : text.substring(q + 1));
        remember(sender, params.containsKey("port") && !params.get("port").isEmpty() ? Integer.parseInt(params.get("port")) : 0);
        DeviceState state = mDevice.state();
        switch (path) {
            case "/discovery": {
                JsonObject found = new JsonObject();
                found.addProperty("deviceId", mDevice.deviceId());
                send("/discovery?data=" + found);
                break;
            }
            case "/playInfo":
                answer(mDevice.command(command("playInfo", null, null), "lan"), true);
                break;
            case "/upgradeInfo":
                answer(mDevice.command(command("upgradeInfo", null, null), "lan"), true);
                break;
            case "/upgrade":
                answer(mDevice.command(command("upgrade", null, params.get("data")), "lan"), true);
                break;
            case "/playCtrl": {
                // One key; its value runs to the end (a list is JSON text that may hold '&').
                String query = q < 0 ? "" : text.substring(q + 1);
                int eq = query.indexOf('=');
                String key = eq < 0 ? query : query.substring(0, eq);
                String value = eq < 0 ? "" : query.substring(eq + 1);
                answer(mDevice.command(command("playCtrl", "mode".equals(key) ? "single" : key, value), "lan"), true);
                break;
            }
            case "/debugBaseInfo":
                send("/debugBaseInfo?data=" + state.debugBaseInfo(BLOCK_LINES));
                break;
            case "/debugInfo":
                if (params.containsKey("block")) {
                    send("/debugInfo?data=" + state.debugInfo(Integer.parseInt(params.get("block")), BLOCK_LINES));
                }
                break;
            default:
                // "/binding" and the end of a debug transfer need no answer.
                break;
        }
    }

    private static JsonObject command(String cmd, String subCmd, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("cmd", cmd);
        if (subCmd != null) o.addProperty("subCmd", subCmd);
        if (value != null) o.add("data", DeviceStandIn.parseValue(value));
        return o;
    }

    /** "a=1&b=2"; a "data" value runs to the end, as it is JSON text that may hold '&'. */
    private static Map<String, String> params(String query) {
        Map<String, String> out = new HashMap<>();
        int i = 0;
        while (i < query.length()) {
            int eq = query.indexOf('=', i);
            int amp = query.indexOf('&', i);
            if (eq < 0 || (amp >= 0 && amp < eq)) {
                i = amp < 0 ? query.length() : amp + 1;
                continue;
            }
            String key = query.substring(i, eq);
            int end = key.equals("data") || amp < 0 ? query.length() : amp;
            out.put(key, query.substring(eq + 1, end));
            i = end + 1;
        }
        return out;
    }

    private synchronized void remember(InetAddress sender, int port) {
        mPeer = sender;
        if (port > 0) mPeerPort = port;
    }

    private void answer(List<JsonObject> answers, boolean queryForm) {
        for (JsonObject a : answers) {
            String cmd = DeviceState.str(a, "cmd");
            if ("playInfo".equals(cmd) || (queryForm && "upgradeInfo".equals(cmd))) {
                send("/" + cmd + "?data=" + a.get("data"));
            } else {
                send(a.toString());
            }
        }
    }

    private synchronized void send(String text) {
        if (mPeer == null || mPeerPort <= 0) return;
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        try {
            mSocket.send(new DatagramPacket(bytes, bytes.length, mPeer, mPeerPort));
        } catch (IOException e) {
            // Lost, as UDP may lose it.
        }
    }
}
