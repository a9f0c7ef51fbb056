/*
 * Opens the recharge page as a signed-in user, calls RechargePlugin.pay over its React bridge with
 * an Alipay order, and polls the recorded JavaScript calls for the emitted rechargeResultInfo
 * event. One test checks that a plain attempt fails, stores an order in the backend settings and
 * leaves the helper's third-party status at PayStand. The other makes PayTask answer the next pay
 * with "9000" and checks that the page is still told the order check timed out.
 */
package com.mibelio.ntt.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReadableMap;
import com.mibelio.ntt.find.ContentScreens;
import com.mibelio.ntt.rn.ReactMainActivity;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RechargeHelperTest {
    private static final String ALIPAY_ORDER = "{\"trade\":{\"payChannel\":\"ALIPAY\",\"goodsId\":7}}";

    /** The recharge page (jump code RechargeHome), as the app opens it; its script's bridge. */
    private static CatalystInstance openRechargePage() {
        ContentScreens.signIn();
        Robolectric.buildActivity(Activity.class).setup(); // the screen the page is opened from
        ReactMainActivity page = Robolectric.buildActivity(ReactMainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ReactMainActivity.class).putExtras(ReactMainActivity.encodeRouteBundle("RechargeHome", new Bundle()))).setup().get();
        return ((ReactApplication) page.getApplication()).getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().getCatalystInstance();
    }

    /** Waits for the page to be told the payment's result; returns it. */
    private static ReadableMap result(CatalystInstance js) {
        // A one-element array lets the polling lambda hand back a value, since lambdas may only
        // capture effectively final locals.
        ReadableMap[] found = new ReadableMap[1];
        AppHarness.idleUntil(() -> {
            for (CatalystInstance.JSCall c : js.getJSCalls()) {
                // The whole call list is rescanned on each poll, and a later matching emit
                // overwrites an earlier one.
                if (c.method.equals("emit") && "rechargeResultInfo".equals(c.args.get(0))) found[0] = (ReadableMap) c.args.get(1);
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static boolean orderMade() {
        // An order counts as made when any stored setting key starts with "ORDER ".
        return AppHarness.backend().state().storedSettings().keySet().stream().anyMatch(k -> k.startsWith("ORDER "));
    }

    @Test
    public void anAlipayRechargeMakesAnOrderThatStaysUnpaid() {
        CatalystInstance js = openRechargePage();
        js.callNativeMethod("RechargePlugin", "pay", ALIPAY_ORDER);
        ReadableMap result = result(js);
        assertEquals(RechargeHelper.PayFailed, result.getInt("errCode"));
        assertEquals("支付失败", result.getString("msg"));
        assertTrue(orderMade());
        // Checked after the failed attempt: the helper's status has not moved past PayStand.
        assertEquals(RechargeHelper.PayStand, RechargeHelper.getInstance().checkThirdPayStatus());
    }

    @Test
    public void alipaySayingPaidIsNotTakenForPaidUntilTheOrderIs() {
        CatalystInstance js = openRechargePage();
        // This affects only the next pay call, so it must come before the pay call below.
        PayTask.answerNextPayWith("9000");
        js.callNativeMethod("RechargePlugin", "pay", ALIPAY_ORDER);
        ReadableMap result = result(js);
        // Even with that answer, the page gets PayCheckOrderTimeOut, not success.
        assertEquals(RechargeHelper.PayCheckOrderTimeOut, result.getInt("errCode"));
        assertEquals("支付失败，请稍后重试", result.getString("msg"));
    }
}
