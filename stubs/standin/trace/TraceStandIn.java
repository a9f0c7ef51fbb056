package standin.trace;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import standin.device.DeviceStandIn;

/*
 * Stand-in for the map vendor's track web service (UtConfig.getTraceServer), which the devices
 * report their places to. A small HTTP server on 127.0.0.1 that answers "GET /api/v3/track/gettrack"
 * (service_id, entity_name = the device id, start_time, end_time in seconds, page_index,
 * page_size) with the places where that device stand-in has been in the span (DeviceState.places),
 * and "GET /api/v3/track/getlatestpoint" with the last of them, in the shape TrajectoryEntity
 * reads. start() runs it once per process; pointApp() stores its address as the app's
 * "traceServer" setting.
 */
public final class TraceStandIn {

    private static TraceStandIn sRunning;

    private String mUrl;

    /** Starts the server on a free loopback port, or returns the one already running. */
    public static synchronized TraceStandIn start() {
        if (sRunning == null) {
            TraceStandIn standIn = new TraceStandIn();
            standIn.open();
            sRunning = standIn;
        }
        return sRunning;
    }

    private void open() {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("trace stand-in cannot listen", e);
        }
        server.setExecutor(Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "trace-standin");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/api/v3/track/gettrack", this::getTrack);
        server.createContext("/api/v3/track/getlatestpoint", this::getTrack);
        server.start();
        mUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Stores this server's address as the app's "traceServer" setting (UtSharePreferences). */
    public void pointApp() {
        DeviceStandIn.storeSetting("traceServer", mUrl);
    }

    private void getTrack(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            DeviceStandIn device = DeviceStandIn.running(Long.parseLong(q.get("entity_name")));
            if (device == null) {
                answer.addProperty("status", 3003);
                answer.addProperty("message", "entity不存在");
            } else {
                JsonArray all = device.state().places(Long.parseLong(q.getOrDefault("start_time", "0")), Long.parseLong(q.getOrDefault("end_time", "" + Long.MAX_VALUE)));
                int size = q.containsKey("page_size") ? Integer.parseInt(q.get("page_size")) : 100;
                int from = (q.containsKey("page_index") ? Integer.parseInt(q.get("page_index")) - 1 : 0) * size;
                JsonArray page = new JsonArray();
                for (int i = Math.max(0, from); i < Math.min(all.size(), from + size); i++) page.add(all.get(i));
                answer.addProperty("status", 0);
                answer.addProperty("message", "成功");
                answer.addProperty("total", all.size());
                answer.addProperty("size", page.size());
                answer.add("points", page);
                if (all.size() > 0) answer.add("latest_point", all.get(all.size() - 1));
            }
        } catch (RuntimeException e) {
            answer.addProperty("status", 2);
            answer.addProperty("message", "参数错误");
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }
}
