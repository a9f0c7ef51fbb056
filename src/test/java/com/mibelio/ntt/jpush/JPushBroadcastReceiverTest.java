/*
 * Checks what happens when a push notification is tapped. open() delivers a JPush
 * NotificationMessage carrying the given extras JSON and then opens it. It then runs the main
 * looper through Screen.until until the application records a started activity, and returns that
 * intent. The signed-in test checks that the tap lands on MainActivity and makes the baby named in
 * babyId current, and that MainActivity then follows the jump code to FindSearchActivity. The
 * signed-out test checks that the same kind of tap lands on LoginActivity instead.
 */
package com.mibelio.ntt.jpush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.find.FindSearchActivity;
import com.mibelio.ntt.login.LoginActivity;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

@RunWith(RobolectricTestRunner.class)
public class JPushBroadcastReceiverTest {

    private static Intent open(String extras) {
        Application app = RuntimeEnvironment.getApplication();
        NotificationMessage message = new NotificationMessage();
        message.msgId = "m1";
        message.notificationTitle = "牛听听";
        message.notificationExtras = extras;
        JPushInterface.deliverNotification(app, message);
        JPushInterface.openNotification(app, message);
        // A one-element array lets the lambda hand the intent out, since a lambda can only capture
        // effectively final locals; getNextStartedActivity removes the intent it returns, so it
        // must be kept when first seen.
        Intent[] started = new Intent[1];
        Screen.until(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void tappedNotificationOpensItsPageForTheBabyItNames() {
        Screen.signIn(AppHarness.PHONE);
        long babyId = AppHarness.createBaby("小明").getUid();
        AppHarness.createBaby("小红");
        // Creating the second baby leaves babyId not current, so the later equality shows that the
        // notification, not the setup, selected it.
        assertEquals(false, AccountManager.getInstance().getBabyId() == babyId);

        Intent main = open("{\"babyId\":" + babyId + ",\"jump\":{\"code\":\"SearchContentHome\"}}");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(babyId, AccountManager.getInstance().getBabyId());
        // The tapped intent is given to a real MainActivity, whose setup must act on the jump code
        // and start the search page.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(FindSearchActivity.class.getName(), Screen.nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void signedOutTapOpensSignIn() {
        Intent login = open("{\"jump\":{\"code\":\"SearchContentHome\"}}");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
