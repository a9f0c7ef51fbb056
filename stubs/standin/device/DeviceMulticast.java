package standin.device;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/*
 * Stand-in for the device's ear for the phone's set-up multicasts (the app's net/SimpleConfig), on
 * loopback: the header goes to 239.50.<first text's bytes>.<second text's bytes>, then each two
 * UTF-8 bytes of the two texts, one after the other, to 239.<n>.<byte>.<byte> (n from 1, the last
 * byte paired with 0), a packet of n zero bytes (the header 50), all at port 39527. A device on the
 * air hears every group; a socket hears only the groups it joins, so it joins those that the texts
 * it is told to listen for go to, and has heard them once a packet came to each.
 */
final class DeviceMulticast implements Runnable {

    /** The port the app sends to. */
    static final int PORT = 39527;
    /** The payload length of the header packet. */
    private static final int HEADER = 50;

    private final Set<Integer> mHeard = new HashSet<>();
    private MulticastSocket mSocket;
    private int mPackets;

    /** Joins the groups of the two texts; what was heard before is forgotten. */
    synchronized void listen(String first, String second) throws IOException {
        close();
        mHeard.clear();
        byte[] a = first.getBytes(StandardCharsets.UTF_8);
        byte[] b = second.getBytes(StandardCharsets.UTF_8);
        byte[] all = new byte[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        mSocket = new MulticastSocket(PORT);
        mSocket.setInterface(InetAddress.getByName("127.0.0.1"));
        mSocket.joinGroup(InetAddress.getByName("239." + HEADER + "." + a.length + "." + b.length));
        mPackets = 0;
        for (int i = 0; i < all.length; i += 2) {
            int next = i + 1 < all.length ? all[i + 1] & 0xff : 0;
            mSocket.joinGroup(InetAddress.getByName("239." + (++mPackets) + "." + (all[i] & 0xff) + "." + next));
        }
        Thread t = new Thread(this, "device-standin-multicast");
        t.setDaemon(true);
        t.start();
    }

    /** Whether the header and every packet of the texts listened for came. */
    synchronized boolean heard() {
        if (mSocket == null || !mHeard.contains(HEADER)) return false;
        for (int n = 1; n <= mPackets; n++) if (!mHeard.contains(n)) return false;
        return true;
    }

    synchronized void close() {
        if (mSocket != null) mSocket.close();
    }

    @Override
    public void run() {
        MulticastSocket socket;
        synchronized (this) {
            socket = mSocket;
        }
        byte[] buffer = new byte[256];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                return;
            }
            synchronized (this) {
                // Only the groups joined come here, one a packet: the length tells which it was.
                if (socket == mSocket) mHeard.add(packet.getLength());
            }
        }
    }
}
