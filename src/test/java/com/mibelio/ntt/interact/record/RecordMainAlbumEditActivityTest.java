/*
 * Tests creating a recording album with a name, an introduction and a cover. A 120x120 PNG is
 * written to the cache and returned as the gallery pick. It passes through the crop screen, and
 * then the form is saved. The album is read back through BenewApi, and the cover is looked up
 * among the upload manager's uploads under the album's uid.
 */
package com.mibelio.ntt.interact.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.mibelio.ntt.AppData;
import com.mibelio.ntt.R;
import com.mibelio.ntt.find.ContentScreens;
import com.mibelio.ntt.model.Album;
import com.mibelio.ntt.model.CollectAlbumList;
import com.mibelio.ntt.net.http.BenewApi;
import com.mibelio.ntt.testing.AppHarness;

import com.qiniu.android.storage.UploadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RecordMainAlbumEditActivityTest {

    @Test
    public void aNewAlbumKeepsItsIntroductionAndUploadsItsCroppedCover() throws Exception {
        ContentScreens.signIn();
        // A blank PNG is written so the gallery result points to a real, decodable file.
        File picture = File.createTempFile("cover", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // As 录音's + 新建专辑 opens it.
        Activity form = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), RecordMainAlbumEditActivity.class)
                .putExtra("addRecord", true));
        ((EditText) form.findViewById(R.id.record_album_detail_name_edit)).setText("宝贝的故事");
        ((EditText) form.findViewById(R.id.record_album_detail_des_edit)).setText("宝贝自己讲的故事");
        // Tapping the cover opens the photo choice; the local-photo option then starts the gallery
        // for a result.
        AppHarness.tap(form.findViewById(R.id.record_main_album_detail_cover_layout));
        AppHarness.tap(form.findViewById(R.id.setting_account_manager_photo_local));
        ShadowActivity.IntentForResult gallery = shadowOf(form).getNextStartedActivityForResult();
        // Delivering RESULT_OK with the file's URI acts as the user's pick, after which the form
        // starts the crop screen for a result.
        shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(form).getNextStartedActivityForResult();
        Activity cropper = AppHarness.open(crop.intent);
        // The crop screen's right action-bar button confirms the crop and sets its result.
        AppHarness.tap(cropper.findViewById(R.id.actionBarRightText));
        shadowOf(form).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        // The form's right action-bar button saves; the save is complete once the form finishes.
        AppHarness.tap(form.findViewById(R.id.actionBarRightText));
        AppHarness.idleUntil(form::isFinishing);
        // Reads the first page (offset 0, 20 items) of recording-story albums, where the album
        // just created is expected first.
        Album album = AppHarness.<CollectAlbumList>await(o -> BenewApi.getInstance().getAlbumLists(0, 20, AppData.RECORDING_STORY, o)).getAlbums().get(0);
        assertEquals("宝贝自己讲的故事", album.getIntroduce());
        // The cover is stored as a JPEG keyed by the album uid, cover/<uid>.jpg, even though a PNG
        // was picked.
        assertNotNull(UploadManager.uploaded("cover/" + album.getUid() + ".jpg"));
    }
}
