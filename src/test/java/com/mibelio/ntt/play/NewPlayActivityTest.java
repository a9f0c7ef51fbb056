/*
 * Robolectric tests of NewPlayActivity, the player screen, playing either on the phone through
 * MusicService or on a bound device whose DeviceStandIn logs commands and keeps play info. The
 * phone tests check the play and next keys, the played record stored in the back end, and lyrics
 * whose current line takes the main text colour. The device tests push a track, then drive play,
 * volume, rereads, an A-B repeat and a channel from the player, and read each result back from the
 * device's commands and play info. freshProcess clears the play report that singletons keep
 * between tests, and leave switches off every device id bound here.
 */
package com.mibelio.ntt.play;

import static com.mibelio.ntt.play.PlayScreens.lastCommand;
import static com.mibelio.ntt.play.PlayScreens.tap;
import static com.mibelio.ntt.play.PlayScreens.text;
import static com.mibelio.ntt.play.PlayScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aigestudio.wheelpicker.WheelPicker;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mibelio.ntt.R;
import com.mibelio.ntt.manager.device.DeviceInfoManager;
import com.mibelio.ntt.play.manager.DevicePlayControlManager;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class NewPlayActivityTest {

    @Before
    public void freshProcess() {
        // The app's managers are singletons that outlive an earlier test's app here, as they do
        // not in a new process: the device's last report is not known yet.
        DevicePlayControlManager.getInstance().resetDevicePlayInfo();
    }

    @After
    public void leave() {
        // Lists every device id any test here binds, because each test binds only one of them and
        // leave cannot tell which.
        PlayScreens.leave(7101, 7103, 7105, 7107);
    }

    private static int playIcon(NewPlayActivity player) {
        // Reads the resource id the play icon's drawable was made from, so the play state can be
        // asserted by drawable.
        return shadowOf(((ImageView) player.findViewById(R.id.play_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tappedTrackPlaysOnThePhoneAndObeysThePlayerKeys() {
        AppHarness.signIn(AppHarness.PHONE);
        long[] tracks = PlayScreens.album("小兔子", "大灰狼");
        NewPlayActivity player = PlayScreens.tapTrack(tracks, 0);
        MusicService service = PlayManager.getInstance().getMusicService();
        until(service::isPlaying);
        assertEquals("小兔子", text(player, R.id.play_track_name));
        assertEquals(R.drawable.ui_play_playing, playIcon(player));

        // Pausing is asserted without waiting, so the tap is expected to stop the service at once.
        tap(player.findViewById(R.id.play_button));
        assertFalse(service.isPlaying());
        assertEquals(R.drawable.ui_play_pause_icon, playIcon(player));

        tap(player.findViewById(R.id.play_next_button));
        until(() -> service.isPlaying() && "大灰狼".equals(text(player, R.id.play_track_name)));
        // Both tracks, the one skipped from and the one skipped to, must have a setting stored
        // under their played path.
        for (long track : tracks) {
            assertTrue(AppHarness.backend().state().storedSettings().keySet().stream()
                    .anyMatch(k -> k.contains("/resources-app/track/" + track + "/played")));
        }
    }

    @Test
    public void trackPushedToTheDevicePlaysThereAndObeysTheDeviceKeys() {
        AppHarness.signIn(AppHarness.PHONE);
        DeviceStandIn device = AppHarness.bindDevice(7101, "nttp1s");
        long[] tracks = PlayScreens.album("小兔子");
        NewPlayActivity player = PlayScreens.tapTrack(tracks, 0);
        // Pushing waits for three things at once: the phone playing, a device status of 0 and a
        // device play report received.
        until(() -> PlayManager.getInstance().getMusicService().isPlaying() && DeviceInfoManager.getInstance().getDeviceStatus() == 0
                && DevicePlayControlManager.getInstance().getPlayInfoRec() != null);

        // The test takes the negative button of the dialog that the push key raises, after which
        // the device's track name shows the track.
        tap(player.findViewById(R.id.ll_push_to_device));
        tap(player.findViewById(R.id.negativeButton));
        until(() -> "小兔子".equals(text(player, R.id.tv_device_play_track_name)));
        // The last playCtrl list command must name the tapped track's uid in data.track.
        JsonObject list = lastCommand(device, "playCtrl", "list").getAsJsonObject("data");
        assertEquals(tracks[0], list.getAsJsonObject("track").get("uid").getAsLong());
        assertEquals("play", device.state().playInfo().get("state").getAsString());

        tap(player.findViewById(R.id.iv_device_play_button));
        until(() -> "stop".equals(device.state().playInfo().get("state").getAsString()));
        // The play key sent a playCtrl play command whose data is stop, and the device's state
        // followed it.
        assertEquals("stop", lastCommand(device, "playCtrl", "play").get("data").getAsString());

        // The label reads 8级 before and 9级 after one press of the plus key, matching the device's
        // volume.
        assertEquals("8级", text(player, R.id.tv_volume_grade));
        tap(player.findViewById(R.id.iv_volume_plus));
        until(() -> device.state().playInfo().get("volume").getAsInt() == 9);
        assertEquals("9级", text(player, R.id.tv_volume_grade));
    }

    @Test
    public void deviceRereadsEachTrackAndTheChosenStretch() {
        AppHarness.signIn(AppHarness.PHONE);
        DeviceStandIn device = AppHarness.bindDevice(7103, "nttp1s");
        long[] tracks = PlayScreens.album("小兔子");
        // The player is opened with a bare intent; once the device is online its default-device
        // label is tapped, and the track tapped next shows as playing on the device.
        NewPlayActivity bar = PlayScreens.open(new Intent(RuntimeEnvironment.getApplication(), NewPlayActivity.class));
        until(() -> DeviceInfoManager.getInstance().getDeviceStatus() == 0);
        tap(bar.findViewById(R.id.tv_default_play_device));
        NewPlayActivity player = PlayScreens.tapTrack(tracks, 0);
        until(() -> "小兔子".equals(text(player, R.id.tv_device_play_track_name)));

        tap(player.findViewById(R.id.tv_reread_count));
        // Gives the reread picker time to appear before its wheel is set.
        PlayScreens.pass(400);
        ((WheelPicker) player.findViewById(R.id.play_speed_wheel)).setSelectedItemPosition(2);
        // Wheel position 2 is the third item, so confirming shows 3次 and sets the device's
        // singlePlayCount to 3.
        tap(player.findViewById(R.id.play_speed_ok));
        until(() -> "3次".equals(text(player, R.id.tv_reread_count)));
        assertEquals(3, device.state().playInfo().get("singlePlayCount").getAsInt());

        tap(player.findViewById(R.id.play_setting_button));
        // Opens the repeat pane from the settings menu; the pause lets it lay out before the range
        // bar is used.
        PlayScreens.tapText(player, "复读");
        PlayScreens.pass(600);
        ((CrystalRangeSeekbar) player.findViewById(R.id.play_more_repeat_range_bar)).setMinStartValue(5).setMaxStartValue(20).apply();
        // With the range bar at 5 and 20, starting the repeat gives the device an abrepeat whose
        // startpoint and endpoint are 5 and 20.
        tap(player.findViewById(R.id.play_more_start_repeat));
        until(() -> device.state().playInfo().has("abrepeat"));
        JsonObject ab = device.state().playInfo().getAsJsonObject("abrepeat");
        assertEquals(5, ab.get("startpoint").getAsInt());
        assertEquals(20, ab.get("endpoint").getAsInt());
    }

    @Test
    public void trackFarIntoALongAlbumPlaysOnAMaxDevice() {
        AppHarness.signIn(AppHarness.PHONE);
        DeviceStandIn device = AppHarness.bindDevice(7107, "nttm2max");
        // 101 tracks named 故事0 to 故事100, so index 100 is the last one, past the first hundred.
        String[] names = new String[101];
        for (int i = 0; i < names.length; i++) names[i] = "故事" + i;
        long[] tracks = PlayScreens.album(names);
        NewPlayActivity bar = PlayScreens.open(new Intent(RuntimeEnvironment.getApplication(), NewPlayActivity.class));
        until(() -> DeviceInfoManager.getInstance().getDeviceStatus() == 0);
        tap(bar.findViewById(R.id.tv_default_play_device));
        PlayScreens.tapTrack(tracks, 100);
        until(() -> device.state().playInfo().has("track"));
        // The device must play exactly the uid at the tapped index.
        assertEquals(tracks[100], device.state().playInfo().getAsJsonObject("track").get("uid").getAsLong());
    }

    /** The lines the phone's lyric page shows, once the lyric pager made that page. */
    private static ViewGroup lyricLines(NewPlayActivity player) {
        View page = PlayScreens.appLyricPage(player);
        // Null until the pager has made the page; the lines are the first child of the lyric view.
        return page == null ? null : (ViewGroup) ((ViewGroup) page.findViewById(R.id.play_lyric_view)).getChildAt(0);
    }

    @Test
    public void lyricOfThePlayingTrackShowsAndFollowsThePlayer() {
        AppHarness.signIn(AppHarness.PHONE);
        long[] tracks = PlayScreens.album("小兔子");
        // The ti tag gives no line, so the three timed lines give three rows.
        AppHarness.backend().state().setLyric(tracks[0], "xiaotu.lrc", "[ti:小兔子]\n[00:00.50]小兔子乖乖\n[00:02.00]把门开开\n[00:04.00]快点开开");
        NewPlayActivity player = PlayScreens.tapTrack(tracks, 0);
        until(() -> PlayManager.getInstance().getMusicService().isPlaying());
        tap(player.findViewById(R.id.rbLyric));
        until(() -> lyricLines(player) != null && lyricLines(player).getChildCount() == 3);
        ViewGroup lines = lyricLines(player);
        assertEquals("把门开开", ((TextView) lines.getChildAt(1)).getText().toString());
        int current = ContextCompat.getColor(player, R.color.main_text);
        until(() -> ((TextView) lines.getChildAt(1)).getCurrentTextColor() == current);
        assertTrue(((TextView) lines.getChildAt(0)).getCurrentTextColor() != current);
    }

    @Test
    public void deviceFunctionTappedOnThePlayerStartsItsChannelOnTheDevice() {
        AppHarness.signIn(AppHarness.PHONE);
        DeviceStandIn device = AppHarness.bindDevice(7105, "nttp1s");
        // The settings route answers with two entrances; the finally block clears that answer so
        // later tests see the back end's own state.
        String route = "GET /ucenters-app/deviceControlEntrance/getBabySetting";
        AppHarness.backend().answer(route, JsonParser.parseString("{\"allEntrances\":["
                + "{\"uid\":1,\"name\":\"听故事\",\"code\":\"story\",\"jump\":{\"code\":\"StoryMqtt\"}},"
                + "{\"uid\":2,\"name\":\"听音乐\",\"code\":\"music\",\"jump\":{\"code\":\"MusicMqtt\"}}]}"));
        try {
            NewPlayActivity player = PlayScreens.open(new Intent(RuntimeEnvironment.getApplication(), NewPlayActivity.class));
            until(() -> DeviceInfoManager.getInstance().getDeviceStatus() == 0);
            // Tapping the story entrance sends a playCtrl list whose data.channel is story, and
            // the device's play info then reports that channel.
            PlayScreens.tapText(player, "听故事");
            until(() -> lastCommand(device, "playCtrl", "list") != null);
            assertEquals("story", lastCommand(device, "playCtrl", "list").getAsJsonObject("data").get("channel").getAsString());
            until(() -> device.state().playInfo().has("channel"));
            assertEquals("story", device.state().playInfo().get("channel").getAsString());
        } finally {
            AppHarness.backend().answer(route, null);
        }
    }
}
