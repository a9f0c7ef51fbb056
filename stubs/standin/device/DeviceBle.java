package standin.device;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;
import java.util.UUID;
import java.util.zip.CRC32;

import cn.com.heaton.blelibrary.ble.BlePeripherals;

/*
 * Stand-in for the device's BLE side: a peripheral of the BLE library stand-in (BlePeripherals),
 * named as the device, with an address made from its id. A write is either a message of the
 * firmware-update protocol of the update library stand-in (BluetoothOTAManager) or one of the
 * device's JSON commands ({"cmd", "data"}), whose answers come back as notifications:
 *   "OTA INFO"                      -> "OTA INFO <version> <1 if the update is mandatory, else 0>"
 *   "OTA DATA <offset> <base64>"    -> "OTA ACK <offset>" (the parts must come in order)
 *   "OTA END <size> <crc32 in hex>" -> "OTA DONE" once the image is whole and its CRC right (the
 *                                      device then keeps it), or "OTA FAIL <reason>"
 * Anything else is refused.
 */
final class DeviceBle implements BlePeripherals.Peripheral {

    private final DeviceStandIn mDevice;
    private final ByteArrayOutputStream mImage = new ByteArrayOutputStream();

    DeviceBle(DeviceStandIn device) {
        mDevice = device;
    }

    @Override
    public String getName() {
        return mDevice.name();
    }

    @Override
    public String getAddress() {
        long id = mDevice.deviceId();
        return String.format(Locale.ROOT, "02:00:%02X:%02X:%02X:%02X",
                (id >> 24) & 0xff, (id >> 16) & 0xff, (id >> 8) & 0xff, id & 0xff);
    }

    @Override
    public int getRssi() {
        return -50;
    }

    @Override
    public boolean onWrite(UUID characteristic, byte[] value, BlePeripherals.Link link) {
        String text = new String(value, StandardCharsets.UTF_8).trim();
        if (text.startsWith("OTA ")) {
            String answer = ota(text.split(" "));
            if (answer == null) return false;
            link.notify(answer.getBytes(StandardCharsets.UTF_8));
            return true;
        }
        JsonObject command = DeviceState.parse(text);
        if (command == null || !command.has("cmd")) return false;
        for (JsonObject answer : mDevice.command(command, "ble")) {
            link.notify(answer.toString().getBytes(StandardCharsets.UTF_8));
        }
        return true;
    }

    private synchronized String ota(String[] parts) {
        DeviceState state = mDevice.state();
        switch (parts[1]) {
            case "INFO":
                return "OTA INFO " + state.version() + " " + (state.mandatoryUpgrade() ? 1 : 0);
            case "DATA": {
                if (parts.length < 4) return "OTA FAIL bad data";
                int offset = Integer.parseInt(parts[2]);
                if (offset == 0) mImage.reset();
                if (offset != mImage.size()) return "OTA FAIL expected offset " + mImage.size();
                byte[] part;
                try {
                    part = Base64.getDecoder().decode(parts[3]);
                } catch (IllegalArgumentException e) {
                    return "OTA FAIL bad data";
                }
                mImage.write(part, 0, part.length);
                return "OTA ACK " + offset;
            }
            case "END": {
                if (parts.length < 4) return "OTA FAIL bad end";
                byte[] image = mImage.toByteArray();
                mImage.reset();
                if (Integer.parseInt(parts[2]) != image.length) return "OTA FAIL size " + image.length;
                CRC32 crc = new CRC32();
                crc.update(image);
                if (!Long.toHexString(crc.getValue()).equalsIgnoreCase(parts[3])) return "OTA FAIL crc";
                state.installFirmware(image);
                return "OTA DONE";
            }
            default:
                return null;
        }
    }
}
