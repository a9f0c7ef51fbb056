package com.mibelio.ntt.smartconfig;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.widget.EditText;

import com.example.pcmcodedemo.WordsHandle;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mibelio.ntt.R;
import com.mibelio.ntt.login.Screen;
import com.mibelio.ntt.testing.AppHarness;
import com.mibelio.ntt.util.UtSharePreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ConfigNttActivityTest {

    @After
    public void leaveDevices() {
        Screen.leaveDevices();
    }

    @Test
    public void wifiGoesToTheDeviceBySoundWave() {
        long uid = Screen.signIn(AppHarness.PHONE);
        ConfigQRCodeActivityTest.phoneOnWifi("HomeWifi");
        Context app = RuntimeEnvironment.getApplication();
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true); // the audio cable is in
        ByteArrayOutputStream heard = new ByteArrayOutputStream();
        ShadowAudioTrack.OnAudioDataWrittenListener ear = (track, data, format) -> {
            synchronized (heard) {
                heard.write(data, 0, data.length);
            }
        };
        ShadowAudioTrack.addAudioDataListener(ear);
        UtSharePreferences.getInstance("ntt_sp_file_config").put("deviceModel", "device"); // as the device list's tap does

        ConfigConnectPowerActivity power = Robolectric.buildActivity(ConfigConnectPowerActivity.class).setup().get();
        Screen.tap(power, R.id.config_connect_power_btn);
        ConfigInputWifiActivity wifi = Robolectric.buildActivity(ConfigInputWifiActivity.class, Screen.nextStarted(power)).setup().get();
        ((EditText) wifi.findViewById(R.id.wifi_password)).setText("pass1234");
        Screen.tap(wifi, R.id.wifi_connect_btn);
        ConfigConnectCableActivity cable = Robolectric.buildActivity(ConfigConnectCableActivity.class, Screen.nextStarted(wifi)).setup().get();
        Screen.tap(cable, R.id.config_add_voice_box_btn);
        ActivityController<ConfigNttActivity> page = Robolectric.buildActivity(ConfigNttActivity.class, Screen.nextStarted(cable)).setup();
        Screen.tap(page.get(), R.id.config_open_wifi_btn);
        Dialog tips = ShadowDialog.getLatestDialog();
        tips.findViewById(R.id.negativeButton).performClick();
        String[] text = new String[1];
        Screen.until(() -> { // what the device hears, decoded as it does
            synchronized (heard) {
                return (text[0] = new WordsHandle(app).JNIdecodePcm(heard.toByteArray(), 0)) != null;
            }
        });
        JsonObject sent = JsonParser.parseString(text[0]).getAsJsonObject();
        assertEquals("HomeWifi", sent.get("s").getAsString());
        assertEquals("pass1234", sent.get("p").getAsString());
        assertEquals(String.valueOf(uid), sent.get("u").getAsString());
        ShadowAudioTrack.removeAudioDataListener(ear);
        page.pause().stop().destroy();
    }
}
