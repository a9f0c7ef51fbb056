package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
 * Stand-in for the app's back end: the API host and the gateway host that UtConfig names (the
 * paths of the Retrofit services BenewService, IBenewService and ITokenService). A small HTTP
 * server on 127.0.0.1 that keeps in memory (BackendState) what the app sends and answers from it;
 * the releases' files download from a host of their own (FileHost).
 * start() runs it once per process; pointApp() stores its address as the app's "serverAddress"
 * setting, which UtConfig reads the first time it is used.
 */
public final class BackendStandIn {

    /** A route's answer: its JSON payload, or raw bytes with a content type. */
    interface Handler {
        Object handle(Call call);
    }

    static final class Binary {
        final String contentType;
        final byte[] bytes;

        Binary(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final String kind;
        final boolean envelope;
        final String template;
        Handler handler;

        Route(String method, String template, String kind, boolean envelope) {
            this.method = method;
            this.template = template;
            // As a request's path, a template is matched without its trailing slash ("/v6/music/announcers/").
            this.segments = template.substring(1).replaceAll("/$", "").split("/", -1);
            this.kind = kind;
            this.envelope = envelope;
        }

        int variables() {
            int n = 0;
            for (String s : segments) if (s.startsWith("{")) n++;
            return n;
        }
    }

    private static BackendStandIn sRunning;

    private final Gson mGson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final BackendState mState = new BackendState();
    private final List<Route> mRoutes = new ArrayList<>();
    private HttpServer mServer;
    private ExecutorService mExecutor;
    private FileHost mFiles;
    private String mUrl;

    /** Starts the server on a free loopback port, or returns the one already running. */
    public static synchronized BackendStandIn start() {
        if (sRunning == null) {
            BackendStandIn standIn = new BackendStandIn();
            standIn.open();
            sRunning = standIn;
        }
        return sRunning;
    }

    /** The running server, or null. */
    public static synchronized BackendStandIn running() {
        return sRunning;
    }

    private BackendStandIn() {
        for (String line : ApiRoutes.ROUTES) {
            String[] p = line.split(" ");
            mRoutes.add(new Route(p[0], p[1], p[2], "E".equals(p[3])));
        }
        new AccountApi(mState).register(this);
        new ContentApi(mState).register(this);
        new DeviceApi(mState).register(this);
        new CommentApi(mState).register(this);
        new ImApi(mState).register(this);
    }

    private void open() {
        try {
            mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            mFiles = new FileHost(mState);
        } catch (IOException e) {
            throw new IllegalStateException("back-end stand-in cannot listen", e);
        }
        mExecutor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-standin");
            t.setDaemon(true);
            return t;
        });
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::serve);
        mServer.start();
        mUrl = "http://127.0.0.1:" + mServer.getAddress().getPort();
        mState.setBaseUrl(mUrl);
        mState.setFileUrl(mFiles.url());
    }

    public static synchronized void stop() {
        if (sRunning != null) {
            sRunning.mServer.stop(0);
            sRunning.mExecutor.shutdownNow();
            try {
                sRunning.mFiles.stop();
            } catch (IOException e) {
                // Already closed.
            }
            sRunning = null;
        }
    }

    /** The address the app is pointed at, e.g. "http://127.0.0.1:40123". */
    public String url() {
        return mUrl;
    }

    /** The address of the host the releases' files download from (FileHost). */
    public String fileUrl() {
        return mFiles.url();
    }

    public BackendState state() {
        return mState;
    }

    /** The last SMS code the stand-in "sent" to this phone number, or null. */
    public String smsCode(String phoneNumber) {
        return mState.smsCode(phoneNumber);
    }

    /**
     * Stores this server's address as the app's "serverAddress" setting, through the app's own
     * settings class (com.mibelio.ntt.util.UtSharePreferences). UtConfig reads it once, when it is
     * first used, so call this before the app starts talking to its server.
     */
    public void pointApp() {
        try {
            Class<?> prefs = Class.forName("com.mibelio.ntt.util.UtSharePreferences");
            Object instance = prefs.getMethod("getInstance").invoke(null);
            for (Method m : prefs.getMethods()) {
                Class<?>[] types = m.getParameterTypes();
                if (m.getName().equals("put") && types.length == 2 && types[0] == String.class
                        && types[1].isAssignableFrom(String.class)) {
                    m.invoke(instance, "serverAddress", mUrl);
                    return;
                }
            }
            throw new IllegalStateException("UtSharePreferences has no put(String, String)");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot store serverAddress", e);
        }
    }

    /**
     * Makes a route whose data the stand-in keeps nothing of (discover menus, comments...) answer
     * what a test supplies; null gives the route back its kept-generic answer. For tests.
     */
    public void answer(String route, JsonElement payload) {
        on(route, payload == null ? null : c -> payload.deepCopy());
    }

    /**
     * Runs the action while the stand-in answers nothing: what the app asks meanwhile waits and is
     * answered once the action has run, as over a slow network. For tests.
     */
    public void holdingAnswers(Runnable action) {
        synchronized (mState) {
            action.run();
        }
    }

    // ---------------------------------------------------------------- routing

    /** Gives the route "METHOD /path/{name}" its own handler; routes not in ApiRoutes are added. */
    void on(String route, Handler handler) {
        String[] p = route.split(" ", 2);
        for (Route r : mRoutes) {
            if (r.method.equals(p[0]) && r.template.equals(p[1])) {
                r.handler = handler;
                return;
            }
        }
        Route r = new Route(p[0], p[1], "OBJECT", false);
        r.handler = handler;
        mRoutes.add(r);
    }

    private Route match(String method, String[] segments, Map<String, String> values) {
        Route best = null;
        Map<String, String> bestValues = null;
        for (Route r : mRoutes) {
            if (!r.method.equals(method) || r.segments.length != segments.length) continue;
            Map<String, String> v = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < segments.length && ok; i++) {
                String s = r.segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    if (segments[i].isEmpty()) ok = false;
                    else v.put(s.substring(1, s.length() - 1), segments[i]);
                } else if (!s.equals(segments[i])) {
                    ok = false;
                }
            }
            // A literal segment beats a path value: "albums/listByUids/new" is not "albums/{uid}/new".
            if (ok && (best == null || r.variables() < best.variables())) {
                best = r;
                bestValues = v;
            }
        }
        if (bestValues != null) values.putAll(bestValues);
        return best;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getRawPath();
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            byte[] raw = readAll(exchange.getRequestBody());
            JsonElement body = parseBody(raw, exchange.getRequestHeaders().getFirst("Content-Type"));
            long uid = mState.userOfAuthorization(exchange.getRequestHeaders().getFirst("Authorization"));

            String[] segments = path.substring(1).split("/", -1);
            for (int i = 0; i < segments.length; i++) segments[i] = decode(segments[i]);
            Map<String, String> values = new HashMap<>();
            Route route = match(method, segments, values);
            if (route == null) {
                send(exchange, 404, error(404, "no such path: " + method + " " + path));
                return;
            }
            Call call = new Call(method, path, values, query, body, uid);
            Object payload;
            try {
                if (!route.template.startsWith("/standin/") && !route.template.equals("/oauth/token") && uid < 0) {
                    throw new ApiException(401, "Unauthorized");
                }
                // A forced release turns away an older app's calls, all but the release's own (HttpCode.SERVICE_FORCE_UPGRADE).
                if (!route.template.startsWith("/standin/") && !route.template.equals("/oauth/token") && !route.template.contains("/version/")
                        && mState.mustUpgrade(exchange.getRequestHeaders().getFirst("User-Agent"))) {
                    throw new ApiException(555, "当前版本过低,请将App升级到最新版本");
                }
                synchronized (mState) {
                    payload = route.handler != null ? route.handler.handle(call) : generic(route, call);
                }
            } catch (ApiException e) {
                if (route.envelope) {
                    JsonObject env = new JsonObject();
                    env.addProperty("code", e.code);
                    env.addProperty("message", e.getMessage());
                    env.add("data", JsonNull.INSTANCE);
                    send(exchange, 200, env);
                } else {
                    send(exchange, e.code, error(e.code, e.getMessage()));
                }
                return;
            }
            if (payload instanceof Binary) {
                Binary b = (Binary) payload;
                exchange.getResponseHeaders().set("Content-Type", b.contentType);
                exchange.sendResponseHeaders(200, b.bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(b.bytes);
                }
                return;
            }
            JsonElement data = payload == null ? JsonNull.INSTANCE
                    : payload instanceof JsonElement ? (JsonElement) payload : mGson.toJsonTree(payload);
            if (route.envelope) {
                JsonObject env = new JsonObject();
                env.addProperty("code", 200);
                env.addProperty("message", "success");
                env.add("data", data);
                data = env;
            }
            send(exchange, 200, data);
        } catch (RuntimeException e) {
            send(exchange, 500, error(500, String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    /**
     * Routes without a handler of their own keep what the app sends, per path (and per baby and
     * device when the query names them): POST, PUT and PATCH merge the body into what is kept,
     * GET answers it (an empty object, list or false before anything was sent), DELETE drops it.
     */
    private Object generic(Route route, Call call) {
        String key = route.kind + " " + call.path + " baby=" + call.query("babyId") + " device=" + call.query("deviceId");
        JsonElement kept = mState.stored(key);
        switch (call.method) {
            case "GET":
                if (kept != null) return kept;
                if ("LIST".equals(route.kind)) return new JsonArray();
                if ("BOOL".equals(route.kind)) return new JsonPrimitive(false);
                if ("BODY".equals(route.kind)) return new JsonObject();
                return route.envelope && !"OBJECT".equals(route.kind) ? JsonNull.INSTANCE : new JsonObject();
            case "DELETE":
                mState.store(key, null);
                return "BOOL".equals(route.kind) ? new JsonPrimitive(true) : new JsonObject();
            default:
                JsonElement merged = call.body.deepCopy();
                if (kept != null && kept.isJsonObject() && merged.isJsonObject()) {
                    JsonObject m = kept.getAsJsonObject().deepCopy();
                    for (Map.Entry<String, JsonElement> e : merged.getAsJsonObject().entrySet()) m.add(e.getKey(), e.getValue());
                    merged = m;
                }
                // A GET of the same path reads back what was sent here.
                mState.store(key, merged);
                mState.store("OBJECT " + call.path + " baby=" + call.query("babyId") + " device=" + call.query("deviceId"), merged);
                if ("BOOL".equals(route.kind)) return new JsonPrimitive(true);
                if ("LIST".equals(route.kind)) return merged.isJsonArray() ? merged : new JsonArray();
                return merged.isJsonObject() ? merged : new JsonObject();
        }
    }

    // ---------------------------------------------------------------- plumbing

    private static JsonObject error(int code, String detail) {
        JsonObject e = new JsonObject();
        e.addProperty("error", code);
        e.addProperty("detail", detail);
        return e;
    }

    private void send(HttpExchange exchange, int status, JsonElement json) throws IOException {
        byte[] bytes = mGson.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static JsonElement parseBody(byte[] raw, String contentType) {
        if (raw.length == 0) return JsonNull.INSTANCE;
        String text = new String(raw, StandardCharsets.UTF_8);
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            JsonObject form = new JsonObject();
            for (Map.Entry<String, String> e : parseForm(text).entrySet()) form.addProperty(e.getKey(), e.getValue());
            return form;
        }
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return new JsonPrimitive(text);
        }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            map.put(k, v);
        }
        return map;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
