/*
 * Robolectric tests for editing an album reached from the album cover on its page. Each test opens
 * the album page, taps the cover to start the edit screen, and feeds it a new title as the title
 * editor's result. It then taps save, waits for the edit screen to finish and reads the album back
 * through the API. The first test also types an introduction; the second starts from an album
 * created with a name only and expects its introduction to stay an empty string.
 */
package com.mibelio.ntt.album;

import static com.mibelio.ntt.find.ContentScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.R;
import com.mibelio.ntt.find.ContentScreens;
import com.mibelio.ntt.find.FindMainVoiceActivity;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.AlbumRet;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.testing.AppHarness;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlbumModifyActivityTest {

    @Test
    public void editingMyAlbumSavesItsNewTitleAndIntroduction() {
        ContentScreens.signIn();
        // Created through the harness, so the album has some introduction the edit screen must
        // replace.
        long album = AppHarness.createAlbum("我的录音");
        // The album page opens it from the cover of the family's own album.
        Activity page = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), FindMainVoiceActivity.class)
                .putExtra("albumId", String.valueOf(album)));
        // Waits for the album name so the page has loaded before its cover is tapped.
        waitForText(page.getWindow().getDecorView(), "我的录音");
        AppHarness.tap(page.findViewById(R.id.album_cover));
        Activity edit = AppHarness.next();
        assertTrue(edit instanceof AlbumModifyActivity);
        waitForText(edit.findViewById(R.id.album_name), "我的录音");

        AppHarness.tap(edit.findViewById(R.id.edit_album_name));
        // The intent the title tap started, handed back below as the one being answered.
        Intent title = shadowOf(edit).getNextStartedActivity();
        // Delivers RESULT_OK with the new title as the title editor's result, without running the
        // editor.
        shadowOf(edit).receiveResult(title, Activity.RESULT_OK, new Intent().putExtra(AppData.INTENT_COMMON_EDIT_CONTENT, "宝宝的睡前故事"));
        ((EditText) edit.findViewById(R.id.edify_album_information)).setText("妈妈讲的故事");
        AppHarness.tap(edit.findViewById(R.id.preservation_btn));
        // Save finishes the edit screen, which marks the edit as done before the album is read
        // back.
        AppHarness.idleUntil(edit::isFinishing);

        // await turns the callback API into a returned value.
        Album saved = AppHarness.<Album>await(o -> BenewApi.getInstance().getAlbumsByIds(String.valueOf(album), o));
        assertEquals("宝宝的睡前故事", saved.getName());
        assertEquals("妈妈讲的故事", saved.getIntroduce());
    }

    @Test
    public void renamingAnAlbumWithoutIntroductionKeepsItWithout() {
        ContentScreens.signIn();
        Map<String, Object> made = new HashMap<>();
        made.put("name", "我的录音");
        // Only a name is sent, so the album starts with no introduction.
        long album = AppHarness.<AlbumRet>await(o -> BenewApi.getInstance().postCreateAlbum(made, o)).getUid();
        Activity page = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), FindMainVoiceActivity.class)
                .putExtra("albumId", String.valueOf(album)));
        waitForText(page.getWindow().getDecorView(), "我的录音");
        AppHarness.tap(page.findViewById(R.id.album_cover));
        Activity edit = AppHarness.next();
        waitForText(edit.findViewById(R.id.album_name), "我的录音");

        AppHarness.tap(edit.findViewById(R.id.edit_album_name));
        Intent title = shadowOf(edit).getNextStartedActivity();
        shadowOf(edit).receiveResult(title, Activity.RESULT_OK, new Intent().putExtra(AppData.INTENT_COMMON_EDIT_CONTENT, "宝宝的睡前故事"));
        AppHarness.tap(edit.findViewById(R.id.preservation_btn));
        AppHarness.idleUntil(edit::isFinishing);

        Album saved = AppHarness.<Album>await(o -> BenewApi.getInstance().getAlbumsByIds(String.valueOf(album), o));
        assertEquals("宝宝的睡前故事", saved.getName());
        // The introduction comes back as an empty string, not null.
        assertEquals("", saved.getIntroduce());
    }
}
