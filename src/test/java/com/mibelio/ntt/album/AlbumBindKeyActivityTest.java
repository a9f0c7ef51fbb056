/*
 * A Robolectric test that signs in, creates an album with one track on the test back end, picks
 * that album on the key binding list for the story channel, then opens the key's detail page. The
 * detail page must show the chosen album's title and its track, so the choice made on the first
 * screen is what the second reads back. Both screens get the same channel and album type extras.
 */
package com.mibelio.ntt.album;

import static com.mibelio.ntt.find.ContentScreens.waitForText;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.R;
import com.mibelio.ntt.find.ContentScreens;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlbumBindKeyActivityTest {

    @Test
    public void anAlbumChosenForTheStoryKeyIsWhatTheStoryKeysPageThenShows() {
        ContentScreens.signIn();
        // The album gets one track, whose title the detail page must list below.
        AppHarness.backend().state().addTrack(AppHarness.createAlbum("妈妈讲故事"), "三只小猪", 200);
        // As the story key's page opens it to change the key's album.
        Activity choose = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), AlbumBindKeyActivity.class)
                .putExtra("channel", "story").putExtra(AppData.ALBUM_TYPE, AppData.PERSON_LISTEN));
        // Taps the list row holding the album's name once the name shows.
        AppHarness.tap(ContentScreens.row(waitForText(choose.findViewById(R.id.cm_recycle_view), "妈妈讲故事")));
        // Picking an album finishes the chooser, and the test waits for that before opening the
        // detail page.
        AppHarness.idleUntil(choose::isFinishing);

        // As the story key on the albums page opens it.
        Activity key = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), AlbumBindKeyDetailActivity.class)
                .putExtra("channel", "story").putExtra(AppData.ALBUM_TYPE, AppData.PERSON_LISTEN));
        // The track title only shows once the detail page has loaded the bound album.
        waitForText(key.findViewById(R.id.cm_recycle_view), "三只小猪");
        assertEquals("妈妈讲故事", ((TextView) key.findViewById(R.id.album_key_bind_detail_title)).getText().toString());
    }
}
