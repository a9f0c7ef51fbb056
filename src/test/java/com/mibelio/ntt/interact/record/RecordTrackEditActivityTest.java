/*
 * Tests the screen that saves a recording as a track. A new recording is placed in a chosen album
 * and its file uploaded, an existing track is renamed, and the server's upload keys must survive a
 * Parcel round trip. Activities are built by Robolectric from hand-made intents, activities
 * started for a result are captured, and their results are delivered by hand. Outcomes are checked
 * through BenewApi, the request bodies stored in the backend, and the bytes the upload manager
 * recorded.
 */
package com.mibelio.ntt.interact.record;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mibelio.ntt.R;
import com.mibelio.ntt.model.AlbumVoiceList;
import com.mibelio.ntt.model.RecordTrackPost;
import com.mibelio.ntt.model.RecordTrackRet;
import com.mibelio.ntt.model.VoiceInfo;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.testing.AppHarness;

import com.qiniu.android.storage.UploadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import standin.backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class RecordTrackEditActivityTest {

    /**
     * Signs in with the harness phone number and creates a baby before any screen opens.
     */
    private void signIn() {
        AppHarness.signIn(AppHarness.PHONE);
        AppHarness.createBaby("小明");
    }

    /** What the app last sent to the back-end stand-in on a path ending so, or null. */
    private static JsonElement sent(String pathEnd) {
        // Keys are a method, a space and a path; element 1 is the path, matched by suffix, and the
        // first match in the map's iteration order is returned.
        for (Map.Entry<String, JsonElement> e : AppHarness.backend().state().storedSettings().entrySet()) {
            if (e.getKey().split(" ")[1].endsWith(pathEnd)) return e.getValue();
        }
        return null;
    }

    @Test
    public void aNewRecordingIsUploadedIntoTheAlbumChosenForIt() throws Exception {
        signIn();
        long album = AppHarness.createAlbum("宝贝的故事");
        // A four-byte file serves as the encoded recording, and its exact bytes are compared after
        // the upload.
        File spx = File.createTempFile("record_01", ".spx", RuntimeEnvironment.getApplication().getCacheDir());
        byte[] recording = {1, 2, 3, 4};
        Files.write(spx.toPath(), recording);
        RecordTrackPost post = new RecordTrackPost();
        post.setDuration(5);
        post.setName("2026-12-15T08:00:00");
        Bundle bundle = new Bundle();
        bundle.putParcelable("recordTrackPost", post);
        // isNewRecord with path and a bundle holding recordTrackPost is the shape the recording
        // screen's done button sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordTrackEditActivity.class)
                .putExtra("isNewRecord", true).putExtra("path", spx.getPath()).putExtra("bundle", bundle);
        RecordTrackEditActivity edit = Robolectric.buildActivity(RecordTrackEditActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(edit);

        // Tapping the album row starts the album list for a result.
        AppHarness.tap(edit.findViewById(R.id.record_track_album_layout));
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        RecordAlbumListActivity albums = Robolectric.buildActivity(RecordAlbumListActivity.class, pick.intent).setup().get();
        RecyclerView list = albums.findViewById(R.id.cm_recycle_view);
        // The one album created above is the only row.
        AppHarness.idleUntil(() -> list.getChildCount() == 1);
        AppHarness.tap(list.getChildAt(0));
        assertTrue(albums.isFinishing());
        // The album list's result is handed back by hand, since Robolectric does not pass it
        // between activities.
        shadow.receiveResult(pick.intent, shadowOf(albums).getResultCode(), shadowOf(albums).getResultIntent());
        TextView albumName = edit.findViewById(R.id.record_track_album_text);
        // The chosen album's name appears once the result has been handled.
        AppHarness.idleUntil(() -> "宝贝的故事".contentEquals(albumName.getText()));

        EditText name = edit.findViewById(R.id.record_track_edit_name_txt);
        name.setText("  ");
        // With a whitespace-only name the tap leaves the screen open and the button enabled.
        AppHarness.tap(edit.findViewById(R.id.record_track_delete_btn)); // no title: nothing is sent
        assertTrue(edit.findViewById(R.id.record_track_delete_btn).isEnabled());
        name.setText("小熊的故事");
        AppHarness.tap(edit.findViewById(R.id.record_track_delete_btn));
        // With a real name the same tap saves the track, and the screen finishes when the save is
        // done.
        AppHarness.idleUntil(edit::isFinishing);
        // isSaveSuccess in the result intent tells the caller the save went through.
        assertTrue(shadowOf(edit).getResultIntent().getBooleanExtra("isSaveSuccess", false));
        // Reads the first page of the album's tracks; the track just saved is its first entry.
        VoiceInfo track = AppHarness.<AlbumVoiceList>await(o -> BenewApi.getInstance().getAlbumsVoiceList(album, 0, 20, null, o)).getTracks().get(0);
        assertEquals("小熊的故事", track.getName());
        // The three-argument assertEquals compares as floating point with zero tolerance against
        // the 5 set on the post.
        assertEquals(5, track.getDuration(), 0);
        // The uploaded bytes are kept under record/<uid>.spx, using the track uid the server
        // assigned.
        assertArrayEquals(recording, UploadManager.uploaded("record/" + track.getUid() + ".spx"));
        // The local file is deleted once it has been uploaded.
        assertFalse(spx.exists()); // the uploaded recording is not kept on the phone
    }

    @Test
    public void editingARecordingRenamesItOnTheServer() {
        signIn();
        BackendState server = AppHarness.backend().state();
        long track = server.addTrack(AppHarness.createAlbum("宝贝的故事"), "旧名字", 30);
        Bundle bundle = new Bundle();
        // The server's track JSON becomes a VoiceInfo passed under trackBundle, the shape used to
        // open an existing track.
        bundle.putParcelable("track", new Gson().fromJson(server.track(track), VoiceInfo.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordTrackEditActivity.class)
                .putExtra("isNewRecord", false).putExtra("trackBundle", bundle);
        RecordTrackEditActivity edit = Robolectric.buildActivity(RecordTrackEditActivity.class, intent).setup().get();
        EditText name = edit.findViewById(R.id.record_track_edit_name_txt);
        assertEquals("旧名字", name.getText().toString());
        // The album row is hidden when an existing track is edited.
        assertFalse(edit.findViewById(R.id.record_track_album_layout).isShown()); // a saved track stays in its album

        // The trailing space is trimmed, so the server receives exactly the new name.
        name.setText("新名字 ");
        AppHarness.tap(edit.findViewById(R.id.record_track_delete_btn));
        AppHarness.idleUntil(edit::isFinishing);
        // The update body is found by the path suffix /track/<id>/update.
        assertEquals("新名字", sent("/track/" + track + "/update").getAsJsonObject().get("name").getAsString());
        // The renamed track is also returned to the caller under editTrack.
        VoiceInfo edited = shadowOf(edit).getResultIntent().getExtras().getParcelable("editTrack");
        assertEquals("新名字", edited.getName());
    }

    @Test
    public void theUploadKeysOfANewRecordingComeThroughAParcelWhole() {
        signIn();
        long album = AppHarness.createAlbum("宝贝的故事");
        RecordTrackPost post = new RecordTrackPost();
        post.setName("小熊的故事");
        // Asks the server for upload keys for a new track in the album.
        RecordTrackRet keys = AppHarness.<RecordTrackRet>await(o -> BenewApi.getInstance().postRecordTrack(album, post, o));
        keys.setName("小熊的故事");
        Bundle bundle = new Bundle();
        bundle.putParcelable("keys", keys);
        // Writing the bundle to a Parcel and reading it back from position 0 forces RecordTrackRet
        // through its Parcelable write and read instead of handing back the same object.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        parcel.setDataPosition(0);
        // RecordTrackRet's class loader lets the bundle rebuild the custom Parcelable.
        Bundle read = parcel.readBundle(RecordTrackRet.class.getClassLoader());
        parcel.recycle();
        RecordTrackRet back = read.getParcelable("keys");
        // The four tokens and keys plus the name are each compared, so every field has to be
        // written and read back in the same order.
        assertEquals(keys.getUptokenTrack(), back.getUptokenTrack());
        assertEquals(keys.getKeyTrack(), back.getKeyTrack());
        assertEquals(keys.getUptokenCover(), back.getUptokenCover());
        assertEquals(keys.getKeyCover(), back.getKeyCover());
        assertEquals("小熊的故事", back.getName());
    }
}
