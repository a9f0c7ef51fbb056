/*
 * Checks the wake-mode switch on the intelligent voice screen for device 9153. openWithModes signs
 * in, binds the device and stores a voice config in the back end whose current mode is close, with
 * two modes to choose from. It opens the screen with a shutdown status and waits until the label
 * reads 彻底关闭. choose taps the label, then the named row in the mode list it opens. leave closes
 * the screens and releases device 9153 after each test.
 */
package com.mibelio.ntt.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.mibelio.ntt.R;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IntelligentVoiceActivityTest {

    private ActivityController<IntelligentVoiceActivity> page;

    @After
    public void leave() {
        AppHarness.closeScreens();
        Screen.leaveDevices(9153);
    }

    @Test
    public void switchingToIntelligentWakeSendsItAndShowsTheTimePeriods() {
        TextView mode = openWithModes("待机关机");
        choose(mode, "智能唤醒");
        AppHarness.idleUntil(() -> "切换成功".equals(Screen.toast()));
        // The update for device 9153 carries voiceStatus smart, the value of the chosen mode.
        assertEquals("smart", MyScreens.sent("/9153/voice/config/update").getAsJsonObject().get("voiceStatus").getAsString());
        assertEquals("智能唤醒", mode.getText().toString());
        // The time-period list is shown once the switch succeeds.
        assertTrue(page.get().findViewById(R.id.cl_intelligence_list).isShown());
    }

    @Test
    public void afterAPowerOffShutdownTheSwitchWaitsForConfirmation() {
        TextView mode = openWithModes("断电关机");
        choose(mode, "智能唤醒");
        // Nothing is sent yet, and the label keeps the old mode while the confirmation dialog is
        // open.
        assertNull(MyScreens.sent("/9153/voice/config/update"));
        assertEquals("彻底关闭", mode.getText().toString());

        // Confirming in the latest dialog is what sends the update.
        AppHarness.tap(MyScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        AppHarness.idleUntil(() -> "切换成功".equals(Screen.toast()));
        assertEquals("smart", MyScreens.sent("/9153/voice/config/update").getAsJsonObject().get("voiceStatus").getAsString());
        assertEquals("智能唤醒", mode.getText().toString());
    }

    /** Opens the screen as the screen mode screen does, with the device's shutdown state; returns the mode label. */
    private TextView openWithModes(String shutdownStatus) {
        AppHarness.signIn("13800001531");
        AppHarness.bindDevice(9153, "nttr1");
        // The smart mode is stored with enable false, yet the tests still pick it from the list.
        AppHarness.backend().state().put("OBJECT", "/ucenters-app/devicesetting/9153/voice/config", null, null, JsonParser.parseString(
                "{voiceStatus:'close',weeks:[],voiceModels:[{name:'彻底关闭',tips:'不再唤醒',value:'close',enable:true},"
                        + "{name:'智能唤醒',tips:'按时段唤醒',value:'smart',enable:false}]}"));
        page = Robolectric.buildActivity(IntelligentVoiceActivity.class, new Intent(RuntimeEnvironment.getApplication(), IntelligentVoiceActivity.class)
                .putExtra("shutdownStatus", shutdownStatus).putExtra("Modifiable", "自定义模式")).setup();
        TextView mode = page.get().findViewById(R.id.tv_shutdown_label);
        AppHarness.idleUntil(() -> "彻底关闭".contentEquals(mode.getText()));
        return mode;
    }

    /** Taps the mode label and the named mode in the list it opens. */
    private void choose(TextView mode, String name) {
        AppHarness.tap(mode);
        RecyclerView modes = page.get().findViewById(R.id.r_pattern);
        AppHarness.idleUntil(() -> MyScreens.find(modes, name) != null);
        // findContainingItemView turns the matched text view into its row, so the tap lands on the
        // list item.
        AppHarness.tap(modes.findContainingItemView(MyScreens.find(modes, name)));
    }
}
