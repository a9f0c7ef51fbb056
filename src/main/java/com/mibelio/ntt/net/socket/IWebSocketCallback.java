/*
 * Callback contract for socket events; every method has an empty default, so an implementer
 * overrides only the events it cares about.
 */
package com.mibelio.ntt.net.socket;

public interface IWebSocketCallback {

    default void onConnectError(String msg){}

    default void onConnected(){}

    default void onReceive(String msg){}

    default void onDisconnected(){}

    default void onSendCallback(boolean isSuccess, String msg){}
}
