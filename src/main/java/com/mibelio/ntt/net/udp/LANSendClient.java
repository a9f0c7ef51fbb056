/*
 * Sends UDP text to port 8080 of a given address, from one shared socket bound to an ephemeral
 * local port. The package-private sendUdpBroadCast and sendUdpData only queue work on the LAN
 * thread pool. The socket operations therefore run off the caller's thread, as Android requires
 * network I/O off the main thread. Failures are logged, not reported back.
 */
package com.mibelio.ntt.net.udp;

import android.text.TextUtils;

import com.mibelio.ntt.net.ThreadPoolFactory;
import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public class LANSendClient {
    private static final String TAG = LANSendClient.class.getSimpleName();
    /**
     * Null if the socket could not be created, which turns every later send into a no-op.
     */
    private DatagramSocket mSendSocket;
    private static final int UDP_SEND_DEF_PORT = 8080;

    LANSendClient() {
        try {
            mSendSocket = new DatagramSocket();
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    private void sendBroadcast(String msg, InetAddress inetAddress) {
        if (TextUtils.isEmpty(msg)) return;
        if (inetAddress == null) return;
        if (mSendSocket == null) return;
        try {
            byte[] messages = msg.getBytes();
            DatagramPacket dgram = new DatagramPacket(messages, messages.length, inetAddress, UDP_SEND_DEF_PORT);
            // Broadcast permission must be enabled before sending to a broadcast address. The flag
            // then stays set on the shared socket for later unicast sends too.
            mSendSocket.setBroadcast(true);
            mSendSocket.setSoTimeout(5 * 1000);
            mSendSocket.send(dgram);
            LogUtils.d("sendBroadcast:" + msg + " address: " + inetAddress.getHostAddress());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送数据
     *
     * @param data         数据
     * @param inetAddress 设备ip
     */
    private void sendData(String data, InetAddress inetAddress) {
        if (mSendSocket == null) return;
        if (inetAddress == null) return;
        // The text is encoded with the platform default charset, which is UTF-8 on Android.
        byte[] messages = data.getBytes();
        try {
            DatagramPacket dgram = new DatagramPacket(messages, messages.length, inetAddress, UDP_SEND_DEF_PORT);
            mSendSocket.send(dgram);
            LogUtils.i(TAG, "发送数据成功：" + data + " 地址：" + inetAddress + " 端口：" + UDP_SEND_DEF_PORT);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送udp广播
     *
     * @param message       消息
     * @param broadcastAddr 广播地址
     */
    void sendUdpBroadCast(String message, InetAddress broadcastAddr) {
        ThreadPoolFactory.getLanThreadPoolProxy().Execute(() -> sendBroadcast(message, broadcastAddr));
    }

    /**
     * 发送指定设备信息
     *
     * @param message  消息
     * @param ipLocal 设备地址
     */
    void sendUdpData(String message, InetAddress ipLocal) {
        ThreadPoolFactory.getLanThreadPoolProxy().Execute(() -> sendData(message, ipLocal));
    }
}
