/*
 * Encodes text into PCM in the high band and decodes that PCM straight back in the same band, mono
 * and 16-bit, with no audio device in between.
 */
package com.example.pcmcodedemo2;

import static org.junit.Assert.assertEquals;

import android.media.AudioFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WordsHandleTest {

    @Test
    public void textEncodedInABandDecodesBackFromThatBand() {
        String text = "{\"ssid\":\"home\",\"pwd\":\"p@ss word\"}";
        WordsHandle handle = new WordsHandle(RuntimeEnvironment.getApplication());
        assertEquals(0, handle.encodeWords(text, WordsHandle.FREQ_TYPE_HIGH, 16000));
        // Only the matching band is expected to recover the text, including the '@' and the space
        // in it.
        assertEquals(text, handle.JNIdecodePcm(handle.getPCMData(), WordsHandle.FREQ_TYPE_HIGH,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT));
    }
}
