/*
 * Checks that a scanned binding code pointing at another host is requested without the signed-in
 * user's Authorization header, and that the message in that host's JSON answer appears as a toast.
 * A MockWebServer plays the other host with one queued answer. The test sets up the handler, then
 * feeds the scan result to the callback that the handler registered on QrManager.
 */
package com.mibelio.ntt.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.mibelio.ntt.find.ContentScreens;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.testing.AppHarness;

import java.util.concurrent.TimeUnit;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrManager;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtQRContentHandleTest {

    @Test
    public void aBindingCodeOfAnotherSiteIsAskedWithoutTheSignInToken() throws Exception {
        ContentScreens.signIn();
        // try-with-resources shuts the server down even when an assertion fails.
        try (MockWebServer site = new MockWebServer()) {
            // The answer is queued before start, so the first request gets it.
            site.enqueue(new MockResponse().setBody("{\"code\":404,\"message\":\"二维码已失效\"}"));
            site.start();
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // initQRActivity registers the result callback that the next step invokes directly.
            new UtQRContentHandle(host).initQRActivity();
            // The scanner hands on what it read, as QRActivity does.
            ScanResult code = new ScanResult();
            code.setContent(site.url("/ucenters-app/qr/abc").toString());
            QrManager.getInstance().getResultCallback().onScanSuccess(code);

            // Waits up to 30 s and returns null if nothing arrived.
            RecordedRequest asked = site.takeRequest(30, TimeUnit.SECONDS);
            assertEquals("/ucenters-app/qr/abc", asked.getPath());
            // The header is absent even though the user is signed in.
            assertNull(asked.getHeader("Authorization"));
            // The toast carries the message from the JSON body, not the status line.
            AppHarness.idleUntil(() -> "二维码已失效".equals(Screen.toast()));
        }
    }
}
