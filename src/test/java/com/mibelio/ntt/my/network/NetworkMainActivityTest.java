/*
 * Checks adding a preset Wi-Fi network and switching the device to it. The add tap starts the
 * preset screen for a result; its name and password are filled and saved, and the result is handed
 * back by hand. The list must then show the network with the signal the online device reports.
 * Tapping the row and confirming must make the device switch, after which the backend and the
 * cached baby hold the network as current with its password.
 */
package com.mibelio.ntt.my.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.my.MyScreens;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class NetworkMainActivityTest {

    @After
    public void leave() {
        Screen.leaveDevices(9701);
    }

    @Test
    public void aPresetNetworkIsSavedAndTheDeviceIsSwitchedToIt() {
        AppHarness.signIn("13800000701");
        DeviceStandIn device = AppHarness.bindDevice(9701, "nttr1");
        // The device sees home-5g at strength 90, which the list awaits below as "信号很好".
        device.state().addVisibleWifi("home-5g", 90);
        MyScreens.online(device);
        NetworkMainActivity network = MyScreens.open(NetworkMainActivity.class);

        AppHarness.tap(network.findViewById(R.id.network_add_layout));
        // Robolectric records the started activity rather than running it, so it is opened from
        // the recorded intent.
        Intent started = shadowOf(network).getNextStartedActivityForResult().intent;
        Activity preset = AppHarness.open(started);
        ((EditText) preset.findViewById(R.id.preset_network_name_edit)).setText("home-5g");
        ((EditText) preset.findViewById(R.id.preset_network_password_edit)).setText("12345678");
        // On the preset screen the skip button saves the entry and closes the screen.
        AppHarness.tap(preset.findViewById(R.id.skip));
        AppHarness.idleUntil(preset::isFinishing);
        ShadowActivity result = shadowOf(preset);
        // Routes the preset screen's result back by hand, as Robolectric does not deliver it.
        shadowOf(network).receiveResult(started, result.getResultCode(), result.getResultIntent());

        RecyclerView list = network.findViewById(R.id.network_recycle_view);
        AppHarness.idleUntil(() -> list.getChildCount() == 1 && MyScreens.shows(network, "信号很好")); // the device has it in reach
        assertEquals("home-5g", ((TextView) list.getChildAt(0).findViewById(R.id.item_name)).getText().toString());
        AppHarness.tap(list.getChildAt(0));
        AppHarness.tap(MyScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // The wait is on the device's own state, not only the screen, to name the new network.
        AppHarness.idleUntil(() -> "home-5g".equals(device.state().ssid()));
        assertTrue(device.received().stream().anyMatch(c -> "switchingWifi".equals(c.get("cmd").getAsString())));
        AppHarness.idleUntil(() -> "切换WIFI成功".equals(Screen.toast())); // the server took it: the screen stops resending
        // The first stored network of the cached baby is now marked current.
        assertTrue(AccountManager.getInstance().getCurrentBaby().getWifis().get(0).getCurrent());
        assertEquals("12345678", AppHarness.backend().state().baby(AccountManager.getInstance().getBabyId())
                .getAsJsonArray("wifis").get(0).getAsJsonObject().get("psw").getAsString());
    }
}
