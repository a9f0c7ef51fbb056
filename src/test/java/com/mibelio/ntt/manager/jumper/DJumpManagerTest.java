/*
 * Checks how jump codes turn into started screens, both from JavaScript through the NTTNative
 * bridge and from DJumpManager directly. openRnPage opens a plain activity, then a React page for
 * the route, and idles the main looper so the page is ready. Each jump is read back with
 * getNextStartedActivity, which removes the intent from the shadow's queue, so every assertion
 * sees only the latest jump. In the shown cases, native codes open native screens with params
 * turned into extras, React routes open ReactMainActivity with routeName and routeParams, and an
 * unknown route starts nothing.
 */
package com.mibelio.ntt.manager.jumper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.CatalystInstance;
import com.mibelio.ntt.find.FindMainVoiceActivity;
import com.mibelio.ntt.find.FindSearchActivity;
import com.mibelio.ntt.login.LoginActivity;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.rn.ReactMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DJumpManagerTest {


    private ReactMainActivity openRnPage(String route) {
        Robolectric.buildActivity(Activity.class).setup(); // the screen the page is opened from
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReactMainActivity.class)
                .putExtras(ReactMainActivity.encodeRouteBundle(route, new Bundle()));
        ReactMainActivity page = Robolectric.buildActivity(ReactMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void jumpCodesFromAPageOpenTheirScreens() {
        ReactMainActivity page = openRnPage("BookrackHome");
        CatalystInstance js = ((ReactApplication) page.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext().getCatalystInstance();
        ShadowActivity shadow = shadowOf(page);

        // A null params map is accepted for a code that needs none.
        js.callNativeMethod("NTTNative", "doOpenNativeController", "SearchContentHome", null);
        assertEquals(FindSearchActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // The integer uid 42 arrives on the album screen as the string extra "42".
        js.callNativeMethod("NTTNative", "doOpenNativeController", "AlbumDetail", Collections.singletonMap("uid", 42));
        Intent album = shadow.getNextStartedActivity();
        assertEquals(FindMainVoiceActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("42", album.getStringExtra("albumId"));

        // React routes carry their params as a Bundle under routeParams.
        js.callNativeMethod("NTTNative", "doOpenRNController", "BookSearch", Collections.singletonMap("key", "fox"));
        Intent rn = shadow.getNextStartedActivity();
        assertEquals(ReactMainActivity.class.getName(), rn.getComponent().getClassName());
        assertEquals("BookSearch", rn.getStringExtra("routeName"));
        assertEquals("fox", rn.getBundleExtra("routeParams").getString("key"));

        // An unknown route starts no activity, so the queue is empty and null comes back.
        js.callNativeMethod("NTTNative", "doOpenRNController", "NoSuchPage", null);
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void aVisitorIsSentToSignInFirst() {
        ReactMainActivity page = openRnPage("BookrackHome");
        // Through the manager, with no one signed in, the same code that opened the search screen
        // above leads to LoginActivity instead.
        JumpModel jump = new JumpModel();
        jump.setCode("SearchContentHome");
        DJumpManager.getInstance().jumpTo(jump);
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
