/*
 * Exercises the guide video screen as it is opened for an unfinished guide task, with Robolectric
 * media shadows supplying the first frame and the player's behaviour. frameOf registers a 16:9
 * bitmap for a link so the screen can size its player from it. The media info provider sets each
 * source's duration and preparation delay. Tests cover sizing from the frame, a missing link, a
 * screen destroyed while a frame message is still queued, and a playback error that must still
 * enable the reward button. tearDown closes all screens so the screen's count-down ends with each
 * test.
 */
package com.mibelio.ntt.manager.guide.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.testing.AppHarness;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GuideVideoActivityTest {
    /**
     * The frame is looked up by this exact string, so the same constant is used both to register
     * the frame and to open the screen.
     */
    private static final String LINK = "https://video.example.com/guide/104.mp4";

    @After
    public void tearDown() {
        AppHarness.closeScreens(); // its count-down timer ends with the screen
    }

    /** The screen as the jump code GuideVideoHome opens it, for a guide task not yet finished. */
    private static Intent guide(String link) {
        // The status extra is always unfinished here; linkUrl may be null, as in the test without
        // a link.
        return new Intent(RuntimeEnvironment.getApplication(), GuideVideoActivity.class)
                .putExtra("linkUrl", link).putExtra("status", "unfinished");
    }

    /** The link's first frame, 16:9, as the frame reader finds it. */
    private static void frameOf(String link) {
        // A 160x90 bitmap (16:9) is registered for the link at time 1.
        ShadowMediaMetadataRetriever.addFrame(link, 1, Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void aGuideVideoPlaysAtTheScreensWidthInTheShapeOfItsFirstFrame() {
        frameOf(LINK);
        // MediaInfo(30_000, 0) gives a 30-second source that is ready with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30_000, 0));
        Activity page = AppHarness.open(guide(LINK));
        GSYBaseVideoPlayer player = page.findViewById(R.id.guide_video_view);
        AppHarness.idleUntil(() -> player.getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING);
        assertEquals(page.getResources().getDisplayMetrics().widthPixels, player.getWidth());
        // The height follows the frame's 9:16 ratio with integer division. For example, a 1080 px
        // wide player must be 1080 * 9 / 16 = 607 px tall.
        assertEquals(player.getWidth() * 9 / 16, player.getHeight());
    }

    @Test
    public void aGuideWithoutALinkClosesItsLoadingAndCountsDown() {
        // With a null link there is no frame to read; the loading dialog must still close and the
        // count-down text appear.
        Activity page = AppHarness.open(guide(null));
        TextView countdown = page.findViewById(R.id.countdown);
        AppHarness.idleUntil(() -> countdown.getText().length() > 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aScreenLeftBeforeItsFirstFrameArrivesPlaysNothing() throws InterruptedException {
        frameOf(LINK);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30_000, 0));
        // Only created: nothing runs the main looper, so the read frame waits there while the screen closes.
        ActivityController<GuideVideoActivity> screen = Robolectric.buildActivity(GuideVideoActivity.class, guide(LINK)).create();
        // Reads the private Handler field handlers by reflection. The frame is read on another
        // thread and posted here as message 0, which is why the loop below sleeps and polls: up to
        // 3000 x 10 ms, about 30 seconds.
        Handler frames = ReflectionHelpers.getField(screen.get(), "handlers");
        for (int i = 0; i < 3000 && !frames.hasMessages(0); i++) Thread.sleep(10); // the frame is read, not yet taken
        assertTrue(frames.hasMessages(0));
        // The screen is destroyed before the looper runs, so the queued frame message is handled
        // only after the screen is gone.
        screen.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        GSYBaseVideoPlayer player = screen.get().findViewById(R.id.guide_video_view);
        // CURRENT_STATE_NORMAL shows that playback never started for the destroyed screen.
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_NORMAL, player.getCurrentState());
    }

    @Test
    public void aVideoThatFailsToPlayShowsTheRewardButton() {
        frameOf(LINK);
        ShadowMediaPlayer[] media = new ShadowMediaPlayer[1];
        // Keeps the shadow of the player the screen creates, so the test can raise an error on it
        // later.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> media[0] = shadow);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30_000, -1)); // it never gets ready
        Activity page = AppHarness.open(guide(LINK));
        // Waits until the screen has created its player before raising the error.
        AppHarness.idleUntil(() -> media[0] != null);
        media[0].invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO); // the network fails
        shadowOf(Looper.getMainLooper()).idle();
        TextView button = page.findViewById(R.id.guide_view_button);
        // The reward button must be both enabled and visible even though playback failed.
        assertTrue(button.isEnabled());
        assertEquals(View.VISIBLE, button.getVisibility());
    }
}
