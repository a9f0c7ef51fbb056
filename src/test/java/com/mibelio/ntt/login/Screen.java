package com.mibelio.ntt.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.mibelio.ntt.R;
import com.mibelio.ntt.net.NetHelper;
import com.mibelio.ntt.testing.AppHarness;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.device.DeviceStandIn;

/** What the set-up tests read off the screen. */
public final class Screen {

    private Screen() {
    }

    /** Signs in as AppHarness does. */
    public static long signIn(String phone) {
        return AppHarness.signIn(phone);
    }

    /**
     * After a test with devices: the screens it opened are closed, the devices switched off
     * (freeing the LAN port for the next test's device) and the app's links to them closed, as
     * its sign-out does.
     */
    public static void leaveDevices(long... deviceIds) {
        for (long id : deviceIds) {
            DeviceStandIn device = DeviceStandIn.running(id);
            if (device != null) device.stop();
        }
        AppHarness.closeScreens();
        NetHelper.getInstance().closeConnect();
        NetHelper.getInstance().setIsLAN(false);
    }

    /** Taps a view of the activity, then lets the main looper run what the tap posted. */
    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast, the app's own toast view (UtToast) or a plain one. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() != null) {
            TextView text = toast.getView().findViewById(R.id.toast_text);
            if (text != null) return text.getText().toString().replace("\n", "");
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the activity to start another one, and returns its intent. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Runs the main looper, its clock moving on 20 ms a round (the screens post their next steps
     * with short delays), until the condition holds (30 s at most: the machine may be busy).
     */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
