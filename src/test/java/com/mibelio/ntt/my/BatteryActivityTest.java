/*
 * Opens the battery screen for a bound, online device with fixed answers for /battery/info and
 * /power. It checks the charge and duration texts, then switches power saving on and checks the
 * body sent to /power.
 */
package com.mibelio.ntt.my;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class BatteryActivityTest {

    @Test
    public void theBatteryShowsTheDevicesChargeAndItsUseAndPowerSavingIsSwitchedOn() {
        AppHarness.signIn("13800000501");
        DeviceStandIn device = AppHarness.bindDevice(9501, "nttr1");
        device.state().setBattery(80, false);
        MyScreens.online(device);
        // standbied 90061 is 86400 + 3600 + 60 + 1 seconds and shows as 1天1小时1分钟, with the seconds
        // dropped. played 3599 is 59 min 59 s and shows as 59分钟.
        MyScreens.holds("/battery/info", "{unchargeCap:100,standbied:90061,played:3599,averageVol:6.47}");
        MyScreens.holds("/power", "{display:true,powerSaving:false}");
        BatteryActivity battery = MyScreens.open(BatteryActivity.class);
        TextView standby = battery.findViewById(R.id.battery_standby_duration);
        AppHarness.idleUntil(() -> "1天1小时1分钟".contentEquals(standby.getText()));
        assertEquals("59分钟", text(battery, R.id.battery_play_duration));
        // The device's battery level of 80 shows as 80%.
        assertEquals("80%", text(battery, R.id.battery_current_value));

        // Waits until the switch is actually shown before tapping it.
        AppHarness.idleUntil(() -> battery.findViewById(R.id.switch_btn_power_saving).isShown());
        AppHarness.tap(battery.findViewById(R.id.switch_btn_power_saving));
        AppHarness.idleUntil(() -> "已开启".contentEquals(((TextView) battery.findViewById(R.id.tv_power_saving)).getText()));
        assertEquals(true, MyScreens.sent("/power").getAsJsonObject().get("powerSaving").getAsBoolean());
    }

    private static String text(BatteryActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
