package standin.device;

import android.app.ActivityThread;
import android.graphics.Bitmap;

import com.example.pcmcodedemo.WordsHandle;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import standin.backend.BackendState;

/*
 * Stand-in for the device's Wi-Fi set-up: the device comes by the Wi-Fi name, password and user
 * id ({"s", "p", "u"}) from the tones it hears (decoded with the project's PCM codec,
 * com.example.pcmcodedemo), from a QR code held up to its camera (the Wi-Fi's or the phone
 * hotspot's) or from the BLE "bindRequest"; it then joins that Wi-Fi and reports to the back end,
 * which records the binding for that user.
 */
final class DeviceSetup {

    private final DeviceStandIn mDevice;
    private final BackendState mBackend;
    private final Executor mExecutor;
    private final ByteArrayOutputStream mHeard = new ByteArrayOutputStream();
    private boolean mDecoding;

    DeviceSetup(DeviceStandIn device, BackendState backend, Executor executor) {
        mDevice = device;
        mBackend = backend;
        mExecutor = executor;
    }

    /** What the microphone picked up (16-bit mono PCM), decoded on the device's thread. */
    void hear(byte[] pcm) {
        synchronized (mHeard) {
            mHeard.write(pcm, 0, pcm.length);
            if (mDecoding) return;
            mDecoding = true;
        }
        mExecutor.execute(() -> {
            byte[] heard;
            synchronized (mHeard) {
                heard = mHeard.toByteArray();
                mDecoding = false;
            }
            String text = new WordsHandle(ActivityThread.currentApplication()).JNIdecodePcm(heard, 0);
            if (text != null && setUp(DeviceState.parse(text))) {
                synchronized (mHeard) {
                    mHeard.reset();
                }
            }
        });
    }

    /** A picture before the camera; a QR code in it is read. */
    void see(Bitmap picture) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        try {
            setUp(DeviceState.parse(new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText()));
        } catch (NotFoundException e) {
            // No code in the picture.
        }
    }

    /** The BLE "bindRequest": its answer's code is 0 once set up, 1 when its data is not set-up data. */
    List<JsonObject> bindRequest(JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", setUp(data != null && data.isJsonObject() ? data.getAsJsonObject() : null) ? 0 : 1);
        List<JsonObject> out = new ArrayList<>();
        out.add(DeviceState.message("bindRequest", result));
        return out;
    }

    /** Joins the Wi-Fi named and reports for the user; false when the data names no Wi-Fi or user. */
    private boolean setUp(JsonObject wifi) {
        String ssid = wifi == null ? null : DeviceState.str(wifi, "s");
        String user = wifi == null ? null : DeviceState.str(wifi, "u");
        if (ssid == null || user == null || !user.matches("\\d+")) return false;
        mDevice.state().joinWifi(ssid);
        mBackend.reportBinding(mDevice.deviceId(), Long.parseLong(user));
        return true;
    }
}
