package standin.push;

import android.content.Context;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.HandshakeData;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.transport.NamespaceClient;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonObject;

import io.netty.channel.ChannelPipeline;
import io.netty.handler.ssl.SslHandler;
import io.netty.util.internal.ThreadExecutorMap;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.TrustManagerFactory;

import standin.backend.BackendState;
import standin.device.DeviceStandIn;

/*
 * Stand-in for the app's push server, the socket.io host that UtConfig.getWebSocketUrl names: the
 * served socket.io server netty-socketio (Engine.IO 3, as the app's socket.io-client 1.0 speaks),
 * run in-process on 127.0.0.1. TLS both ways with the keystore that the app ships
 * (assets/push_cert.bks): its key and certificate, made for push.service.example, serve the server
 * and the app alike, and each side trusts that certificate. The tests' hosts file (src/test/hosts)
 * resolves push.service.example to loopback. A connection gets in when its "Authorization" header
 * carries a token that the back-end stand-in issued to the user its "ClientId" header names. On
 * the namespace "/notify" it emits to that user the "message"s queued for them (at once, and to
 * each client of theirs that joins that namespace; one whose "confirm" is true stays queued until
 * the app sends a "confirm" with its id, any other until it is sent) and keeps the ids of the
 * "confirm"s. pointApp() stores its address as the app's "pushServer" setting; reset() starts its
 * queues anew for a new app.
 */
public final class PushStandIn {

    private static final String HOST = "push.service.example";
    private static PushStandIn sRunning;

    private final BackendState mState;
    private final ObjectMapper mJson = new ObjectMapper();
    private SocketIOServer mServer;
    private SocketIONamespace mNotify;
    private int mPort;
    private int mNextId = 1;
    /** The connections made since the last reset(), with their users: only they are sent to. */
    private final Map<UUID, Long> mClients = new HashMap<>();
    private final Map<Long, List<Map<?, ?>>> mQueued = new HashMap<>();
    private final Map<Long, List<String>> mConfirmed = new HashMap<>();

    private PushStandIn(BackendState state) {
        mState = state;
    }

    /** Starts the server with the app's keystore asset, or returns the one already running. */
    public static synchronized PushStandIn start(BackendState state, Context app) {
        if (sRunning == null) {
            PushStandIn standIn = new PushStandIn(state);
            try (InputStream keystore = app.getAssets().open("push_cert.bks")) {
                standIn.open(keystore);
            } catch (IOException | GeneralSecurityException e) {
                throw new IllegalStateException("push stand-in cannot start", e);
            }
            sRunning = standIn;
        }
        return sRunning;
    }

    /** The running server, or null. */
    public static synchronized PushStandIn running() {
        return sRunning;
    }

    private void open(InputStream keystore) throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        store.load(keystore, "KEYSTORE_PASSWORD".toCharArray());
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, "KEY_PASSWORD".toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            mPort = free.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(mPort);
        config.setBossThreads(1);
        config.setWorkerThreads(2);
        config.setAuthorizationListener(this::authorized);
        mServer = new SocketIOServer(config);
        // The key's password differs from the keystore's, which netty-socketio's own TLS set-up
        // does not take: the TLS handler comes from the context made above.
        mServer.setPipelineFactory(new SocketIOChannelInitializer() {
            @Override
            protected void addSslHandler(ChannelPipeline pipeline) {
                SSLEngine engine = tls.createSSLEngine();
                engine.setUseClientMode(false);
                engine.setNeedClientAuth(true);
                pipeline.addLast(SSL_HANDLER, new SslHandler(engine));
            }
        });
        mNotify = mServer.addNamespace("/notify");
        mNotify.addConnectListener(this::onConnect);
        mNotify.addDisconnectListener(client -> {
            synchronized (this) {
                mClients.remove(client.getSessionId());
            }
        });
        mNotify.addEventListener("confirm", Map.class, (client, data, ack) -> {
            synchronized (this) {
                Long uid = mClients.get(client.getSessionId());
                if (uid != null && data.get("id") != null) {
                    mConfirmed.computeIfAbsent(uid, k -> new ArrayList<>()).add(String.valueOf(data.get("id")));
                    mQueued.getOrDefault(uid, new ArrayList<>()).removeIf(m -> String.valueOf(data.get("id")).equals(m.get("id")));
                }
            }
        });
        mServer.start();
    }

    /** The user whose issued token the "Authorization" header carries and "ClientId" names, or -1. */
    private long userOf(HandshakeData handshake) {
        long uid = mState.userOfAuthorization(handshake.getHttpHeaders().get("Authorization"));
        return uid > 0 && String.valueOf(uid).equals(handshake.getHttpHeaders().get("ClientId")) ? uid : -1;
    }

    private boolean authorized(HandshakeData handshake) {
        return userOf(handshake) > 0;
    }

    /**
     * netty-socketio calls this before it answers the client's join of the namespace, and what is
     * sent here would reach the client ahead of that answer: the connection's event loop runs
     * joined() once the answer is out (to a client gone by then nothing goes; its queue stays).
     */
    private void onConnect(SocketIOClient client) {
        ThreadExecutorMap.currentExecutor().execute(() -> joined(client));
    }

    private synchronized void joined(SocketIOClient client) {
        if (!client.isChannelOpen()) return;
        long uid = userOf(client.getHandshakeData()); // authorized() let only a known user in
        mClients.put(client.getSessionId(), uid);
        List<Map<?, ?>> queued = mQueued.getOrDefault(uid, new ArrayList<>());
        queued.forEach(m -> client.sendEvent("message", m));
        queued.removeIf(m -> !Boolean.TRUE.equals(m.get("confirm")));
    }

    /** Closes the connections still open, each as a server that ends it does. */
    public void closeConnections() {
        for (SocketIOClient client : mServer.getAllClients()) ((NamespaceClient) client).getBaseClient().disconnect();
    }

    /** The address the app connects to, e.g. "https://push.service.example:40123/notify". */
    public String url() {
        return "https://" + HOST + ":" + mPort + "/notify";
    }

    /** Stores this server's address as the app's "pushServer" setting (UtConfig.getWebSocketUrl). */
    public void pointApp() {
        DeviceStandIn.storeSetting("pushServer", url());
    }

    /**
     * Forgets the queues, the confirms and the connections of an earlier app; those connections
     * stay open but are sent nothing more.
     */
    public synchronized void reset() {
        mClients.clear();
        mQueued.clear();
        mConfirmed.clear();
    }

    /**
     * Queues a message for the user (its fields as the app reads them: type, style, title, fade,
     * endTime, confirm, payload) under a new id, which it returns. It goes out at once to the
     * user's connections, else once the user has next joined "/notify"; one whose confirm is true
     * goes again to each connection that joins until the app confirms it.
     */
    public synchronized String queue(long uid, JsonObject message) {
        JsonObject copy = message.deepCopy();
        String id = "push" + mNextId++;
        copy.addProperty("id", id);
        Map<?, ?> event;
        try {
            event = mJson.readValue(copy.toString(), Map.class);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        boolean sent = false;
        for (Map.Entry<UUID, Long> c : mClients.entrySet()) {
            SocketIOClient client = c.getValue() == uid ? mNotify.getClient(c.getKey()) : null;
            if (client == null) continue;
            client.sendEvent("message", event);
            sent = true;
        }
        if (!sent || Boolean.TRUE.equals(event.get("confirm"))) mQueued.computeIfAbsent(uid, k -> new ArrayList<>()).add(event);
        return id;
    }

    /** Whether the user has a connection open since the last reset(). */
    public synchronized boolean connected(long uid) {
        return mClients.containsValue(uid);
    }

    /** The ids of the messages the user's app confirmed, in order. */
    public synchronized List<String> confirmed(long uid) {
        return new ArrayList<>(mConfirmed.getOrDefault(uid, List.of()));
    }
}
