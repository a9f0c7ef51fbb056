/*
 * Runs the sound-wave Wi-Fi set-up for a "device" model from start to finish. Each page is built
 * from the intent the one before it started: device list, power, Wi-Fi, cable, then the sound
 * page. Everything the app writes to an AudioTrack is forwarded to DeviceStandIn.hear. Once the
 * tones are played, the test expects the invite page, the baby bound to device 9103 on the
 * backend, and the device on the phone's Wi-Fi.
 */
package com.mibelio.ntt.smartconfig;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class ConfigNttActivityTest {

    @After
    public void leaveDevices() {
        // Releases device 9103, the number the test starts.
        Screen.leaveDevices(9103);
    }

    @Test
    public void wifiGoesToTheDeviceBySoundWave() {
        // The progress text's animation at each replay of the tones moves the clock on a second at once, unless
        // frames come only as the clock moves: else the replays run out before the app's real-time poll of the server.
        ShadowChoreographer.setPaused(true);
        Screen.signIn(AppHarness.PHONE);
        long babyId = AppHarness.createBaby("小明").getUid();
        // The first argument, 9103, is what the backend later stores as the baby's deviceId.
        DeviceStandIn device = DeviceStandIn.start(AppHarness.backend(), 9103, "device", "牛听听");
        ConfigQRCodeActivityTest.phoneOnWifi("HomeWifi");
        Context app = RuntimeEnvironment.getApplication();
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true); // the audio cable is in
        // The data argument is handed to the device as is, so the device decodes exactly the
        // samples the app wrote.
        ShadowAudioTrack.OnAudioDataWrittenListener audio = (track, data, format) -> device.hear(data); // through the cable
        // The listener is registered on the shadow class itself, so it is removed at the end of
        // the test to keep it out of later tests.
        ShadowAudioTrack.addAudioDataListener(audio);

        // pickDevice yields the intent for the power page; the guide pages follow in order from
        // there.
        ConfigConnectPowerActivity power = Robolectric.buildActivity(ConfigConnectPowerActivity.class, ConfigQRCodeActivityTest.pickDevice()).setup().get();
        Screen.tap(power, R.id.config_connect_power_btn);
        ConfigInputWifiActivity wifi = Robolectric.buildActivity(ConfigInputWifiActivity.class, Screen.nextStarted(power)).setup().get();
        ((EditText) wifi.findViewById(R.id.wifi_password)).setText("pass1234");
        Screen.tap(wifi, R.id.wifi_connect_btn);
        ConfigConnectCableActivity cable = Robolectric.buildActivity(ConfigConnectCableActivity.class, Screen.nextStarted(wifi)).setup().get();
        Screen.tap(cable, R.id.config_add_voice_box_btn);
        ActivityController<ConfigNttActivity> page = Robolectric.buildActivity(ConfigNttActivity.class, Screen.nextStarted(cable)).setup();
        Screen.tap(page.get(), R.id.config_open_wifi_btn);
        Dialog tips = ShadowDialog.getLatestDialog();
        // The tips dialog's negative button is the one labelled to start playing, so clicking it
        // starts the tones.
        assertEquals("开始播放", ((TextView) tips.findViewById(R.id.negativeButton)).getText().toString());
        tips.findViewById(R.id.negativeButton).performClick();
        // Reaching the invite page means the app saw the binding while the tones were still
        // playing.
        assertEquals(ConfigInviteActivity.class.getName(), Screen.nextStarted(page.get()).getComponent().getClassName());
        assertEquals("9103", AppHarness.backend().state().baby(babyId).get("deviceId").getAsString());
        assertEquals("HomeWifi", device.state().ssid());
        ShadowAudioTrack.removeAudioDataListener(audio);
        // Ends the sound page's lifecycle so its playback and polling stop before the next test.
        page.pause().stop().destroy();
    }
}
