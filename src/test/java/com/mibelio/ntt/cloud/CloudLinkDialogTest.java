/*
 * Checks that opening MainActivity with a cloud-disk share text on the clipboard shows a dialog.
 * Its button must start ReactMainActivity with the route name the test asserts and the full
 * clipboard text under "pasteText" in the route parameters.
 */
package com.mibelio.ntt.cloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.R;
import com.mibelio.ntt.find.ContentScreens;
import com.mibelio.ntt.rn.ReactMainActivity;
import com.mibelio.ntt.testing.AppHarness;
import com.mibelio.ntt.util.MMKVUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CloudLinkDialogTest {

    @Test
    public void aCloudDiskLinkOnTheClipboardIsOfferedForImportOnMain() {
        ContentScreens.signIn();
        MMKVUtils.getInstance().encode("firstTimeUsing", true); // the user has agreed to the app's terms
        String shared = "链接: https://pan.baidu.com/s/1AbCdEf 提取码: x1y2";
        Context app = RuntimeEnvironment.getApplication();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", shared));
        MainActivity main = (MainActivity) AppHarness.open(new Intent(app, MainActivity.class));
        // Advances the main looper three seconds so that work scheduled when the screen opened has
        // run, including showing the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // The latest dialog is the import offer, and tv_btn is its button.
        AppHarness.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(ReactMainActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("BaiduSpaceList", page.getStringExtra("routeName"));
        // The whole clipboard text is passed on unchanged, not just the link inside it.
        assertEquals(shared, page.getBundleExtra("routeParams").getString("pasteText"));
    }
}
