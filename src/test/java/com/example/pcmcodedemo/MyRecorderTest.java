/*
 * Checks encoding and recording end to end. WordsHandle turns the text into PCM, a substitute
 * microphone source plays that PCM followed by silence, and MyRecorder, once prepared and started
 * with 16 kHz mono 16-bit settings, has to post the decoded text to the handler as a DECODE_MSG_ID
 * message.
 */
package com.example.pcmcodedemo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioFormat;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class MyRecorderTest {

    @Test
    public void recordedTonesOfEncodedTextDecodeToTheText() throws Exception {
        // The text mixes non-ASCII characters, quotes and punctuation, so the round trip covers
        // more than plain letters.
        String text = "{\"ssid\":\"家里Wi-Fi\",\"pwd\":\"12345678\"}";
        WordsHandle handle = new WordsHandle(RuntimeEnvironment.getApplication());
        assertEquals(0, handle.encodeWords(text));
        byte[] pcm = handle.getPCMData();
        int[] played = {0};
        // The microphone hears the encoded PCM, then silence.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                // Example: with 1000 bytes of PCM, 900 already played and a 256-byte read, 100 PCM
                // bytes are copied and 156 zero bytes fill the rest; reporting the full size means
                // the recorder never sees a short read.
                int n = Math.min(size, Math.max(0, pcm.length - played[0]));
                System.arraycopy(pcm, played[0], buffer, offset, n);
                java.util.Arrays.fill(buffer, offset + n, offset + size, (byte) 0);
                played[0] += n;
                return size;
            }
        });
        AtomicReference<Object> heard = new AtomicReference<>();
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == MyRecorder.DECODE_MSG_ID) {
                heard.set(msg.obj);
            }
            return true;
        });
        AudioParam param = new AudioParam();
        param.mFrequency = 16000;
        param.mChannel = AudioFormat.CHANNEL_IN_MONO;
        param.mSampBit = AudioFormat.ENCODING_PCM_16BIT;
        MyRecorder recorder = new MyRecorder(handler, RuntimeEnvironment.getApplication());
        recorder.setRecorderParam(param);
        recorder.prepare();
        recorder.start();
        // Polls for up to 200 × 20 ms, or 4 seconds, idling the main looper each time so that a
        // posted decode message reaches the handler.
        for (int i = 0; i < 200 && heard.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The recorder is released before the assertion, so it stops recording whether or not any
        // text was heard.
        recorder.release();
        assertEquals(text, heard.get());
    }
}
