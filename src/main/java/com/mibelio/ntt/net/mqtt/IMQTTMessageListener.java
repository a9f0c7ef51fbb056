/*
 * Callbacks for MQTT messages and connection state; implementers must supply the two message
 * methods, while the connection hooks default to no-ops.
 */
package com.mibelio.ntt.net.mqtt;

public interface IMQTTMessageListener {

    //消息到达
    void messageArrivedSuccess(String topic,String message);

    // 消息到达失败
    void messageArrivedFailure();

    default void onConnectSuccess(){};

    default void onConnecting(){};

    default void onDisconnect(){};

    default void onConnectFailure(){};

    default void onNoneNetwork(){};

}
