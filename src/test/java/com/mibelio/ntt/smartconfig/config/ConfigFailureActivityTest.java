/*
 * Checks what follows a failed sound-wave set-up. ConfigNttActivity is opened directly with ssid
 * and password extras and no device listening, so the tones go unheard. After the timeout the
 * failure page opens and offers help in a dialog. Contacting support opens the customer page and
 * leaves the stored failure count at 0. The action bar's right text goes back to the device list.
 */
package com.mibelio.ntt.smartconfig.config;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.aiassistant.AiAssistantCustomerActivity;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.smartconfig.ConfigDeviceSelectActivity;
import com.mibelio.ntt.smartconfig.ConfigNttActivity;
import com.mibelio.ntt.smartconfig.ConfigQRCodeActivityTest;
import com.mibelio.ntt.testing.AppHarness;
import com.mibelio.ntt.util.UtSharePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConfigFailureActivityTest {

    @Test
    public void thirdFailedSetUpOffersHelpAndRetryGoesBackToTheDeviceList() {
        Screen.signIn(AppHarness.PHONE);
        // A stored count of 2 makes this failure the third.
        UtSharePreferences.getInstance("ntt_sp_file_config").put("preferences_config_failure_count", 2);
        // The sound-wave set-up plays its tones, and no device hears them.
        ConfigQRCodeActivityTest.phoneOnWifi("HomeWifi");
        // Started with its extras directly, skipping the earlier set-up pages.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ConfigNttActivity.class)
                .putExtra("ssid", "HomeWifi").putExtra("password", "pass1234");
        ConfigNttActivity page = Robolectric.buildActivity(ConfigNttActivity.class, start).setup().get();
        Screen.tap(page, R.id.config_open_wifi_btn);
        // The negative button starts playing; since no device hears, the page times out.
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();

        Intent failed = Screen.nextStarted(page);
        assertEquals(ConfigFailureActivity.class.getName(), failed.getComponent().getClassName());
        // The timeout is reported by toast as well as by the failure page.
        assertEquals("配置超时", Screen.toast());
        ConfigFailureActivity failure = Robolectric.buildActivity(ConfigFailureActivity.class, failed).setup().get();
        // The help dialog is the latest one shown after the failure page is set up.
        Dialog help = ShadowDialog.getLatestDialog();
        assertEquals("联系客服", ((TextView) help.findViewById(R.id.negativeButton)).getText().toString());
        help.findViewById(R.id.negativeButton).performClick();
        assertEquals(AiAssistantCustomerActivity.class.getName(), Screen.nextStarted(failure).getComponent().getClassName());
        // After the support button is used, the stored failure count reads 0.
        assertEquals(0, UtSharePreferences.getInstance("ntt_sp_file_config").getInt("preferences_config_failure_count"));

        Screen.tap(failure, R.id.actionBarRightText);
        assertEquals(ConfigDeviceSelectActivity.class.getName(), Screen.nextStarted(failure).getComponent().getClassName());
    }
}
