/*
 * Checks the time zone screen, which starts from two stored zones. Tapping the second zone shows a
 * dialog and sends the device a timezone command with uid 2. The device must then hold Asia/Tokyo,
 * and the dialog closes once the device has answered.
 */
package com.mibelio.ntt.my;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class TimeZoneSetActivityTest {

    @After
    public void leave() {
        Screen.leaveDevices(9601);
    }

    @Test
    public void aPickedTimeZoneIsSetOnTheDevice() {
        AppHarness.signIn("13800000601");
        DeviceStandIn device = AppHarness.bindDevice(9601, "nttr1");
        MyScreens.holds("/timeZones", "{timeZones:[{uid:1,gmt:'Asia/Shanghai'},{uid:2,gmt:'Asia/Tokyo'}]}");
        TimeZoneSetActivity zones = MyScreens.open(TimeZoneSetActivity.class);
        RecyclerView list = zones.findViewById(R.id.cm_recycle_view);
        // There is one row for each stored zone, so child 1 below is the Asia/Tokyo entry with uid
        // 2.
        AppHarness.idleUntil(() -> list.getChildCount() == 2);

        AppHarness.tap(list.getChildAt(1));
        // The dialog must already be showing straight after the tap, before any idling.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppHarness.idleUntil(() -> "Asia/Tokyo".equals(device.state().timezone()));
        assertTrue(device.received().stream().anyMatch(c -> "timezone".equals(c.get("cmd").getAsString())
                && c.getAsJsonObject("data").get("uid").getAsInt() == 2));
        // The device's answer ends the switch: the screen stops resending and closes its dialog.
        AppHarness.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
