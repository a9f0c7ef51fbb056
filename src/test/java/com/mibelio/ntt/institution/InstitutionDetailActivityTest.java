/*
 * Tests the service-package detail screen. The package route is answered with prices in cents and
 * the screen is opened with the package id. The test checks the buy button's text and the payment
 * route it starts, and clears the route afterwards.
 */
package com.mibelio.ntt.institution;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.mibelio.ntt.R;
import com.mibelio.ntt.find.ContentScreens;
import com.mibelio.ntt.rn.ReactMainActivity;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstitutionDetailActivityTest {
    private static final String PACKAGE = "GET /v6/pay/servicePkg/{productId}";

    @After
    public void tearDown() {
        AppHarness.backend().answer(PACKAGE, null);
    }

    @Test
    public void anInstitutionsPackageShowsItsPriceAndBuyingItGoesToPayment() {
        ContentScreens.signIn();
        AppHarness.backend().answer(PACKAGE, JsonParser.parseString(
                "{productId:'pkg-9',name:'童书通年卡',price:9900,originPrice:19900,buyCnt:1,duration:365,validTime:'一年'}"));
        Activity detail = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), InstitutionDetailActivity.class)
                .putExtra("servicePkgId", "pkg-9"));
        TextView buy = detail.findViewById(R.id.pay_commit);
        // The price is filled in once the reply arrives; waiting for the prefix avoids reading the
        // text shown before that.
        AppHarness.idleUntil(() -> buy.getText().toString().startsWith("购买 ￥"));
        // Prices are in cents: 9900 shows as ￥99.00 and originPrice 19900 as ￥199.00, and the text
        // ends in a trailing space.
        assertEquals("购买 ￥99.00 ￥199.00 ", buy.getText().toString());

        AppHarness.tap(buy);
        // Buying goes to the React CommonPay route, with the package id passed on as productId.
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReactMainActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("CommonPay", pay.getStringExtra("routeName"));
        assertEquals("pkg-9", pay.getBundleExtra("routeParams").getString("productId"));
    }
}
