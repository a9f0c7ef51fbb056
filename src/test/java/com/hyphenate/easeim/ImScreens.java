package com.hyphenate.easeim;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.my.MyScreens;
import com.mibelio.ntt.testing.AppHarness;

import org.robolectric.RuntimeEnvironment;

/** What the IM tests share: the IM home as a signed-in user with a bound device opens it, and the screen. */
public final class ImScreens {

    private ImScreens() {
    }

    /**
     * Signs in, binds the device to the baby 小明 and opens the main screen, which signs in to IM;
     * then follows the jump ParentChildChat to the IM home.
     */
    public static HxMainActivity home(long deviceId) {
        long uid = AppHarness.signIn(AppHarness.PHONE);
        AppHarness.bindDevice(deviceId, "nttm1o");
        Activity main = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Screen.until(() -> ("ntt_" + uid).equals(EMClient.getInstance().getCurrentUser())
                && ("ntt_" + uid).equals(DemoHelper.getInstance().getUsername()));
        while (shadowOf(main).getNextStartedActivity() != null) ; // what the main screen itself opened
        JumpModel jump = new JumpModel();
        jump.setCode("ParentChildChat");
        DJumpManager.getInstance().jumpTo(main, jump);
        return (HxMainActivity) AppHarness.open(Screen.nextStarted(main));
    }

    /** Opens the screen the activity started last. */
    public static Activity next(Activity from) {
        return AppHarness.open(Screen.nextStarted(from));
    }

    /** Taps the shown text, or the row it is on. */
    public static void tap(Activity screen, String text) {
        View view = shown(screen, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        AppHarness.tap(view);
    }

    /** Waits for the screen to show a text view with this text, and returns it. */
    public static TextView shown(Activity screen, String text) {
        View root = screen.getWindow().getDecorView();
        TextView[] found = new TextView[1];
        Screen.until(() -> (found[0] = MyScreens.find(root, text)) != null);
        return found[0];
    }
}
