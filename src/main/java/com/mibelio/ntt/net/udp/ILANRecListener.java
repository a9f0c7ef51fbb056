package com.mibelio.ntt.net.udp;

import java.net.InetAddress;

public interface ILANRecListener {
    /**
     * 局域网接受数据
     * @param rec 接受的数据
     */
    void onRecDataListener(String rec,InetAddress address);
}
