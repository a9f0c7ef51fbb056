/*
 * Checks the forced-upgrade path end to end. A forced Android release with a random payload is
 * published on the back end. The launched app is followed screen by screen until
 * ForceUpgradeActivity opens, and its upgrade button starts ApkDownloadService, whose downloaded
 * file must equal the published bytes.
 */
package com.mibelio.ntt;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mibelio.ntt.manager.apk.ApkDownloadService;
import com.mibelio.ntt.testing.AppHarness;
import com.mibelio.ntt.util.UtStorageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ForceUpgradeActivityTest {

    @Test
    public void aForcedReleaseTurnsTheAppToItsUpgradeScreenWhichDownloadsIt() throws Exception {
        // 20,000 bytes from a fixed seed give the same payload on every run, so it can be compared
        // byte for byte.
        byte[] apk = new byte[20_000];
        new java.util.Random(5).nextBytes(apk);
        AppHarness.backend().state().publishForcedRelease("android", "3.2.0", "修复播放中断", apk);

        // The back end turns away the app's calls, and the app opens its upgrade screen.
        Activity[] screen = {AppHarness.launch()};
        // Each poll takes the next started activity if there is one and keeps the last one seen in
        // screen[0]. It stops once that is the upgrade screen.
        AppHarness.idleUntil(() -> {
            Activity next = AppHarness.next();
            if (next != null) screen[0] = next;
            return screen[0] instanceof ForceUpgradeActivity;
        });
        Activity upgrade = screen[0];
        // Waits until the release note published above is shown on the upgrade screen.
        AppHarness.idleUntil(() -> "修复播放中断".contentEquals(((TextView) upgrade.findViewById(R.id.des_1)).getText()));

        AppHarness.tap(upgrade.findViewById(R.id.upgrade_button)); // 立刻升级
        Intent service = shadowOf(upgrade).getNextStartedService();
        // Robolectric does not run started services, so the test builds the service from the
        // captured intent and delivers a start command itself.
        Robolectric.buildService(ApkDownloadService.class, service).create().startCommand(0, 1);
        // Waits for the button to read 安装中... before reading the download folder.
        AppHarness.idleUntil(() -> "安装中...".contentEquals(((TextView) upgrade.findViewById(R.id.upgrade_button)).getText()));
        File[] downloaded = new File(UtStorageHelper.getFileStoragePath(RuntimeEnvironment.getApplication(), UtStorageHelper.STORAGE_APK_PATH)).listFiles();
        // With one file downloaded, index 0 is that file, and its bytes must equal the payload.
        assertArrayEquals(apk, Files.readAllBytes(downloaded[0].toPath()));
    }
}
