/*
 * Checks that AesCodec encrypts a file, restores it exactly with the same password, and gives
 * nothing back with a different password.
 */
package draleto.com.aescodec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class AesCodecTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void encodedFileDecodesWithItsPasswordOnly() throws Exception {
        byte[] data = new byte[1000];
        // A fixed seed of 7 makes the 1000 random bytes the same on every run.
        new Random(7).nextBytes(data);
        File origin = folder.newFile("cover.png");
        File encoded = new File(folder.getRoot(), "cover.enc");
        File decoded = new File(folder.getRoot(), "cover.tmp");
        Files.write(origin.toPath(), data);

        AesCodec.encodeFile(origin.getPath(), "abcdefghijklmnop", encoded.getPath());
        AesCodec.decodeFile(encoded.getPath(), "abcdefghijklmnop", decoded.getPath());

        // Reads the 1000 bytes that follow the first 16 of the encoded file and expects them to
        // differ from the plain data.
        assertFalse(Arrays.equals(data, Arrays.copyOfRange(Files.readAllBytes(encoded.toPath()), 16, 1016)));
        assertArrayEquals(data, Files.readAllBytes(decoded.toPath()));
        assertArrayEquals(data, AesCodec.decodeFile2bytes(encoded.getPath(), "abcdefghijklmnop"));
        // The wrong password differs from the right one only in its last character, and decoding
        // with it must give an empty array, not an exception.
        assertEquals(0, AesCodec.decodeFile2bytes(encoded.getPath(), "abcdefghijklmnoq").length);
    }
}
