/*
 * Checks the light screen against a bound device that reports itself online and a stored light
 * setting with onOff true. The screen must show its switch checked and its adjust panel. One tap
 * on the switch must send the device a light command with data off, store onOff false on the
 * server and hide the panel.
 */
package com.mibelio.ntt.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;

import com.mibelio.ntt.R;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class LightManagerActivityTest {

    @After
    public void leave() {
        // Runs after each test and leaves device 9301, the same id the test binds.
        Screen.leaveDevices(9301);
    }

    @Test
    public void theLightShowsTheDevicesStateAndIsSwitchedOffOnTheDevice() {
        AppHarness.signIn("13800000301");
        DeviceStandIn device = AppHarness.bindDevice(9301, "nttp2");
        MyScreens.holds("/light/free", "{onOff:true,enable:false}");
        MyScreens.online(device);
        LightManagerActivity light = MyScreens.open(LightManagerActivity.class);
        CompoundButton lightSwitch = light.findViewById(R.id.light_manager_device_switch_button);
        // Both conditions matter: the checked switch reflects the stored onOff true, and the
        // adjust panel must be visible before the tap so that its hiding afterwards shows a
        // change.
        AppHarness.idleUntil(() -> lightSwitch.isChecked() && light.findViewById(R.id.light_manager_adjust_layout).isShown());

        AppHarness.tap(lightSwitch);
        AppHarness.idleUntil(() -> "off".equals(device.state().lightStatus().get("light").getAsString()));
        assertTrue(device.received().stream().anyMatch(c -> "light".equals(c.get("cmd").getAsString()) && "off".equals(c.get("data").getAsString())));
        AppHarness.idleUntil(() -> !MyScreens.sent("/light/free").getAsJsonObject().get("onOff").getAsBoolean());
        assertEquals(View.GONE, light.findViewById(R.id.light_manager_adjust_layout).getVisibility());
    }
}
