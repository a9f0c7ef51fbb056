/*
 * Checks the guide opened from the about screen. The guide has six pages. The 立即体验 button is not
 * shown on the first page but is shown on the last. Tapping it starts the main activity and
 * finishes the guide.
 */
package com.mibelio.ntt.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.viewpager.widget.ViewPager;

import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingGuideActivityTest {

    @Test
    public void theGuideOpenedFromAboutEndsOnItsLastPageInTheMainScreen() {
        AppHarness.signIn("13800001551");
        SettingAboutActivity about = MyScreens.open(SettingAboutActivity.class);
        AppHarness.tap(about.findViewById(R.id.about_welcome_layout));
        SettingGuideActivity guide = (SettingGuideActivity) AppHarness.next();
        ViewPager pages = guide.findViewById(R.id.guide_viewpager);
        assertEquals(6, pages.getAdapter().getCount());
        // find skips views that are not shown, so null means the button is not visible while the
        // first page is displayed.
        assertNull(MyScreens.find(pages, "立即体验"));

        // Index 5 is the last of the six pages; passing false jumps there without the scroll
        // animation.
        pages.setCurrentItem(5, false);
        AppHarness.idleUntil(() -> MyScreens.find(pages, "立即体验") != null);
        AppHarness.tap(MyScreens.find(pages, "立即体验"));
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
