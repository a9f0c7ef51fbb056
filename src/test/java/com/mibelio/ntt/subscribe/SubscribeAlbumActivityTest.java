/*
 * Checks that, after the subscribed-albums screen is recreated, the multi-select button still
 * starts FindEditVoiceActivity. Before and after the recreation the test waits until the tab
 * ViewPager has its adapter, and only then taps. It reads the started intent from the
 * application's shadow rather than opening the screen.
 */
package com.mibelio.ntt.subscribe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.viewpager.widget.ViewPager;

import com.mibelio.ntt.R;
import com.mibelio.ntt.find.ContentScreens;
import com.mibelio.ntt.find.FindEditVoiceActivity;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SubscribeAlbumActivityTest {

    @Test
    public void multiSelectStillOpensTheEditorAfterTheScreenIsRecreated() {
        ContentScreens.signIn();
        ActivityController<SubscribeAlbumActivity> controller = Robolectric.buildActivity(SubscribeAlbumActivity.class).setup();
        // The adapter is set only after the screen has loaded, so tapping earlier would test a
        // half-built page.
        AppHarness.idleUntil(() -> ((ViewPager) controller.get().findViewById(R.id.subscribe_tab_viewpager)).getAdapter() != null);

        controller.recreate(); // the phone turned: the system makes the screen and its page anew
        SubscribeAlbumActivity screen = controller.get();
        // The recreated activity has a new ViewPager, so the wait must be repeated on it.
        AppHarness.idleUntil(() -> ((ViewPager) screen.findViewById(R.id.subscribe_tab_viewpager)).getAdapter() != null);
        AppHarness.tap(screen.findViewById(R.id.multiple_choice_btn));
        // getNextStartedActivity consumes the intent the tap produced; it does not open the
        // editor.
        assertEquals(FindEditVoiceActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
