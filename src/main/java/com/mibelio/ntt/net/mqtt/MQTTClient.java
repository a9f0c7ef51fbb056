/*
 * Keeps one Paho MQTT async connection alive over TLS for a set of topics and reports connection,
 * disconnect and message events to an IMQTTMessageListener. Callers run init first to build the
 * client, can set a password, then call startConnect with topics. Every connect attempt runs on a
 * single-thread scheduled executor that calls doConnect every 15 seconds until a subscribe
 * succeeds and closes it. Two flags steer that loop: mIsConnecting covers the span from connect
 * start to the subscribe outcome, and mSubscribeFailed makes the next run resubscribe instead of
 * reconnecting. Lost connections, rejected subscribes, failed connects and sends while offline all
 * lead back into startReconnectTask.
 */
package com.mibelio.ntt.net.mqtt;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * 操作MQTT客户端相关的
 */

public class MQTTClient {

    public static final String NLOGGER_TAG = "MQTT调试";

    /**
     * Period of the reconnect task: after its first delayed run, doConnect repeats every 15
     * seconds until closeReconnectTask stops it.
     */
    private static final int RECONNECT_INTERVAL = 15;//重连间隔（秒）
    /**
     * This keep-alive and the connect timeout below go into MqttConnectOptions, so they only take
     * effect when the options are next built.
     */
    private static final int KEEP_ALIVE_INTERVAL = 60;//心跳间隔（秒）
    private static final int CONNECT_TIME_OUT = 30;//连接超时（秒）

    private String mClientId;
    private String mUsername;//用户名
    /**
     * Created by the first init call and reused after that; while it is null, isConnect returns
     * false and startConnect does nothing.
     */
    private MqttAsyncClient mMqttAsyncClient;
    /**
     * Built lazily by getMqttConnectOptions and cached; init sets it back to null so the next
     * connect picks up the current user name and password.
     */
    private MqttConnectOptions mMqttConnectOptions;
    private String mMQTTPassword;
    /**
     * Topics to subscribe after every connect; startConnect stores a copy, and a null or empty
     * value stops startReconnectTask from scheduling anything.
     */
    private String[] mTopic;
    private IMQTTMessageListener mMQTTMessageListener;
    /**
     * True from the moment doConnect starts a connect or resubscribe until the subscribe succeeds
     * or fails or the connect fails; while it is true, doConnect and startReconnectTask do
     * nothing.
     */
    private boolean mIsConnecting = false;
    /**
     * Set when the broker rejects a subscribe; the next doConnect run then resubscribes on the
     * live connection instead of reconnecting.
     */
    private boolean mSubscribeFailed = false;
    /**
     * Non-null exactly while a reconnect task exists: startReconnectTask creates it and
     * closeReconnectTask shuts it down and nulls it.
     */
    private ScheduledExecutorService mReconnectExecutor;

    public MQTTClient() {

    }

    /**
     * 初始化
     *
     * @param serverUrl                 mqtt的服务器地址
     * @param clientId                  clientId
     * @param userName                  用户名，
     * @param messageArrivedListener    消息回调
     */
    public void init(String serverUrl, String clientId, String userName, IMQTTMessageListener messageArrivedListener) {
        // A repeated call with the same client id changes nothing, not even the listener or user
        // name; a null clientId throws here.
        if (clientId.equals(mClientId)) {
            return;
        }

        LogUtils.d("MQTTClientProxy 初始化 clientId:" + clientId);
        mClientId = clientId;
        mUsername = userName;
        mMQTTMessageListener = messageArrivedListener;

        try {
            // Dropping the cached options makes the next connect rebuild them with the new user
            // name and the current password.
            mMqttConnectOptions = null;

            // The client, with its server URL and client id, is built only on the first call;
            // later calls with another id keep this client and only replace the stored fields.
            if (mMqttAsyncClient == null) {
                // host为主机名，clientid即连接MQTT的客户端ID，一般以客户端唯一标识符表示，MemoryPersistence设置clientid的保存形式，默认为以内存保存
                mMqttAsyncClient = new MqttAsyncClient(serverUrl, clientId, new MemoryPersistence());

                // 设置回调
                mMqttAsyncClient.setCallback(mqttCallback);
            }
            LogUtils.d("异步初始化客户端：" + mMqttAsyncClient);
            writeNLoggerDebug("初始化");

        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    public void setMQTTPassword(String mqttPassword) {
        mMQTTPassword = mqttPassword;
    }

    /**
     * Registered on the client in init; Paho calls it for lost connections, incoming messages and
     * finished deliveries.
     */
    private final MqttCallback mqttCallback = new MqttCallback() {
        @Override
        public void connectionLost(Throwable throwable) {
            throwable.printStackTrace();
            if (throwable instanceof MqttException) {
                MqttException mqttException = (MqttException) throwable;
                // Uses the wrapped cause's message when there is one, else the exception's own
                // text.
                String causeMessage = mqttException.getCause() != null ? mqttException.getCause().getLocalizedMessage() : mqttException.getLocalizedMessage();
                LogUtils.e("MQTT 失去连接 message:" + causeMessage + " reasonCode: " + mqttException.getReasonCode());
                writeNLoggerError("失去连接 message:" + causeMessage + " reasonCode: " + mqttException.getReasonCode());
            } else {
                LogUtils.e("MQTT 失去连接 message:" + throwable.getMessage());
                writeNLoggerError("失去连接 message:" + throwable.getMessage());
            }

            if (mMQTTMessageListener != null) {
                mMQTTMessageListener.onDisconnect();
            }

            // Schedules doConnect after 10 seconds and then every 15; nothing is scheduled if a
            // task already exists, a connect is flagged as in progress, or no topics are stored.
            startReconnectTask(10);
        }

        @Override
        public void messageArrived(String s, MqttMessage mqttMessage) throws Exception {
            LogUtils.d("MQTT 接收消息 topic:" + s + " message:" + mqttMessage);
            if (mMQTTMessageListener != null) {
                // Payload bytes are decoded with the platform default charset, the same one
                // sendData uses to encode.
                String message = new String(mqttMessage.getPayload());
                mMQTTMessageListener.messageArrivedSuccess(s, message);
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
            LogUtils.d("MQTT deliveryComplete: " + iMqttDeliveryToken.toString());
        }
    };


    /**
     * Built once and cached; the password is read only here, so setMQTTPassword must come before
     * the first connect after init to have any effect.
     */
    private MqttConnectOptions getMqttConnectOptions() {
        if (mMqttConnectOptions == null) {
            mMqttConnectOptions = new MqttConnectOptions();
            mMqttConnectOptions.setConnectionTimeout(CONNECT_TIME_OUT);
            mMqttConnectOptions.setKeepAliveInterval(KEEP_ALIVE_INTERVAL);

            LogUtils.d("MQTT开始配置密码");
            writeNLoggerDebug("配置密码");
            if (mMQTTPassword != null) {
                mMqttConnectOptions.setPassword(mMQTTPassword.toCharArray());
            }
            mMqttConnectOptions.setUserName(mUsername);
            writeNLoggerDebug("配置用户：" + mUsername);
            // With a clean session the broker forgets subscriptions on disconnect, so every
            // successful connect runs doSubscribe again.
            mMqttConnectOptions.setCleanSession(true);

            // ssl连接
            Application context = Utils.getApp();
            try {
                LogUtils.d("MQTT", "配置TLS双向认证......");
                writeNLoggerDebug("配置TLS双向认证......");
                // Mutual TLS from three app assets with an empty key password; any failure while
                // opening or parsing them, including a missing asset, lands in the catch below.
                SSLSocketFactory sslSocketFactory = MQTTSSLSocketFactory.getSSLSocketFactory(
                        context.getAssets().open("ca_bundle_all.crt"),
                        context.getAssets().open("client_cert.pem"),
                        context.getAssets().open("client_key.key"), "");

                LogUtils.d("MQTT SocketFactory -> " + sslSocketFactory.getSupportedCipherSuites(), sslSocketFactory.getDefaultCipherSuites());
                mMqttConnectOptions.setSocketFactory(sslSocketFactory);
            } catch (Exception e) {
                LogUtils.w("MQTT", "配置TLS双向认证.....失败.....", (e.getCause() != null ? e.getCause().getLocalizedMessage() : ""));
                writeNLoggerError("配置TLS双向认证.....失败.....", (e.getCause() != null ? e.getCause().getLocalizedMessage() : ""));
                e.printStackTrace();

                // Second socket factory carries no client certificate; the server is checked
                // against the platform's default trust store.
                SSLSocketFactory sslSocketFactory = MQTTSSLSocketFactory.getSSLSocketFactory();
                mMqttConnectOptions.setSocketFactory(sslSocketFactory);
            }

            LogUtils.d("MQTT 配置" + mMqttConnectOptions.toString());
            writeNLoggerDebug("配置:", mMqttConnectOptions.toString());
        }
        return mMqttConnectOptions;
    }

    /**
     * 开始订阅
     */
    private void doSubscribe() {
        //订阅之前 取消订阅其它topic
        unSubscribeCurrentTopic();

        //订阅新的topic
        subscribeTopic(mTopic);
    }

    /**
     * 如果有订阅topic 就取消订阅当前的topic
     */
    public void unSubscribeCurrentTopic() {
        // Skips the request when no topics are stored; this unsubscribe and the subscribe that
        // doSubscribe sends next both use mTopic and are sent without waiting for each other.
        if (mTopic != null && mTopic.length != 0) {
            unSubscribeTopic(mTopic);
        }
    }

    private void subscribeTopic(String[] topic) {
        try {
            // 订阅的质量级别，默认为0
            int[] qos = new int[topic.length];
            // The qos array is zero-filled by Java, so every topic is subscribed at QoS 0, with
            // one entry per topic.
            writeNLoggerDebug("开始订阅:", GsonUtils.toJson(topic));
            mMqttAsyncClient.subscribe(topic, qos, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    LogUtils.i("MQTT 订阅成功啦！！！");
                    writeNLoggerDebug("订阅成功");
                    //订阅成功后。这条连接就算成功 重置连接标志
                    mSubscribeFailed = false;
                    // A successful subscribe is what ends a connection attempt: both flags are
                    // cleared and the periodic task stops.
                    resetConnectFlag();
                    closeReconnectTask();
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    LogUtils.e("MQTT 订阅失败了！！！");
                    writeNLoggerError("订阅失败", throwable.getMessage());
                    //订阅失败 重置连接标志，并且立即启动一个重连任务
                    mSubscribeFailed = true;
                    // The reconnect task was closed when the connect succeeded, so this creates a
                    // fresh task that runs at once; that run sees a live connection with
                    // mSubscribeFailed set and resubscribes.
                    resetConnectFlag();
                    startReconnectTask(0);
                }
            });

        } catch (MqttException e) {
            //异常（连接错误） 重置连接标志
            resetConnectFlag();
            // Only the flag is cleared here and no task is scheduled, so another attempt comes
            // only from a lost connection, a send while offline or a new startConnect.
            e.printStackTrace();
            writeNLoggerError("订阅异常", e.getMessage());
        }
    }

    /**
     * 取消订阅topic
     *
     * @param topic topic
     */
    public void unSubscribeTopic(String[] topic) {
        try {
            // Results are only logged; callers are not told whether the topics were removed.
            mMqttAsyncClient.unsubscribe(topic, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    LogUtils.i("MQTT 先取消订阅啦！！！！");
                    writeNLoggerDebug("取消订阅成功");
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    writeNLoggerError("取消订阅失败：", throwable.getMessage());
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
            writeNLoggerError("取消订阅异常：", e.getMessage());

        }
    }

    /**
     * 关闭连接
     */
    void closeConnect() {

        if (mMqttAsyncClient == null) {
            return;
        }

        // Stopping the task first keeps a scheduled doConnect from opening the connection again
        // right after it is closed.
        closeReconnectTask();

        try {
            // Disconnect is requested only on a live connection; the call returns a token and does
            // not wait for the disconnect to finish.
            if (isConnect()) {
                mMqttAsyncClient.disconnect();
                writeNLoggerDebug("关闭连接");
            }
        } catch (MqttException e) {
            e.printStackTrace();
            writeNLoggerError("关闭连接异常：" + e.getMessage());
        }
    }

    /**
     * 连接
     * 该方法只应该由重连任务来调用
     */
    private synchronized void doConnect() {

        // Runs on the reconnect executor's thread and shares the object's lock with
        // startReconnectTask and closeReconnectTask, so flag checks and the executor field are not
        // changed halfway through a run.
        LogUtils.d("MQTT 连接任务：" + isConnecting() + " isConnect:" + isConnect());
        writeNLoggerDebug("连接任务：" + isConnecting() + " isConnect:" + isConnect());

        //已连接但订阅失败 则重新订阅
        if (!isConnecting() && isConnect() && mSubscribeFailed) {
            // First branch: the subscribe was rejected on a live connection, so the flag is taken
            // again and only the subscribe is repeated; its result clears mIsConnecting once more.
            mSubscribeFailed = false;
            mIsConnecting = true;
            doSubscribe();
            return;
        }

        //如果正在连接 或者已经连接 那么本次的重连任务就不做相关的操作
        if (isConnecting() || isConnect()) {
            // A connect already in flight or done means this run has nothing to do; the task keeps
            // running until a successful subscribe closes it.
            return;
        }

        //无网络就在这里拦截一下
        if (!NetworkUtils.isConnected()) {
            if (mMQTTMessageListener != null) {
                // Without a network no attempt is made and the in-progress flag stays clear, so
                // the next run 15 seconds later checks again.
                mMQTTMessageListener.onNoneNetwork();
            }
            return;
        }

        //标志开始进行连接 标志该任务进行连接了 并不代表连接真的成功了 实际上这只是开始了连接
        mIsConnecting = true;
        //开始连接
        try {
            // Options are built lazily here, so the TLS assets are read on the first connect
            // attempt and not in init.
            mMqttAsyncClient.connect(getMqttConnectOptions(), null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    LogUtils.i("MQTT 连接成功啦！！！");
                    writeNLoggerDebug("连接成功");
                    //连接成功了，则当然不需要再做定时重连了
                    closeReconnectTask();

                    //订阅topic
                    doSubscribe();

                    // The listener hears of success before the subscribe result arrives, because
                    // doSubscribe only sends the requests.
                    if (mMQTTMessageListener != null) {
                        mMQTTMessageListener.onConnectSuccess();
                    }

                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    //连接失败了，那么本次连接任务重置,并立即启动一次新的连接任务
                    LogUtils.e("MQTT" + "连接失败啦！！！", throwable.getCause() == null ? throwable.getLocalizedMessage() : throwable.getCause().getLocalizedMessage());

                    writeNLoggerError("连接失败：" + (throwable.getCause() == null ? throwable : throwable.getCause()).getLocalizedMessage());
                    if (mMQTTMessageListener != null) {
                        mMQTTMessageListener.onConnectFailure();
                    }

                    resetConnectFlag();
                    // The task that made this attempt normally still exists, so this call returns
                    // at once and the retry comes with that task's next run, up to 15 seconds
                    // later.
                    startReconnectTask(0);
                }
            });
        } catch (MqttException e) {
            LogUtils.d("MQTT 重连任务创建失败! e - >" + e.getMessage());
            writeNLoggerError("重连任务创建失败：" + e.getMessage());
            e.printStackTrace();
            resetConnectFlag();
            // As in the failure callback, while the current task still exists the retry waits for
            // its next run.
            startReconnectTask(0);
        }
    }

    /**
     * 判断是否已经连接上
     */
    boolean isConnect() {
        // False before init has built the client.
        return mMqttAsyncClient != null && mMqttAsyncClient.isConnected();
    }

    /**
     * 判断MQTT 是否在连接中  这个标志不应该由外部任意修改，只能由本类的任务连接相关的修改
     */
    private boolean isConnecting() {
        return mIsConnecting;
    }

    /**
     * 重置连接标志
     */
    private void resetConnectFlag() {
        //连接任务的结束标志
        mIsConnecting = false;
    }

    /**
     * 如果需要重新配置连接的topic 那么需要先停止当前的连接
     *
     * @param topics 主题
     */
    void startConnect(String[] topics) {
        // Does nothing before init has built the client, or when there are no topics to subscribe.
        if (mMqttAsyncClient == null || topics == null || topics.length == 0) {
            return;
        }

        // Arrays.equals compares element by element in order: ["a","b"] against a stored ["a","b"]
        // on a live connection returns here, while ["b","a"] or a dropped connection goes on to
        // reconnect.
        if (Arrays.equals(mTopic, topics)) {
            if (isConnect()) { //如果需连接的topic（N个）与 当前已连接的topic（N个）完全相同，并且已经连接上了，那么也不需要再进行推送
                return;
            }
        }

        LogUtils.d("开始连接了....");
        // The JSON round trip below stores a new array, so later changes to the caller's array do
        // not alter mTopic.
        writeNLoggerDebug("开始连接了....");

        //把topic 放到 mTopic中 便于进行 断线重连
        mTopic = GsonUtils.fromJson(GsonUtils.toJson(topics), new TypeToken<String[]>() {
        }.getType());

        //如果本次topic 与之前的topic 不同，那么关闭当前的连接，再打开连接
        resetConnectFlag();

        //已经连接的情况下
        if (isConnect()) {
            //先断开连接
            try {
                // Disconnecting is asynchronous; only after it completes is a task started, whose
                // doConnect reconnects and subscribes to the new topics. If the disconnect fails,
                // only a log entry is written.
                mMqttAsyncClient.disconnect(null, new IMqttActionListener() {
                    /**
                     * 断开连接成功后 由于断开连接是需要时间的 所以这里就进行一次 connect  然后 subscribe
                     * @param iMqttToken token
                     */
                    @Override
                    public void onSuccess(IMqttToken iMqttToken) {
                        writeNLoggerDebug("已连接，正在断开连接");

                        //启动新的 连接任务
                        startReconnectTask(0);
                    }

                    @Override
                    public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                        writeNLoggerError("已连接，断开连接失败:" + throwable.getMessage());
                    }
                });
            } catch (MqttException e) {
                e.printStackTrace();
                writeNLoggerError("已连接，断开连接异常:" + e.getMessage());
            }

        } else { //未连接的情况下 开启连接任务
            // If a task is already scheduled this returns without change, and that task's next run
            // uses the new mTopic.
            startReconnectTask(0);
        }

    }

    /**
     * 开启 连接任务
     * <p>
     * 注意：如果有连接任务进行中，是不能创建新的连接任务的
     *
     * @param delaySeconds 再延时进行（秒）
     */
    private synchronized void startReconnectTask(int delaySeconds) {

        //已有重连任务时不再新建
        if (mReconnectExecutor != null) {
            return;
        }

        //由于本来已经在连接中了，所以不能再建立连接了
        if (isConnecting()) {
            // While an attempt is flagged, its own callbacks decide whether a new task is needed.
            return;
        }

        //还没有订阅topic 取消重连任务
        if (mTopic == null || mTopic.length == 0) {
            // With no topics there is nothing to subscribe, so no connect is attempted at all.
            return;
        }

        LogUtils.d("Mqtt 开启重连任务啦！");
        writeNLoggerDebug("开启重连任务啦");

        // One thread, so doConnect runs never overlap; the first run comes after delaySeconds and
        // the rest at a fixed 15-second rate, so a delay of 10 gives runs at 10, 25, 40 seconds
        // and so on.
        mReconnectExecutor = new ScheduledThreadPoolExecutor(1);
        //创建定时任务
        mReconnectExecutor.scheduleAtFixedRate(() -> doConnect(), delaySeconds, RECONNECT_INTERVAL, TimeUnit.SECONDS);
    }

    /**
     * 关闭重连任务
     * <p>
     * 当连接任务连接成功时，则表示该任务已经完成了
     */
    private synchronized void closeReconnectTask() {

        if (mReconnectExecutor == null) {
            return;
        }

        LogUtils.d("Mqtt 关闭重连任务啦！");
        writeNLoggerDebug("关闭重连任务啦");

        // shutdownNow cancels future runs and interrupts a running one; nulling the field lets
        // startReconnectTask create a new executor later.
        mReconnectExecutor.shutdownNow();
        mReconnectExecutor = null;
    }

    /**
     * @param topic     topic
     * @param data      数据
     * @param qos       qos
     * @param retained  retained
     * @param qmessId   消息ID
     * @param listener  发送结果回调
     */
    public void sendData(String topic, final String data, int qos, boolean retained, final String qmessId, final IMQTTPublishListener listener) {

        //如果未连接
        if (!isConnect()) {
            // Sends while offline are not queued: a connect attempt is started and the caller is
            // told of the failure right away.
            LogUtils.e("开始发送数据失败，是否正在连接：" + isConnecting());
            writeNLoggerError("开始发送数据失败，是否正在连接：" + isConnecting());
            //如果 没有连接上，那么 需要立即尝试一次连接任务
            startReconnectTask(0);
            if (!TextUtils.isEmpty(qmessId) && listener != null) {
                listener.onPublishFailure(qmessId);
            }
            return;
        }

        byte[] bytes;
        // Null or empty data is published as an empty payload; text is encoded with the platform
        // default charset.
        if (TextUtils.isEmpty(data)) {
            bytes = "".getBytes();
        } else {
            bytes = data.getBytes();
        }

        try {
            LogUtils.d("开始发送MQTT消息 topic -> " + topic);
            writeNLoggerDebug("开始发送MQTT消息 topic -> " + topic);
            mMqttAsyncClient.publish(topic, bytes, qos, retained, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    writeNLoggerDebug("发送数据成功:" + data);

                    // Messages containing "playInfo" are left out of this log line only; the
                    // listener is still told of success.
                    if (data != null && !data.contains("playInfo")) {
                        LogUtils.d("mqtt发送数据成功: " + data);
                    }

                    // The listener is called only when a message id is given, and each send
                    // reports either success or failure for that id.
                    if (!TextUtils.isEmpty(qmessId) && listener != null) {
                        listener.onPublishSuccess(qmessId);
                    }

                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    writeNLoggerError("发送数据失败:" + throwable.getMessage());
                    LogUtils.e(throwable != null ? "MQTT 发送失败  " + throwable.getMessage() : "MQTT 发送失败");

                    if (!TextUtils.isEmpty(qmessId) && listener != null) {
                        listener.onPublishFailure(qmessId);
                    }
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
            writeNLoggerError("发送数据异常:" + e.getMessage());
            if (!TextUtils.isEmpty(qmessId) && listener != null) {
                listener.onPublishFailure(qmessId);
            }
        }
    }

    /**
     * The debug and error helpers differ only in the android.util.Log level they pass on with
     * their message parts.
     */
    private void writeNLoggerDebug(String... message) {
        writeNLogger(Log.DEBUG, message);
    }


    private void writeNLoggerError(String... message) {
        writeNLogger(Log.ERROR, message);
    }

    private void writeNLogger(int level, String... message) {
    }
}
