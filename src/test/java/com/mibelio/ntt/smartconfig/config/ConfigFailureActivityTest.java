package com.mibelio.ntt.smartconfig.config;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.aiassistant.AiAssistantCustomerActivity;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.smartconfig.ConfigDeviceSelectActivity;
import com.mibelio.ntt.smartconfig.ConfigQRCodeActivity;
import com.mibelio.ntt.smartconfig.ConfigQRCodeActivityTest;
import com.mibelio.ntt.testing.AppHarness;
import com.mibelio.ntt.util.UtSharePreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class ConfigFailureActivityTest {

    @After
    public void leaveDevices() {
        Screen.leaveDevices(9104);
    }

    @Test
    public void thirdFailedSetUpOffersHelpAndRetryGoesBackToTheDeviceList() {
        // The device is another family's: this user may not see its family, and binding it fails.
        Screen.signIn("13900139000");
        DeviceStandIn device = AppHarness.bindDevice(9104, "nttr1");
        Screen.signIn(AppHarness.PHONE);
        UtSharePreferences.getInstance("ntt_sp_file_config").put("preferences_config_failure_count", 2);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ConfigQRCodeActivity.class)
                .putExtra("ssid", "HomeWifi").putExtra("password", "pass1234");
        ConfigQRCodeActivity qr = Robolectric.buildActivity(ConfigQRCodeActivity.class, start).setup().get();
        ConfigQRCodeActivityTest.showQrCodeTo(device, qr);

        Intent failed = Screen.nextStarted(qr);
        assertEquals(ConfigFailureActivity.class.getName(), failed.getComponent().getClassName());
        assertEquals("配置超时", Screen.toast());
        ConfigFailureActivity failure = Robolectric.buildActivity(ConfigFailureActivity.class, failed).setup().get();
        Dialog help = ShadowDialog.getLatestDialog();
        assertEquals("联系客服", ((TextView) help.findViewById(R.id.negativeButton)).getText().toString());
        help.findViewById(R.id.negativeButton).performClick();
        assertEquals(AiAssistantCustomerActivity.class.getName(), Screen.nextStarted(failure).getComponent().getClassName());
        assertEquals(0, UtSharePreferences.getInstance("ntt_sp_file_config").getInt("preferences_config_failure_count"));

        Screen.tap(failure, R.id.actionBarRightText);
        assertEquals(ConfigDeviceSelectActivity.class.getName(), Screen.nextStarted(failure).getComponent().getClassName());
    }
}
