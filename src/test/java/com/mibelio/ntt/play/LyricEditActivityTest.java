/*
 * Robolectric tests of the lyric editor that the player opens. openEditor signs in, binds device
 * 7111, builds an album, plays its first track, opens the lyric tab and taps its upload button,
 * then returns the activity the harness opened next. The first test checks that the editor gets
 * the track id, previews the typed LRC lines, keeps a draft when back is confirmed and offers that
 * draft again on reopening. The second uploads a lyric and hands the editor's result back to the
 * player, whose lyric page then shows the uploaded lines. The tracks and player fields carry state
 * from openEditor into each test.
 */
package com.mibelio.ntt.play;

import static com.mibelio.ntt.play.PlayScreens.tap;
import static com.mibelio.ntt.play.PlayScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mibelio.ntt.R;
import com.mibelio.ntt.play.manager.PlayManager;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LyricEditActivityTest {

    @After
    public void leave() {
        // 7111 is the device openEditor binds, so leave switches it off along with the screens and
        // the music service.
        PlayScreens.leave(7111);
    }

    private long[] tracks;
    private NewPlayActivity player;

    /** Plays the album's first track and opens the lyric editor from the player's lyric page. */
    private LyricEditActivity openEditor(String album) {
        AppHarness.signIn(AppHarness.PHONE);
        AppHarness.bindDevice(7111, "nttp1s");
        tracks = PlayScreens.album(album);
        player = PlayScreens.tapTrack(tracks, 0);
        // The lyric tab is tapped only once playback has started.
        until(() -> PlayManager.getInstance().getMusicService().isPlaying());
        tap(player.findViewById(R.id.rbLyric));
        // The pager must have made the phone's lyric page and shown its upload button before it
        // can be tapped.
        until(() -> PlayScreens.appLyricPage(player) != null && PlayScreens.appLyricPage(player).findViewById(R.id.play_lyric_upload).isShown());
        tap(PlayScreens.appLyricPage(player).findViewById(R.id.play_lyric_upload));
        // The upload button is expected to start LyricEditActivity next; the cast fails otherwise.
        return (LyricEditActivity) AppHarness.next();
    }

    @Test
    public void lyricWrittenForTheTrackIsPreviewedAndKeptAsADraft() {
        LyricEditActivity editor = openEditor("小兔子");
        Intent edit = editor.getIntent();
        // The editor's intent carries the track id under uid; the default of 0 would not match a
        // real id.
        assertEquals(tracks[0], edit.getLongExtra("uid", 0));

        String lyric = "[00:01.00]小兔子乖乖\n[00:03.00]把门开开";
        ((EditText) editor.findViewById(R.id.lyric_edit_text)).setText(lyric);
        // Tapping the action bar's right text turns the typed LRC into a preview: two timed lines
        // give two rows, and the second row is the text after its [00:03.00] tag.
        tap(editor.findViewById(R.id.actionBarRightText));
        ViewGroup preview = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.preview_lyric)).getChildAt(0);
        assertEquals(2, preview.getChildCount());
        assertEquals("把门开开", ((TextView) preview.getChildAt(1)).getText().toString());

        editor.onBackPressed();
        // Confirming the dialog that back raises keeps the text as a draft and finishes the
        // editor.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        assertTrue(editor.isFinishing());

        // Reopening with the same intent finds the draft and asks whether to go on editing; the
        // negative button is the choice that restores it.
        LyricEditActivity again = (LyricEditActivity) AppHarness.open(edit);
        Dialog resume = ShadowDialog.getLatestDialog();
        assertEquals("是否继续编辑歌词？", ((TextView) resume.findViewById(R.id.message)).getText().toString());
        tap(resume.findViewById(R.id.negativeButton));
        // The draft comes back with a newline after its last line.
        assertEquals(lyric + "\n", ((EditText) again.findViewById(R.id.lyric_edit_text)).getText().toString());
    }

    @Test
    public void anUploadedLyricIsTheTracksLyricOnThePlayer() {
        LyricEditActivity editor = openEditor("拔萝卜");

        ((EditText) editor.findViewById(R.id.lyric_edit_text)).setText("[00:01.00]拔萝卜\n[00:03.00]嘿哟嘿哟拔萝卜");
        // Granted before the upload tap, so a check for this permission cannot halt the upload.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        tap(editor.findViewById(R.id.lyric_edit_btn));
        until(editor::isFinishing);

        // Back on the player, its lyric page shows the track's lyric as the back end now serves it,
        // while the clock stands still (the track doesn't end and start anew).
        shadowOf(player).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        View page = PlayScreens.appLyricPage(player);
        // Waits until the author line names the uploader as the back end reports it.
        AppHarness.idleUntil(() -> "上传者:用户8000".equals(((TextView) page.findViewById(R.id.lyric_upload_author)).getText().toString()));
        ViewGroup lines = (ViewGroup) ((ViewGroup) page.findViewById(R.id.play_lyric_view)).getChildAt(0);
        until(() -> lines.getChildCount() == 2);
        assertEquals("嘿哟嘿哟拔萝卜", ((TextView) lines.getChildAt(1)).getText().toString());
        // After layout, the second line must have a visible rectangle of nonzero height, so it is
        // on screen and not zero-sized.
        PlayScreens.pass(100); // the screen lays them out
        Rect shown = new Rect();
        assertTrue(lines.getChildAt(1).getGlobalVisibleRect(shown) && shown.height() > 0);
    }
}
