/*
 * Checks what the dialog manager shows when popup image pushes arrive on the main screen. Each
 * test builds a push as JSON and hands it to PusherManager. It then advances the main looper so
 * the push is handled, and counts the visible pop_cover views in the window's view tree. The first
 * test checks that only one popup shows at a time and that tapping it follows its jump code. The
 * second prepares a guide through NoviceGuideMasterManager, checks that it holds any popup back,
 * and resets the guide in finally because the instance from getInstance outlives the test.
 */
package com.mibelio.ntt.manager.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.login.LoginActivity;
import com.mibelio.ntt.manager.guide.NoviceGuideMasterManager;
import com.mibelio.ntt.net.socket.PusherManager;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {


    /**
     * The endTime is now plus 3,600,000 ms (one hour), so the push is still current when it is
     * handled. The link is empty, so the jump code alone decides where a tap leads.
     */
    private static String imagePush(String id, String jumpCode) {
        return "{\"id\":\"" + id + "\",\"type\":\"image\",\"style\":\"popup\",\"endTime\":" + (System.currentTimeMillis() + 3_600_000)
                + ",\"payload\":{\"link\":\"\",\"jump\":{\"code\":\"" + jumpCode + "\"}}}";
    }

    /**
     * Depth-first walk that adds every visible view with id pop_cover under the given view to
     * found, and returns that same list. Callers pass a fresh list each time so that counts from
     * earlier walks do not add up.
     */
    private static List<View> covers(View view, List<View> found) {
        if (view.getId() == R.id.pop_cover && view.getVisibility() == View.VISIBLE) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) covers(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    @Test
    public void pushedDialogsShowOneAtATimeAndTheirJumpOpens() {
        Activity main = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View decor = main.getWindow().getDecorView();

        PusherManager.getInstance().onReceive(imagePush("p1", "SearchContentHome"));
        // Two seconds of main-looper time lets the push be parsed and its dialog shown before the
        // covers are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, covers(decor, new ArrayList<>()).size());
        assertTrue(DialogManager.getInstance().isDialogShowing());

        // A second push while the first dialog shows is dropped, not stacked.
        PusherManager.getInstance().onReceive(imagePush("p2", "UserInfo"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, covers(decor, new ArrayList<>()).size());

        // Tapping the picture follows its jump; a visitor is sent to sign in first.
        AppHarness.tap(covers(decor, new ArrayList<>()).get(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The tap must both close the dialog and remove its cover, besides starting the next
        // screen.
        assertFalse(DialogManager.getInstance().isDialogShowing());
        assertTrue(covers(decor, new ArrayList<>()).isEmpty());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noPushedDialogInterruptsAGuideUnderWay() {
        Activity main = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        NoviceGuideMasterManager.getInstance().prepareGuide(120, 50); // as a page's guide starts it
        try {
            PusherManager.getInstance().onReceive(imagePush("p3", "SearchContentHome"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // With the guide under way, two seconds of looper time must still leave no cover and
            // no dialog.
            assertTrue(covers(main.getWindow().getDecorView(), new ArrayList<>()).isEmpty());
            assertFalse(DialogManager.getInstance().isDialogShowing());
        } finally {
            // In finally, so that a failed assertion does not leave the shared guide state marked
            // as under way for later tests.
            NoviceGuideMasterManager.getInstance().resetGuide();
        }
    }
}
