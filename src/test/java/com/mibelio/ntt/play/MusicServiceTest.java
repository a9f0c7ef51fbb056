/*
 * Robolectric tests of MusicService outside the player screen: its foreground notification and how
 * it reacts to phone calls. Each test signs in, taps a track of a fresh album through PlayScreens
 * and waits for the service to play. The notification is rebuilt from its RemoteViews each time it
 * is read, so each check sees the service's latest notification. Calls are simulated through
 * Robolectric's TelephonyManager shadow by moving the call state from ringing to idle.
 */
package com.mibelio.ntt.play;

import static com.mibelio.ntt.play.PlayScreens.text;
import static com.mibelio.ntt.play.PlayScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

    @After
    public void leave() {
        // Destroys the screens and the MusicService that tapTrack built; no device ids are passed,
        // since neither test binds a device.
        PlayScreens.leave();
    }

    /** The notification MusicService keeps in the foreground, as the status bar lays it out. */
    private static View notification(MusicService service) {
        // Inflates the last foreground notification's contentView against the application context,
        // giving real views whose ids can be found and tapped.
        return shadowOf(service).getLastForegroundNotification().contentView.apply(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void notificationShowsTheTrackAndItsKeysControlThePhonePlayer() {
        AppHarness.signIn(AppHarness.PHONE);
        long[] tracks = PlayScreens.album("小兔子", "大灰狼");
        NewPlayActivity player = PlayScreens.tapTrack(tracks, 0);
        MusicService service = PlayManager.getInstance().getMusicService();
        until(service::isPlaying);
        assertEquals("小兔子", ((TextView) notification(service).findViewById(R.id.play_notification_title_txt)).getText().toString());

        // The play key toggles, so pressing it while the track plays pauses it.
        PlayScreens.tap(notification(service).findViewById(R.id.play_notification_play));
        until(() -> !service.isPlaying());
        PlayScreens.tap(notification(service).findViewById(R.id.play_notification_next));
        // Next must both resume playback and move the player screen on to the second track.
        until(() -> service.isPlaying() && "大灰狼".equals(text(player, R.id.play_track_name)));

        PlayScreens.tap(notification(service).findViewById(R.id.play_notification_close));
        // The close key ends the service through stopSelf, which the shadow records.
        until(() -> shadowOf(service).isStoppedBySelf());
        assertFalse(service.isPlaying());
    }

    @Test
    public void aCallPausesTheTrackAndItsEndResumesOnlyATrackTheCallPaused() {
        AppHarness.signIn(AppHarness.PHONE);
        PlayScreens.tapTrack(PlayScreens.album("小兔子"), 0);
        MusicService service = PlayManager.getInstance().getMusicService();
        until(service::isPlaying);
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE));
        // Ringing alone pauses; returning to idle resumes, because the call was what paused the
        // track.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        until(() -> !service.isPlaying());
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        until(service::isPlaying);

        // A track the user paused stays paused through a call.
        PlayScreens.tap(notification(service).findViewById(R.id.play_notification_play));
        until(() -> !service.isPlaying());
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        // Ringing and idle follow each other with no wait between, and the user's earlier pause
        // must survive both.
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        // Gives a second of simulated time for any resume to happen before asserting that none
        // did.
        PlayScreens.pass(1000);
        assertFalse(service.isPlaying());
    }
}
