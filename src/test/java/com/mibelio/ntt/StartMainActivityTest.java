/*
 * Walks the app from launch through sign-in to the main screen, then checks that each bottom tab
 * selects its page. The launcher opens StartMainActivity, then AdActivity, then a screen whose
 * play button leads to LoginActivity. After sign-in, MainActivity opens with the signed-in account
 * as the current user.
 */
package com.mibelio.ntt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mibelio.ntt.customui.BottomMenuView;
import com.mibelio.ntt.find.FindDiscoverFragment;
import com.mibelio.ntt.find.FindMainFragment;
import com.mibelio.ntt.login.LoginActivity;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.memory.FindMainMemory;
import com.mibelio.ntt.rn.ReactMainFragment;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartMainActivityTest {

    @Test
    public void signingInFromTheLauncherLeadsToMainWhoseTabsOpenTheirPages() {
        assertTrue(AppHarness.launch() instanceof StartMainActivity);
        assertTrue(AppHarness.next() instanceof AdActivity);
        // The screen after the ad is taken as it comes; only its play_btn is used.
        Activity visitor = AppHarness.next();
        AppHarness.tap(visitor.findViewById(R.id.play_btn));
        Activity login = AppHarness.next();
        assertTrue(login instanceof LoginActivity);

        AppHarness.signInOn(login, AppHarness.PHONE);
        MainActivity main = (MainActivity) AppHarness.next();
        // account(PHONE) gives the id of the account for that phone, which must now be the current
        // user id.
        assertEquals(AppHarness.account(AppHarness.PHONE), AccountManager.getInstance().getCurrentUserId());

        BottomMenuView tabs = main.getLlBottomMenu();
        ViewPager pager = main.findViewById(R.id.pager);
        // The fragment class expected for each tab, indexed by tab position.
        Class<?>[] pages = {FindMainFragment.class, FindDiscoverFragment.class, FindMainMemory.class, ReactMainFragment.class};
        // Tabs are tapped from last to first, so each tap moves the pager to a page other than the
        // one it was on.
        for (int i = pages.length - 1; i >= 0; i--) {
            AppHarness.tap(tabs.getChildAt(i));
            assertEquals(i, pager.getCurrentItem());
            // Pages are looked up by the tag FragmentPagerAdapter gives them, built from the pager
            // id and the position.
            Fragment page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
            assertEquals(pages[i], page.getClass());
            // The page must actually be visible on screen, not just created off to the side by the
            // pager.
            assertTrue(page.getView().getGlobalVisibleRect(new Rect()));
        }
    }
}
