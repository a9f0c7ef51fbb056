/*
 * Checks the offline help page: it lists fixes and shows and toggles the bound device's
 * power-saving setting. The test seeds the backend with powerSaving false for device 9103 at the
 * user's power path. It then waits for the page to show the off state, taps the switch, and checks
 * both the page text and the setting stored on the backend.
 */
package com.mibelio.ntt.smartconfig.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.mibelio.ntt.R;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.manager.account.AccountManager;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigHelpActivityTest {

    @After
    public void leaveDevices() {
        // Releases device 9103, bound by the test.
        Screen.leaveDevices(9103);
    }

    @Test
    public void offlineHelpListsFixesAndSwitchesPowerSaving() {
        // signIn returns the user id that the power path is built from.
        long uid = Screen.signIn(AppHarness.PHONE);
        AppHarness.bindDevice(9103, "device");
        long babyId = AccountManager.getInstance().getBabyId();
        String power = "/v6/user/" + uid + "/device/9103/power";
        // The seeded record is keyed by type, path, baby and device, matching the key read back at
        // the end.
        AppHarness.backend().state().put("OBJECT", power, babyId, 9103L, JsonParser.parseString("{\"powerSaving\":false,\"display\":true}"));

        ConfigHelpActivity help = Robolectric.buildActivity(ConfigHelpActivity.class).setup().get();
        ExpandableListView fixes = help.findViewById(R.id.config_failure_tips_list_view);
        // The fix list has at least one group without waiting, so it is not loaded from the
        // backend.
        assertTrue(fixes.getExpandableListAdapter().getGroupCount() > 0);
        // The power-saving row only shows once the setting has loaded.
        Screen.until(() -> help.findViewById(R.id.cl_power_saving).getVisibility() == View.VISIBLE);
        assertEquals("已关闭", ((TextView) help.findViewById(R.id.tv_power_saving)).getText().toString());

        // The switch writes the new setting to the backend, so both the text and the stored record
        // change.
        Screen.tap(help, R.id.switch_btn_power_saving);
        Screen.until(() -> "已开启".equals(((TextView) help.findViewById(R.id.tv_power_saving)).getText().toString()));
        // The stored-settings key joins type, path, baby id and device id in this order.
        assertTrue(AppHarness.backend().state().storedSettings().get("OBJECT " + power + " baby=" + babyId + " device=9103")
                .getAsJsonObject().get("powerSaving").getAsBoolean());
    }
}
