/*
 * Drives the album screen for a seeded album. One test checks that the album's tracks are listed
 * and that a tapped track becomes the player's current track and opens the play screen. The other
 * collects the album, then opens it again and takes it out of its folder through the folder
 * picker. The albumId extra is passed as the string form of the numeric id.
 */
package com.mibelio.ntt.find;

import static com.mibelio.ntt.find.ContentScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mibelio.ntt.R;
import com.mibelio.ntt.play.NewPlayActivity;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class FindMainVoiceActivityTest {

    @Test
    public void anAlbumShowsItsTracksAndATappedTrackPlays() {
        ContentScreens.signIn();
        BackendState server = AppHarness.backend().state();
        long album = server.addAlbum(server.addCategory("童话"), "安徒生童话", "经典童话故事", 0);
        server.addTrack(album, "丑小鸭", 300);
        // The second track's id is kept because it, not the first track, is the one tapped and
        // checked.
        long mermaid = server.addTrack(album, "海的女儿", 420);
        // As the jump code AlbumDetail opens it.
        Activity page = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), FindMainVoiceActivity.class)
                .putExtra("albumId", String.valueOf(album)));
        View root = page.getWindow().getDecorView();
        waitForText(root, "安徒生童话");
        waitForText(root, "丑小鸭");
        View track = waitForText(root, "海的女儿");
        // The phone permissions are granted just before the tap that starts playback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE");
        AppHarness.tap(ContentScreens.row(track));
        // The current track is the tapped one, not the first track of the album.
        assertEquals(mermaid, PlayManager.getInstance().getPhoneCurrentVoiceInfo().getUid());
        // The page's shadow gives the next activity that page started, which must be the play
        // screen.
        assertEquals(NewPlayActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCollectedAlbumTakenOutOfItsFolderIsCollectedNoMore() {
        ContentScreens.signIn();
        BackendState server = AppHarness.backend().state();
        long album = server.addAlbum(server.addCategory("国学"), "弟子规", "入则孝出则悌", 0);
        server.addTrack(album, "总叙", 120);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindMainVoiceActivity.class).putExtra("albumId", String.valueOf(album));
        Activity first = AppHarness.open(intent);
        waitForText(first.getWindow().getDecorView(), "入则孝出则悌");
        // Collecting the album from the first instance is what the second instance must read back.
        AppHarness.tap(first.findViewById(R.id.album_collect_btn));
        waitForText(first.findViewById(R.id.album_collect_btn), "取消收藏");

        // Opened again, the album shows as collected, and leaves its only folder.
        Activity page = AppHarness.open(intent);
        View root = page.getWindow().getDecorView();
        // A new instance opened with the same intent must already show the collected label, so the
        // state comes from the backend and not from the first instance.
        AppHarness.tap(waitForText(page.findViewById(R.id.album_collect_btn), "取消收藏"));
        // Taking the album out asks which folder to leave.
        waitForText(root, "选择收藏夹");
        // Tapping the default folder's row picks that folder, then the close button dismisses the
        // picker.
        AppHarness.tap(ContentScreens.row(waitForText(root, "默认收藏夹")));
        AppHarness.tap(root.findViewById(R.id.tv_close));
        // With its only folder left, the button goes back to the plain collect label.
        waitForText(page.findViewById(R.id.album_collect_btn), "收藏");
    }
}
