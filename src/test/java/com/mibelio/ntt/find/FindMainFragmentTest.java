/*
 * Covers the home tab: the upgrade prompt shown on launch when a newer release is published,
 * downloading and installing that release, replacing a package downloaded earlier, and loading the
 * menus after the tab is taken away while they load. The upgrade tests launch the app from its
 * entry point, step past the ad page with next(), and detect the install by polling for a VIEW
 * intent; updateFromTheHomeScreen bundles those steps for the replacement test. The menus route
 * answer is removed after each test.
 */
package com.mibelio.ntt.find;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonParser;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.testing.AppHarness;
import com.mibelio.ntt.util.UtDialogHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FindMainFragmentTest {
    private static final String MENUS = "GET /resources-app/card/homepage/menus";

    @After
    public void tearDown() {
        AppHarness.backend().answer(MENUS, null);
    }

    @Test
    public void aNewerReleaseBringsUpTheUpgradePromptOnTheHomeScreen() {
        // The published release's version and notes are what the prompt is expected to show.
        AppHarness.backend().state().publishRelease("android", "3.2.0", "新增护眼模式", new byte[]{1, 2, 3});
        AppHarness.launch();
        AppHarness.next(); // the ad page
        Activity main = AppHarness.next();
        // The prompt appears asynchronously, so its title is polled for rather than asserted at
        // once.
        AppHarness.idleUntil(() -> ContentScreens.findText(main.getWindow().getDecorView(), "发现新版本 V3.2.0") != null);
        assertNotNull(ContentScreens.findText(main.getWindow().getDecorView(), "新增护眼模式"));
    }

    @Test
    public void thePromptsUpdateDownloadsTheReleaseAndInstallsIt() throws Exception {
        // Random bytes seeded with 7 give a fixed 20,000-byte package that is compared byte for
        // byte after the download.
        byte[] apk = new byte[20_000];
        new java.util.Random(7).nextBytes(apk);
        AppHarness.backend().state().publishRelease("android", "3.2.0", "新增护眼模式", apk);
        // Internet as installed; storage as the user grants it (its read and write go together).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers 1000 free blocks for the data directory so the download finds room to save the
        // package.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getDataDir(), 1000, 1000, 1000); // room for it
        AppHarness.launch();
        AppHarness.next(); // the ad page
        Activity main = AppHarness.next();
        AppHarness.tap(ContentScreens.waitForText(main.getWindow().getDecorView(), "立即更新"));
        AppHarness.tap(ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton)); // 确定下载, not on Wi-Fi

        // A one-element array lets the polling lambda keep the intent it found, since a lambda
        // cannot assign a local variable.
        Intent[] install = {null};
        // Every started activity is taken off the queue; only a VIEW intent ends the wait, and the
        // others are dropped.
        AppHarness.idleUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) install[0] = next;
            return install[0] != null;
        });
        // The package-archive type on the VIEW intent is what hands the saved file to the
        // installer.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The file saved as ntt.apk must hold exactly the published bytes.
        assertArrayEquals(apk, Files.readAllBytes(new File(UtDialogHelper.getInstance().getApkSavePath(), "ntt.apk").toPath()));
    }

    @Test
    public void anEarlierUpgradesPackageIsReplacedByTheNextRelease() throws Exception {
        // Different sizes and seeds make the two packages differ, so a file left over from the
        // first update would fail the final comparison.
        byte[] earlier = new byte[20_000], apk = new byte[30_000];
        new java.util.Random(7).nextBytes(earlier);
        new java.util.Random(8).nextBytes(apk);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getDataDir(), 1000, 1000, 1000);
        AppHarness.backend().state().publishRelease("android", "3.2.0", "新增护眼模式", earlier);
        updateFromTheHomeScreen(); // its package stays at the save path
        AppHarness.backend().state().publishRelease("android", "3.3.0", "新增儿歌", apk);
        // Closing every screen lets the second launch start afresh and show the prompt for the
        // newer release.
        AppHarness.closeScreens();
        updateFromTheHomeScreen();
        // The save path now holds the second package, so the earlier file was replaced and not
        // kept.
        assertArrayEquals(apk, Files.readAllBytes(new File(UtDialogHelper.getInstance().getApkSavePath(), "ntt.apk").toPath()));
    }

    @Test
    public void homeTabLoadsItsMenusWhenShownAgainAfterBeingTakenAwayWhileTheyLoaded() {
        ContentScreens.signIn();
        AppHarness.backend().answer(MENUS, JsonParser.parseString(
                "{\"menus\":[{\"name\":\"推荐\",\"code\":\"homeRecommend\"},{\"name\":\"儿歌\",\"code\":\"homeSongs\"}]}"));
        // The helper opens the main screen and takes this page away while its menus load; the tab
        // count must still reach two once it is shown again.
        MainActivity main = ContentScreens.openWithPageAwayWhileItLoads(FindMainFragment.class);
        SlidingTabLayout tabs = main.findViewById(R.id.home_page_tab);
        AppHarness.idleUntil(() -> tabs.getTabCount() == 2);
    }

    /** Opens the app, takes the prompt's update (not on Wi-Fi) and waits for the package's install. */
    private static void updateFromTheHomeScreen() {
        AppHarness.launch();
        AppHarness.next(); // the ad page
        Activity main = AppHarness.next();
        AppHarness.tap(ContentScreens.waitForText(main.getWindow().getDecorView(), "立即更新"));
        AppHarness.tap(ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton));
        // Unlike the download test, this poll keeps no intent and only waits for the install to
        // start.
        AppHarness.idleUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
    }
}
