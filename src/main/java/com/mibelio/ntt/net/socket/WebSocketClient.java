/*
 * Owns one socket.io Socket and forwards its connect, disconnect, error and "message" events to an
 * IWebSocketCallback. buildClient() replaces any earlier socket and must run before connect();
 * both transports go through WebSocketClientFactory, so every request carries its headers and TLS
 * setup. An unplanned disconnect, or a connect error, closes the socket and schedules connect() on
 * a Timer after a random 0–29 s delay. After 20 errors without a successful connect, retries stop.
 * mLock serializes connect, disconnect, retry scheduling and cancellation.
 */
package com.mibelio.ntt.net.socket;

import android.content.Context;

import com.mibelio.ntt.net.http.HttpApiHelper;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.client.SocketIOException;
import io.socket.engineio.client.EngineIOException;

import java.io.InputStream;
import java.net.URI;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class WebSocketClient {
    private final Context mContext;
    private static final String TAG = WebSocketClient.class.getSimpleName();
    private Socket mSocket;
    private final IWebSocketCallback mCallback;
    /**
     * Connect errors since the last successful connect; reset only in the connect listener.
     */
    private int mReconnectionCount = 0;
    private Timer mReconnectTimer;
    private final Random mRandom;
    private TimerTask mReconnectTask;
    private Object mLock = new Object();
    /**
     * Set by disconnect() so the disconnect listener does not schedule a retry; cleared on each
     * successful connect.
     */
    private boolean isActiveDisconnect;

    public WebSocketClient(Context context, IWebSocketCallback callback) {
        mContext = context;
        mCallback = callback;
        mRandom = new Random();
    }

    /**
     * Sign-in sets the token twice at once (its answer on the main thread, the token asked for the
     * new user on an io thread): builds run one at a time, so each socket gets its listeners once.
     */
    public synchronized WebSocketClient buildClient(String cert_path, String clientId, String socketUrl, String agent, String accessToken, String version, int ping) {
        try {
            // The stream feeds the factory's keystore; a missing asset or keystore failure is
            // caught below and leaves mSocket as it was.
            InputStream inputStream = mContext.getAssets().open(cert_path);
            LogUtils.d(TAG, "buildClient", clientId, agent, ping, version, socketUrl);
            WebSocketClientFactory socketFactory = new WebSocketClientFactory(clientId, agent, accessToken, ping, version, inputStream);
            IO.Options options = new IO.Options();
            options.webSocketFactory = socketFactory;
            options.callFactory = socketFactory;
            options.transports = new String[] { "websocket", "polling" };
            if (mSocket != null){
                // Listeners are removed first, so the old socket's disconnect does not trigger a
                // retry or onDisconnected().
                mSocket.off();
                mSocket.disconnect();
                mSocket = null;
                LogUtils.d("先清空了上次连接，重新创建连接了！");
            }
            mSocket = IO.socket(URI.create(socketUrl), options);
            registerSocketListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned even on failure so callers can chain connect(), which does nothing while
        // mSocket is null.
        return this;
    }

    public void connect() {
        synchronized (mLock){
            // With no network, no attempt is made and any scheduled retry is cancelled, so nothing
            // reconnects until connect() is called again.
            if (!NetworkUtils.isConnected()) {
                LogUtils.d(TAG, "连接时，网络不通，不需要重新连接");
                stopReconnectTask();//取消重连
                return;
            }
            if (mSocket != null && mSocket.connected()) {
                LogUtils.d(TAG, "连接时，已连接成功,不需要重新连接");
                stopReconnectTask();//取消重连
                return;
            }
            if (mSocket != null) {
                mSocket.connect();
            }
        }

    }

    public void disconnect() {
        synchronized (mLock){
            if (mSocket != null && mSocket.connected()) {
                LogUtils.d(TAG, "连接时，已连接成功,正常断开连接");
                // Set before disconnecting so the disconnect listener sees it and skips the retry.
                isActiveDisconnect = true;
                mSocket.disconnect();
            }
        }

    }

    public boolean isConnect() {
        synchronized (mLock){
            if (mSocket != null){
                return mSocket.connected();
            }
        }
        return false;
    }

    public void send(String msg) {
        send("message", msg);
    }

    public void send(String event, String msg) {
        // Without a socket the failure is reported through onSendCallback(); a successful emit
        // reports nothing.
        if (mSocket == null) {
            if (mCallback != null) {
                mCallback.onSendCallback(false, "socket未创建成功");
            }
            return;
        }
        try {
            // msg must be a JSON object string; otherwise the exception is printed and nothing is
            // sent.
            JSONObject data = new JSONObject(msg);
            LogUtils.d(TAG, "发送消息 ---> event：" + event + " msg：" + msg);
            mSocket.emit(event, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerSocketListener() {
        mSocket.on(Socket.EVENT_CONNECT, args -> {
            LogUtils.d(TAG, "成功连接：时间戳 -> " + System.currentTimeMillis() + " 状态：" + mSocket.connected());
            isActiveDisconnect = false;
            if (mCallback != null) {
                mCallback.onConnected();
            }
            // Cancels a pending retry; because the socket is now connected, stopReconnectTask()
            // leaves it open.
            stopReconnectTask();//取消重连
            mReconnectionCount = 0;//连接成功后，重连次数置空
        });
        mSocket.on(Socket.EVENT_DISCONNECT, args -> {
            LogUtils.d(TAG, "连接断开：时间戳" + System.currentTimeMillis() +" 是否主动断开状态：" + isActiveDisconnect);
            // Only unplanned drops retry; onDisconnected() is called in both cases.
            if (!isActiveDisconnect){
                mSocket.close();
                reconnect(false);
            }
            if (mCallback != null) {
                mCallback.onDisconnected();
            }
        });
        mSocket.on(Socket.EVENT_CONNECT_ERROR, args -> {
            LogUtils.d("连接异常！重连次数 -> " + mReconnectionCount);
            boolean isTokenInvalid = false;
            String msg = "";
            // Example: the twentieth error raises the counter to 20; the twenty-first stops
            // retries and returns without calling onConnectError().
            if (mReconnectionCount >= 20) {
                stopReconnectTask();//取消重连
                return;
            }
            if (args[0] instanceof SocketIOException) {
                SocketIOException socketIOException = (SocketIOException) args[0];
                socketIOException.printStackTrace();
                msg = socketIOException.getMessage();
                LogUtils.d(TAG,"SocketIOException 异常");
            } else if(args[0] instanceof EngineIOException){
                EngineIOException engineIOException = (EngineIOException) args[0];
                engineIOException.printStackTrace();
                msg = engineIOException.code + "，" + engineIOException.transport;
                LogUtils.d(TAG,"EngineIOException 异常");
                // Engine-level errors are treated as a possibly expired token, so the retry may
                // start a token refresh.
                isTokenInvalid = true;
            }else if (args[0] instanceof Exception){
                Exception exception = (Exception) args[0];
                exception.printStackTrace();
                msg = exception.getMessage();
                LogUtils.d(TAG,"Exception 异常");
            }
            mReconnectionCount++;
            LogUtils.d(TAG, "连接错误：" + msg, isTokenInvalid);
            if (mCallback != null) {
                mCallback.onConnectError(msg);
            }
            reconnect(isTokenInvalid);
        });
        mSocket.on("message", args -> {
            if (args.length <= 0) {
                return;
            }
            String msg = "";
            // Payloads other than a JSONObject or String reach onReceive() as an empty string.
            if (args[0] instanceof JSONObject) {
                msg = args[0].toString();
            } else if (args[0] instanceof String) {
                msg = args[0].toString();
            }
            LogUtils.d(TAG, "接收到消息：" + msg);
            if (mCallback != null) {
                mCallback.onReceive(msg);
            }
        });
        mSocket.on("ping", args -> {
            LogUtils.d(TAG, "发送PING 时间---> " + System.currentTimeMillis());
        });
        mSocket.on("pong", args -> {
            LogUtils.d(TAG, "接受到PONG 时间 --->" + System.currentTimeMillis());
        });
        mSocket.on("reconnect", args -> {
            LogUtils.d(TAG, "重连成功 --->" + mSocket.connected());

        });
    }


    /**
     * 随机延迟 0~29 秒后重新连接
     */
    private void reconnect(boolean isTokenInvalid) {
        synchronized (mLock){
            if (mSocket != null) {
                mSocket.close();
            }
            // A new Timer on each call; its task runs on that Timer's own thread.
            mReconnectTimer = new Timer();
            // Example: nextInt(30) returns 17 → the task runs 17000 ms later; 0 schedules it
            // immediately.
            long delaySeconds = mRandom.nextInt(30);
            mReconnectTask = new TimerTask() {
                @Override
                public void run() {
                    LogUtils.d(TAG, "WebSocket启动重新连接");
                    connect();
                    // A refresh is requested when the socket is not connected right after connect()
                    // returns.
                    if (isTokenInvalid && !mSocket.connected()){
                        LogUtils.d("webSocket token失效 开始重连");
                        HttpApiHelper.getInstance().startRefreshTokenTask();
                    }
                }
            };
            LogUtils.d(TAG, "第" + delaySeconds + "秒后进行重新连接");
            if (mReconnectTimer != null) {
                mReconnectTimer.schedule(mReconnectTask, 1000 * delaySeconds);
            }
        }

    }

    /**
     * Cancels the timer and task, then disconnects a socket that exists but is not connected.
     */
    private void stopReconnectTask() {
        synchronized (mLock){
            LogUtils.d(TAG, "停止定时重连任务");
            if (mReconnectTimer != null) {
                mReconnectTimer.cancel();
                mReconnectTimer.purge();
                mReconnectTimer = null;
            }
            if (mReconnectTask != null) {
                mReconnectTask.cancel();
                mReconnectTask = null;
            }
            LogUtils.d("是否连接成功 -> " + (mSocket != null && mSocket.connected()));
            if (mSocket != null && !mSocket.connected()){
                mSocket.disconnect();
            }
        }

    }

}
