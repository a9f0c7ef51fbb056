/*
 * Round-trips an image through UtDownloadHelper: a 12×7 PNG is written, encryptFile writes an
 * encrypted copy, and converFile2Bitmap reads that copy back as a Bitmap. Only the decoded width
 * and height are compared with the original's.
 */
package com.mibelio.ntt.util.download;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UtDownloadHelperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void anEncryptedCopyOfAnImageDecodesBackToThatImage() throws Exception {
        // TemporaryFolder deletes both files after the test.
        File image = folder.newFile("cover.png");
        File encrypted = new File(folder.getRoot(), "cover.enc");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // PNG is lossless, so the quality of 100 has no effect.
            Bitmap.createBitmap(12, 7, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        UtDownloadHelper helper = UtDownloadHelper.getInstance(RuntimeEnvironment.getApplication());
        helper.encryptFile(image.getPath(), encrypted.getPath());

        Bitmap decoded = helper.converFile2Bitmap(encrypted.getPath());
        assertEquals(12, decoded.getWidth());
        assertEquals(7, decoded.getHeight());
    }
}
