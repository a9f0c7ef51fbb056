/*
 * Robolectric tests for the collections screen. The first collects an album on its album page,
 * then opens the collections screen, taps the default folder and expects the album in the folder
 * page it opens. The second opens the screen on its recordings tab and creates a new collection
 * through the screen's name box. It expects the new name listed and the recordings count to go
 * from 0 to 1.
 */
package com.mibelio.ntt.album.collection;

import static com.mibelio.ntt.find.ContentScreens.row;
import static com.mibelio.ntt.find.ContentScreens.waitForText;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.mibelio.ntt.R;
import com.mibelio.ntt.find.ContentScreens;
import com.mibelio.ntt.find.FindMainAlbumCollectionActivity;
import com.mibelio.ntt.find.FindMainVoiceActivity;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class AlbumCollectionActivityTest {

    @Test
    public void anAlbumCollectedOnItsPageIsInTheDefaultFolderOfMyCollections() {
        ContentScreens.signIn();
        BackendState server = AppHarness.backend().state();
        // A category is added first, as the album is added inside it.
        long album = server.addAlbum(server.addCategory("国学"), "三字经", "人之初性本善", 0);
        server.addTrack(album, "第一课", 120);
        Activity albumPage = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), FindMainVoiceActivity.class)
                .putExtra("albumId", String.valueOf(album)));
        waitForText(albumPage.getWindow().getDecorView(), "人之初性本善"); // the album is loaded: before it, a tap does nothing
        AppHarness.tap(albumPage.findViewById(R.id.album_collect_btn));
        // The button text changing confirms the collect call was answered.
        waitForText(albumPage.findViewById(R.id.album_collect_btn), "取消收藏");

        // My collections (the jump code MineAlbumHome).
        Activity mine = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), AlbumCollectionActivity.class));
        // The folder exists with no setup, so collecting put the album in the default folder.
        View folder = waitForText(mine.getWindow().getDecorView(), "默认收藏夹");
        AppHarness.tap(row(folder));
        Activity opened = AppHarness.next();
        assertTrue(opened instanceof FindMainAlbumCollectionActivity);
        waitForText(opened.getWindow().getDecorView(), "三字经");
    }

    @Test
    public void anAlbumMadeOnTheRecordingsTabIsListedThere() {
        ContentScreens.signIn();
        // My collections, opened on its 录音 tab.
        AlbumCollectionActivity mine = (AlbumCollectionActivity) AppHarness.open(new Intent(RuntimeEnvironment.getApplication(),
                AlbumCollectionActivity.class).putExtra("index", 2));
        View recordings = null;
        // Keeps the view of the last recordings fragment the manager holds.
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) if (f instanceof AlbumCollectionRecordFragment) recordings = f.getView();
        // The count reads zero before anything is made, so the later 1 comes from this test.
        waitForText(recordings, "全部录音（0）");
        AppHarness.tap(recordings.findViewById(R.id.tv_create_collection));
        ((EditText) mine.findViewById(R.id.edit_text)).setText("宝贝的故事");
        AppHarness.tap(mine.findViewById(R.id.ok));
        waitForText(recordings, "宝贝的故事");
        // Both the new name and the updated count must show.
        waitForText(recordings, "全部录音（1）");
    }
}
