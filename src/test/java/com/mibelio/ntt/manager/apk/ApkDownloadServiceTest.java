/*
 * Checks the in-app upgrade, from a published release to the installer. The backend publishes an
 * Android release whose package is random bytes. The UpgradeAppVersion jump then opens
 * ForceUpgradeActivity, which must show the release notes once they are fetched. Tapping upgrade
 * starts ApkDownloadService, which the test builds and runs from that intent. The service must
 * save the bytes into the app's APK storage folder and start a view intent for an Android package
 * naming that file, while the button shows the installing text.
 */
package com.mibelio.ntt.manager.apk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mibelio.ntt.ForceUpgradeActivity;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.net.http.HttpApiHelper;
import com.mibelio.ntt.testing.AppHarness;
import com.mibelio.ntt.util.UtStorageHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloadServiceTest {

    @Before
    public void setUp() {
        AppHarness.idleUntil(() -> HttpApiHelper.getInstance().getApi() != null); // the app has its guest token
    }

    @Test
    public void theNewAppIsDownloadedFromTheServerAndHandedToTheInstaller() throws Exception {
        byte[] apk = new byte[50_000];
        // A fixed seed gives the same bytes on every run, and with 50 000 random bytes a truncated
        // or altered download shows up in the byte comparison.
        new java.util.Random(3).nextBytes(apk);
        AppHarness.backend().state().publishRelease("android", "9.9.9", "更稳定的播放", apk);

        Activity main = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        JumpModel jump = new JumpModel();
        jump.setCode("UpgradeAppVersion");
        DJumpManager.getInstance().jumpTo(main, jump);
        ForceUpgradeActivity upgrade = (ForceUpgradeActivity) AppHarness.next();
        // The notes arrive from the server after the page opens, so the test waits for them
        // instead of reading the view at once.
        AppHarness.idleUntil(() -> "更稳定的播放".contentEquals(((TextView) upgrade.findViewById(R.id.des_1)).getText()));

        AppHarness.tap(upgrade.findViewById(R.id.upgrade_button));
        Intent service = shadowOf(upgrade).getNextStartedService();
        assertEquals(ApkDownloadService.class.getName(), service.getComponent().getClassName());
        // Robolectric does not run started services by itself, so the service is created and given
        // a start command by hand, with flags 0 and start id 1.
        Robolectric.buildService(ApkDownloadService.class, service).create().startCommand(0, 1);

        Intent[] install = new Intent[1];
        // The installer intent is read from the application's record of started activities,
        // waiting while the download runs.
        AppHarness.idleUntil(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File[] downloaded = new File(UtStorageHelper.getFileStoragePath(RuntimeEnvironment.getApplication(), UtStorageHelper.STORAGE_APK_PATH)).listFiles();
        // The APK folder must hold exactly one file, whose bytes equal the published package and
        // whose name is the last path segment of the install intent's data.
        assertEquals(1, downloaded.length);
        assertArrayEquals(apk, Files.readAllBytes(downloaded[0].toPath()));
        assertEquals(downloaded[0].getName(), install[0].getData().getLastPathSegment());
        assertEquals("安装中...", ((TextView) upgrade.findViewById(R.id.upgrade_button)).getText().toString());
    }
}
