package com.mibelio.ntt.my;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.testing.AppHarness;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonElement;

import java.time.Duration;
import java.util.Map;

import standin.device.DeviceStandIn;
import org.robolectric.shadows.ShadowActivity;

/** What the tests of the My screens share: opening a screen, and the common edit screen. */
public final class MyScreens {

    private MyScreens() {
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return screen.cast(AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), screen)));
    }

    /** Types the text into the edit screen the activity opened, taps 完成 and hands back its result. */
    public static void edit(Activity from, String text) {
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        Activity editor = AppHarness.open(started);
        ((EditText) editor.findViewById(R.id.edit_text)).setText(text);
        AppHarness.tap(editor.findViewById(R.id.actionBarRightText));
        ShadowActivity result = shadowOf(editor);
        shadowOf(from).receiveResult(started, result.getResultCode(), result.getResultIntent());
        AppHarness.idleUntil(() -> true);
    }

    /** Whether the screen shows a text view with this text. */
    public static boolean shows(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text) != null;
    }

    /** The shown text view with this text, or null. */
    public static TextView find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Drags a wheel a long way up, as far as it turns: it settles on its last item. */
    public static void spinToEnd(View wheel) {
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, -100_000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, -100_000, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** What the app last sent to the back end's route ending so (kept generically), or null. */
    public static JsonElement sent(String pathEnd) {
        for (Map.Entry<String, JsonElement> e : AppHarness.backend().state().storedSettings().entrySet()) {
            if (e.getKey().startsWith("OBJECT ") && e.getKey().split(" ")[1].endsWith(pathEnd)) return e.getValue();
        }
        return null;
    }

    /** Lets the device report its status until the app, linked to it over MQTT, takes it as online. */
    public static void online(DeviceStandIn device) {
        long end = System.currentTimeMillis() + 30_000;
        while (!DeviceInfoManager.getInstance().isDeviceOnline()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the app never saw the device online");
            device.publishStatus();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            java.util.concurrent.locks.LockSupport.parkNanos(200_000_000L); // a flood of reports would hold up the device's later answers
        }
    }

    /**
     * Puts what the back end holds for a device route of the signed-in user ("/v6/user/<uid>/device/<id>"
     * + route), as the app's GET of it (with the current baby and device) reads it.
     */
    public static void holds(String route, String json) {
        AccountManager account = AccountManager.getInstance();
        AppHarness.backend().state().put("OBJECT", "/v6/user/" + account.getCurrentUserId() + "/device/" + account.getDeviceId() + route,
                account.getBabyId(), account.getDeviceId(), JsonParser.parseString(json));
    }
}
