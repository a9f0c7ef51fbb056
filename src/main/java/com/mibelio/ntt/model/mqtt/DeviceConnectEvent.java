/*
 * Reports a device connection change: whether it is connected, which transport it used (UDP, MQTT,
 * HTTP or NONE), and, when offline, an int reason drawn from the OFFLINE_TYPE constants below.
 * Both constructors require the connected flag and transport up front.
 */
package com.mibelio.ntt.model.mqtt;

public class DeviceConnectEvent {

    /**
     * Reason codes run from 1 to 8 without gaps; 0 is not among them.
     */
    public static final int OFFLINE_TYPE_NONE_NETWORK = 1;
    public static final int OFFLINE_TYPE_CONNECT_ERROR = 2;
    public static final int OFFLINE_TYPE_DISCONNECT = 3; //断开连接
    public static final int OFFLINE_TYPE_CONNECTING = 4; //连接中
    public static final int OFFLINE_TYPE_TIMEOUT = 5; //连接超时
    public static final int OFFLINE_TYPE_SERVER_OFFLINE = 6; //服务器通知设备下线
    public static final int OFFLINE_TYPE_SERVER_PLAYINFO_OFFLINE = 7; // 服务器playinfo状态为offline
    public static final int OFFLINE_TYPE_SERVER_OTHER = 8; // 服务器播放中

    /**
     * NONE gives callers a value meaning no transport instead of passing a null type.
     */
    public enum ConnectType{
        UDP,
        MQTT,
        HTTP,
        NONE
    }

    private ConnectType type;
    private int offlineType;
    private boolean isConnect;

    public ConnectType getType() {
        return type;
    }

    public void setType(ConnectType type) {
        this.type = type;
    }

    /**
     * Leaves offlineType at 0, which matches none of the reason constants, so a reader can tell
     * that no reason was given.
     */
    public DeviceConnectEvent(boolean isConnect, ConnectType type) {
        this.isConnect = isConnect;
        this.type = type;
    }

    public DeviceConnectEvent(boolean isConnect, int offlineType, ConnectType type) {
        this.isConnect = isConnect;
        this.type = type;
        this.offlineType = offlineType;
    }

    public int getOfflineType() {
        return offlineType;
    }

    public void setOfflineType(int offlineType) {
        this.offlineType = offlineType;
    }

    public boolean isConnect() {
        return isConnect;
    }

    public void setConnect(boolean connect) {
        isConnect = connect;
    }
}
