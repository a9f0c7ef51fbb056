/*
 * Binds a UDP socket on the first free port from UtConfig.UDP_PORT upward, then loops on receive.
 * It hands each datagram's trimmed text and sender address to the listener on this thread. The
 * loop ends when close() closes the socket, which makes the blocked receive throw, or when receive
 * fails with another I/O error.
 */
package com.mibelio.ntt.net.udp;

import com.mibelio.ntt.util.UtConfig;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.Arrays;

import timber.log.Timber;

public class LANRecThread extends Thread {
    private static final String TAG = LANRecThread.class.getSimpleName();
    /**
     * Datagrams longer than 16 KiB are cut to this size by receive.
     */
    private static final int RECEIVE_BUFFER = 16 * 1024;
    private DatagramSocket mReceiveSocket;
    private static final int UDP_REC_DEF_PORT = UtConfig.UDP_PORT;
    private int mRecPort = UDP_REC_DEF_PORT;

    private ILANRecListener mRecDataListener;

    LANRecThread(ILANRecListener listener) {
        mRecDataListener = listener;
    }

    @Override
    public void run() {
        try {
            // 从默认端口起依次尝试，最多 10 个端口
            int port = UDP_REC_DEF_PORT;
            // Tries up to ten ports. The port is incremented after every attempt, so port - 1 is
            // the last one tried; a free default port, for example, gives mRecPort equal to the
            // default.
            while (mReceiveSocket == null && port < UDP_REC_DEF_PORT + 10) {
                mReceiveSocket = createReceiveSocket(port);
                port++;
            }
            mRecPort = port - 1;
            while (mReceiveSocket != null && !mReceiveSocket.isClosed()) {
                byte[] buffer = new byte[RECEIVE_BUFFER];
                Arrays.fill(buffer, (byte) 0);
                DatagramPacket packet = new DatagramPacket(buffer, RECEIVE_BUFFER);
                mReceiveSocket.receive(packet);
                // getData returns the whole zero-filled buffer, so the text ends in NUL
                // characters, which the trim calls strip.
                String rec = new String(packet.getData());
                Timber.i(TAG, "Udp 接收数据: " + rec.trim()+" 地址："+packet.getAddress());
                if (mRecDataListener != null)
                    mRecDataListener.onRecDataListener(rec.trim(),packet.getAddress());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * May be called from another thread; closing the socket unblocks receive with an exception,
     * which ends run.
     */
    public void close() {
        if (mReceiveSocket == null) return;
        if (!mReceiveSocket.isClosed())
            mReceiveSocket.close();
        mReceiveSocket = null;

    }


    /**
     * 创建接受端口
     *
     * @param port 端口
     * @return 套接字
     */
    private DatagramSocket createReceiveSocket(int port) {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket(port);

        } catch (SocketException e) {
            e.printStackTrace();
        }
        return socket;
    }


    /**
     * 返回UDP端监听端口
     */
    public int getPort() {
        return mRecPort;
    }

}
