/*
 * Checks how AccountManager routes screens and allows features according to what the account has,
 * and how it gives account and device values to React Native. jumpFrom sends a jump code through
 * DJumpManager and returns the intent that the given activity then started. This shows where the
 * same code leads at each stage. One test walks from signed out, to signed in, to having a baby,
 * to having a bound device. Another checks that a new baby resets the current device id. The last
 * calls NTTNative methods as JavaScript would and reads each answer from a callback.
 */
package com.mibelio.ntt.manager.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReadableMap;
import com.mibelio.ntt.AppData;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.login.LoginActivity;
import com.mibelio.ntt.manager.jumper.DJumpManager;
import com.mibelio.ntt.model.JumpModel;
import com.mibelio.ntt.my.UserInfoActivity;
import com.mibelio.ntt.my.account.AccountBabyInfoActivity;
import com.mibelio.ntt.rn.ReactMainActivity;
import com.mibelio.ntt.smartconfig.ConfigDeviceSelectActivity;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    /**
     * Set by the tests that bind a device; tearDown stops it so it does not outlive its test.
     */
    private DeviceStandIn device;


    @After
    public void tearDown() {
        if (device != null) device.stop();
    }

    private static Intent jumpFrom(Activity screen, String code) {
        JumpModel jump = new JumpModel();
        jump.setCode(code);
        DJumpManager.getInstance().jumpTo(jump);
        // getNextStartedActivity removes the intent it returns, so each call sees only what this
        // jump started; it returns null when nothing was started, and the caller's getComponent
        // then fails.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void eachScreenAsksForWhatTheAccountStillLacks() {
        Activity main = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Signed out, the UserInfo code leads to sign-in.
        assertEquals(LoginActivity.class.getName(), jumpFrom(main, "UserInfo").getComponent().getClassName());

        AppHarness.signIn("13800138041");
        Intent createBaby = jumpFrom(main, "UserInfo");
        // Signed in without a baby, the same code leads to creating one, and the intent must carry
        // INTENT_BABY_FUNC_TYPE equal to 1; the 0 passed here is the default if the extra is
        // missing.
        assertEquals(AccountBabyInfoActivity.class.getName(), createBaby.getComponent().getClassName());
        assertEquals(1, createBaby.getIntExtra(AppData.INTENT_BABY_FUNC_TYPE, 0));

        AppHarness.createBaby("小红");
        assertEquals(AccountManager.ACCOUNT_PRIVILEGE_EMPTY_DEVICE, AccountManager.getInstance().getUserPrivilege());
        assertEquals(UserInfoActivity.class.getName(), jumpFrom(main, "UserInfo").getComponent().getClassName());
        // With a baby but no device, the privilege is ACCOUNT_PRIVILEGE_EMPTY_DEVICE. The check
        // for function 4 with execute fails, and the failed check itself starts
        // ConfigDeviceSelectActivity.
        assertFalse(AccountManager.getInstance().funcPrivilegeEnable(main, 4, AccountManager.ACTION_PRIVILEGE_EXECUTE));
        assertEquals(ConfigDeviceSelectActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        device = AppHarness.bindDevice(9401, "nttr1");
        // Once device 9401 is bound, the same check passes and 9401 becomes the current device.
        assertTrue(AccountManager.getInstance().funcPrivilegeEnable(main, 4, AccountManager.ACTION_PRIVILEGE_EXECUTE));
        assertEquals(9401, AccountManager.getInstance().getDeviceId());
    }

    @Test
    public void aBabyWithoutADeviceDoesNotKeepTheDeviceOfTheBabyBefore() {
        AppHarness.signIn("13800138043");
        device = AppHarness.bindDevice(9404, "nttr1");
        assertEquals(9404, AccountManager.getInstance().getDeviceId());
        AppHarness.createBaby("小红");
        // The new baby has no device, so the current device id becomes 0 instead of staying 9404.
        assertEquals(0, AccountManager.getInstance().getDeviceId());
    }

    @Test
    public void pagesReadTheAccountAndTheDeviceItReports() {
        long uid = AppHarness.signIn("13800138042");
        device = AppHarness.bindDevice(9402, "nttr1");
        // The device publishes 64 percent and charging, which the app later reports through
        // getDevicePower and getDeviceIsCharge.
        device.state().setBattery(64, true);
        device.publishStatus();

        Robolectric.buildActivity(Activity.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReactMainActivity.class)
                .putExtras(ReactMainActivity.encodeRouteBundle("AccountMineFamily", new Bundle()));
        ReactMainActivity page = Robolectric.buildActivity(ReactMainActivity.class, intent).setup().get();
        CatalystInstance js = ((ReactApplication) page.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext().getCatalystInstance();
        AtomicReference<Object[]> answer = new AtomicReference<>();
        // Every native call below answers through this callback; answer keeps the arguments of the
        // latest answer, so each assertion reads the call just made.
        Callback cb = answer::set;

        js.callNativeMethod("NTTNative", "getUserId", cb);
        assertEquals(String.valueOf(uid), answer.get()[0]);
        js.callNativeMethod("NTTNative", "getCurrentDeviceId", cb);
        assertEquals("9402", answer.get()[0]);
        // The published status reaches the app asynchronously, so the power query is repeated
        // while the looper runs until it answers 64.
        AppHarness.idleUntil(() -> {
            js.callNativeMethod("NTTNative", "getDevicePower", cb);
            return Integer.valueOf(64).equals(answer.get()[0]);
        });
        js.callNativeMethod("NTTNative", "getDeviceIsCharge", cb);
        assertEquals(true, answer.get()[0]);
        js.callNativeMethod("NTTNative", "getDeviceStatus", cb);
        // getDeviceStatus answers with a map, whose desc must be the online text.
        assertEquals("在线", ((ReadableMap) answer.get()[0]).getString("desc"));
    }
}
