/*
 * Drives playback with simulated headset keys. press sends an ACTION_MEDIA_BUTTON broadcast
 * carrying a KeyEvent directly to HeadsetButtonReceiver, then lets 100 ms pass so the app can
 * react. The test signs in, starts the first of a two-track album from the player screen and waits
 * for playback. It then checks that a key-up of play/pause changes nothing, a key-down pauses, and
 * next and previous key-downs move between the two tracks, confirmed by the track name the player
 * shows.
 */
package com.mibelio.ntt.broadcast;

import static com.mibelio.ntt.play.PlayScreens.text;
import static com.mibelio.ntt.play.PlayScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.mibelio.ntt.R;
import com.mibelio.ntt.play.MusicService;
import com.mibelio.ntt.play.NewPlayActivity;
import com.mibelio.ntt.play.PlayScreens;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeadsetButtonReceiverTest {

    @After
    public void leave() {
        PlayScreens.leave();
    }

    /** The headset's key as the system hands it to the media button receiver MusicService named. */
    private static void press(int action, int keyCode) {
        Context app = RuntimeEnvironment.getApplication();
        // The explicit component sends the broadcast to this receiver alone, without depending on
        // intent-filter matching.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .setComponent(new ComponentName(app, HeadsetButtonReceiver.class))
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keyCode)));
        PlayScreens.pass(100);
    }

    @Test
    public void headsetKeysPauseAndSkipWhatThePhonePlays() {
        AppHarness.signIn(AppHarness.PHONE);
        long[] tracks = PlayScreens.album("小兔子", "大灰狼");
        NewPlayActivity player = PlayScreens.tapTrack(tracks, 0);
        MusicService service = PlayManager.getInstance().getMusicService();
        // Tapping the track starts playback asynchronously, so the key presses wait until the
        // service reports it is playing.
        until(service::isPlaying);

        // A key-up is expected to be ignored: playback is still running afterwards.
        press(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(service.isPlaying());
        press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(service.isPlaying());
        assertEquals(4, PlayManager.getInstance().getAppPlayState());

        press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
        // Skipping is asynchronous, so the test waits for both playback and the second track's
        // name on the player screen.
        until(() -> service.isPlaying() && "大灰狼".equals(text(player, R.id.play_track_name)));
        press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        until(() -> service.isPlaying() && "小兔子".equals(text(player, R.id.play_track_name)));
    }
}
