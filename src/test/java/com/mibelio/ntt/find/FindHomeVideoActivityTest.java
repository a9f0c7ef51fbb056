package com.mibelio.ntt.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.mibelio.ntt.R;
import com.mibelio.ntt.testing.AppHarness;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class FindHomeVideoActivityTest {

    @Test
    public void aCardsVideoPlaysOnceItsFirstFrameShowsAndATapClosesIt() throws IOException {
        // The link's first frame is what Glide shows as the cover (no video decoder runs here: the
        // link is a still image) and the stand-in player plays it as a 30 s video.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "home.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30_000, 0));
        // As a card's playVideo action opens it.
        Activity page = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), FindHomeVideoActivity.class)
                .putExtra("linkUrl", video.getPath()).putExtra("loop", false));
        StandardGSYVideoPlayer player = page.findViewById(R.id.guide_video_view);
        AppHarness.idleUntil(() -> player.getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING);
        assertEquals(android.view.View.GONE, page.findViewById(R.id.sc_progress).getVisibility());

        AppHarness.tap(page.findViewById(R.id.r_video_container));
        assertTrue(page.isFinishing());
    }
}
