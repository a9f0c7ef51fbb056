package com.mibelio.ntt.net;

import android.util.Log;

import com.mibelio.ntt.util.UtSharePreferences;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Sends an SSID and password by packing their UTF-8 bytes into the destination addresses of
 * multicast packets. Payload bytes stay zero; only a payload's length carries meaning.
 */
public class SimpleConfig {
    private MulticastSocket udpSockect;
    private boolean isClose;
    private int port;
    private String multicastIp;
    private ArrayList<Pdata> dataArray;

    public SimpleConfig() {
        port = 9999;
        multicastIp = "239.0.0.1";
        try {
            this.udpSockect = new MulticastSocket(port);
            String lanInterface = UtSharePreferences.getInstance().getString("lanMulticastInterface", "");
            if (!lanInterface.isEmpty()) this.udpSockect.setInterface(InetAddress.getByName(lanInterface));
            this.udpSockect.joinGroup(InetAddress.getByName(multicastIp));
            // A TTL of 4 lets each packet cross at most four routers. If setup throws, the error
            // is only printed and the socket field stays null.
            this.udpSockect.setTimeToLive(4);
            this.isClose = false;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public synchronized void close() {
        if (!this.isClose && this.udpSockect != null) {
            this.udpSockect.close();
            this.isClose = true;
        }
    }

    /**
     * Every packet goes to UDP port 39527, not the bound port 9999. Send failures are printed and
     * swallowed, so the caller never learns that a packet was lost.
     */
    private void send(byte[] data, String ip) {
        try {
            // send them from device
            if (udpSockect == null) throw new IOException("multicast socket was not opened");
            DatagramPacket dgram = new DatagramPacket(data, data.length, InetAddress.getByName(ip), 39527);
            udpSockect.send(dgram);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void calData(String ssid, String password) {
        // Each char below stands for one UTF-8 byte of the text, as an address octet holds 0-255;
        // ASCII text is sent as before.
        ssid = new String(ssid.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
        password = new String(password.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
        dataArray = new ArrayList();
        Pdata p;
        p = new Pdata();
        // The header packet carries both lengths and a 50-byte payload. Data packets use their
        // index as the payload length.
        p.ip = "239.50." + ssid.length() + "." + password.length();
        p.data = new byte[50];
        this.dataArray.add(p);

        int index = 1;
        for (int i = 0; i < ssid.length(); i = i + 2, index++) {
            p = new Pdata();
            char p_1 = ssid.charAt(i);
            char p_2;
            // An odd-length ssid borrows the first password char to complete its last pair, or
            // pairs with 0 when the password is empty.
            if ((i + 1) < ssid.length())
                p_2 = ssid.charAt(i + 1);
            else
                p_2 = password.isEmpty() ? 0 : password.charAt(0);
            p.ip = "239." + index + "." + (int) p_1 + "." + (int) p_2;
            p.data = new byte[index];
            this.dataArray.add(p);
        }
        // Starting at ssid.length() % 2 skips the password char already borrowed above. An odd
        // char left at the end is paired with 0.
        for (int i = ssid.length() % 2; i < password.length(); i = i + 2, index++) {
            p = new Pdata();
            char p_1 = password.charAt(i);
            char p_2;
            if ((i + 1) < password.length())
                p_2 = password.charAt(i + 1);
            else
                p_2 = 0;
            p.ip = "239." + index + "." + (int) p_1 + "." + (int) p_2;
            p.data = new byte[index];
            this.dataArray.add(p);
        }
    }

    /**
     * Sends in list order, header first. Throws if calData has not been called.
     */
    public void sendDataArray() {
        int i = 0;
        while (i < (this.dataArray.size())) {
            this.send(this.dataArray.get(i).data, this.dataArray.get(i).ip);
            Log.d("mark", this.dataArray.get(i).ip);
            i++;

        }
    }


    /**
     * ip holds the encoded UTF-8 bytes; data is zero-filled and only its length matters.
     */
    class Pdata {
        String ip;
        byte[] data;
    }

}
