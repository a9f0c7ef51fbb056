// Stand-in for com.android.lame.helper.LameHelper, the app's MP3 encoder over LAME's native library
// (not served). The encoding is done for real by jump3r, a Java port of LAME from Maven Central.
// Callers hand it the 16-bit PCM that the app records (mono, 44100 Hz, little-endian) chunk by
// chunk; one encoder carries on across calls, and each call returns the MP3 frames its chunk
// completes, so the outputs written one after another make one MP3 stream.
package com.android.lame.helper;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.util.Arrays;

import javax.sound.sampled.AudioFormat;

public class LameHelper {
    private static final int SAMPLE_RATE = 44100;
    private static final int BIT_RATE = 128;

    private static LameEncoder sEncoder;

    public static synchronized byte[] encode(byte[] pcm, int size) {
        if (sEncoder == null) {
            sEncoder = new LameEncoder(new AudioFormat(SAMPLE_RATE, 16, 1, true, false), BIT_RATE,
                    LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_MIDDLE, false);
        }
        // LAME's own bound for the output of one call: 1.25 times the samples plus 7200 bytes.
        byte[] mp3 = new byte[size * 5 / 8 + 7200];
        int length = sEncoder.encodeBuffer(pcm, 0, size, mp3);
        return Arrays.copyOf(mp3, Math.max(length, 0));
    }
}
