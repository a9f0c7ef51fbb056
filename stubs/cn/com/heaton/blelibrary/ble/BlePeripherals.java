// Part of the BLE library stand-in, with no counterpart in the library: the devices within its
// reach. Each stand-in device (a test's, or the device stand-in's) answers the app's writes and
// may send data back through its link at any time.
package cn.com.heaton.blelibrary.ble;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class BlePeripherals {
    private static final List<Peripheral> PERIPHERALS = new ArrayList<>();

    private BlePeripherals() {
    }

    public interface Peripheral {
        String getName();

        String getAddress();

        int getRssi();

        /** The app wrote value to the characteristic; false refuses the write. */
        boolean onWrite(UUID characteristic, byte[] value, Link link);
    }

    /** The peripheral's side of a connection. */
    public interface Link {
        /** Sends data to the app as a notification. */
        void notify(byte[] value);

        /** Drops the connection from the device's side. */
        void disconnect();
    }

    public static void add(Peripheral peripheral) {
        synchronized (PERIPHERALS) {
            PERIPHERALS.add(peripheral);
        }
        Ble.onPeripheralAdded(peripheral);
    }

    public static void remove(Peripheral peripheral) {
        synchronized (PERIPHERALS) {
            PERIPHERALS.remove(peripheral);
        }
    }

    public static void clear() {
        synchronized (PERIPHERALS) {
            PERIPHERALS.clear();
        }
    }

    static List<Peripheral> all() {
        synchronized (PERIPHERALS) {
            return new ArrayList<>(PERIPHERALS);
        }
    }

    public static Peripheral find(String address) {
        for (Peripheral peripheral : all()) {
            if (peripheral.getAddress().equalsIgnoreCase(address)) {
                return peripheral;
            }
        }
        return null;
    }
}
