/*
 * Checks the device settings screen, starting from a general setting in which every value is off.
 * Tapping the accost switch must send accost true. Tapping the mandatory child lock must send both
 * childUnlock and resetChildUnlock as the string true, and all three switches must end up checked.
 */
package com.mibelio.ntt.my;

import static org.junit.Assert.assertEquals;

import android.widget.CompoundButton;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mibelio.ntt.R;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenModeActivityTest {

    @Test
    public void switchedDeviceSettingsAreSentToTheServerAndTheChildLocksGoTogether() {
        AppHarness.signIn("13800000401");
        AppHarness.bindDevice(9401, "nttr1");
        // childUnlock and resetChildUnlock are stored as strings rather than booleans, which is
        // why the checks below read them with getAsString.
        AppHarness.backend().state().put("OBJECT", "/v6/device/9401/generalSetting", null, null,
                JsonParser.parseString("{accost:false,childUnlock:'false',resetChildUnlock:'false'}"));
        ScreenModeActivity screen = MyScreens.open(ScreenModeActivity.class);
        CompoundButton accost = screen.findViewById(R.id.sBtn_accost);
        CompoundButton childLock = screen.findViewById(R.id.sBtn_mandatory_child_lock);
        AppHarness.idleUntil(childLock::isShown);

        AppHarness.tap(accost);
        // sent matches the stored route by its end, here the bound device id 9401 followed by the
        // setting name.
        AppHarness.idleUntil(() -> MyScreens.sent("/9401/generalSetting").getAsJsonObject().get("accost").getAsBoolean());
        // While both child locks are off, the mandatory lock takes the restart lock with it.
        AppHarness.tap(childLock);
        AppHarness.idleUntil(() -> "true".equals(MyScreens.sent("/9401/generalSetting").getAsJsonObject().get("childUnlock").getAsString()));
        JsonObject sent = MyScreens.sent("/9401/generalSetting").getAsJsonObject();
        assertEquals("true", sent.get("resetChildUnlock").getAsString());
        AppHarness.idleUntil(() -> accost.isChecked() && childLock.isChecked()
                && ((CompoundButton) screen.findViewById(R.id.sBtn_restart_child_lock)).isChecked());
    }
}
