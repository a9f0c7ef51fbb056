/*
 * Checks the Wi-Fi page's input checks for an nttp2 device. A network whose name ends in "_5G"
 * brings up a dialog pointing to the plain-named network and opens no page. A 6-character password
 * brings up a confirm dialog, and confirming it passes the password on to the next page.
 */
package com.mibelio.ntt.smartconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.util.UtSharePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConfigInputWifiActivityTest {

    @Test
    public void fiveGigaWifiIsRefusedAndAShortPasswordNeedsConfirming() {
        UtSharePreferences.getInstance("ntt_sp_file_config").put("deviceModel", "nttp2"); // as the device list's tap does
        // The SSID carries a 5G suffix; the dialog below names the same network without it.
        ConfigQRCodeActivityTest.phoneOnWifi("Home_5G");
        ConfigInputWifiActivity wifi = Robolectric.buildActivity(ConfigInputWifiActivity.class).setup().get();
        ((EditText) wifi.findViewById(R.id.wifi_password)).setText("pass1234");
        Screen.tap(wifi, R.id.wifi_connect_btn);
        Dialog fiveG = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) fiveG.findViewById(R.id.message)).getText().toString().contains("选择WiFi名字为Home的网络"));
        // Refusing 5G must not start the next page.
        assertNull(shadowOf(wifi).getNextStartedActivity());
        fiveG.dismiss();

        // A fresh page on a 2.4G-named network, so the only remaining check is password length.
        ConfigQRCodeActivityTest.phoneOnWifi("Home");
        wifi = Robolectric.buildActivity(ConfigInputWifiActivity.class).setup().get();
        ((EditText) wifi.findViewById(R.id.wifi_password)).setText("pass12");
        Screen.tap(wifi, R.id.wifi_connect_btn);
        Dialog shortOne = ShadowDialog.getLatestDialog();
        // "pass12" has 6 characters, under the 8 the message asks for.
        assertEquals("输入的密码少于8位,确认您的密码输入正确？", ((TextView) shortOne.findViewById(R.id.message)).getText().toString());
        shortOne.findViewById(R.id.positiveButton).performClick();
        // Confirming carries the short password through unchanged in the "password" extra.
        assertEquals("pass12", Screen.nextStarted(wifi).getStringExtra("password"));
    }
}
