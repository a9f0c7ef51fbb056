/*
 * Feeds ShadowAudioRecord a square wave and opens the RecordVoice page before each test. The tests
 * then drive the Speex and MP3 recording and player modules over the bridge and check the emitted
 * events and the files written to the cache directory. The Speex test records until the file grows
 * and progress is reported, checks the finish and volume events, then plays the file to
 * playFinished. The MP3 test records an MP3 and a raw PCM piece, then joins the pieces into one
 * MP3 through convertPcmToMp3's callback.
 */
package com.mibelio.ntt.rn.components.AudioRecord;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReadableMap;
import com.mibelio.ntt.rn.ReactMainActivity;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AudioRecordPluginModuleTest {

    private ActivityController<ReactMainActivity> page;
    private CatalystInstance js;
    /**
     * Every test writes its files here under fixed names, so a rerun overwrites the earlier files.
     */
    private final File dir = RuntimeEnvironment.getApplication().getCacheDir();

    /** The microphone hears a loud square wave, a read at a time, as fast as it is spoken (about 20 ms a read). */
    private static final ShadowAudioRecord.AudioRecordSource VOICE = new ShadowAudioRecord.AudioRecordSource() {
        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
            // The short-sample wave is 10 samples at 8000 and then 10 at -8000, repeating every 20
            // samples.
            for (int i = 0; i < size; i++) data[offset + i] = (short) (i % 20 < 10 ? 8000 : -8000);
            pause();
            return size;
        }

        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
            // Here i counts bytes, so i % 40 < 20 gives the same 10-samples-high, 10-samples-low
            // shape. Only the odd, high byte of each little-endian sample is written. With a
            // zeroed buffer, a raw file therefore starts 0, 0x1f, as checked further down.
            for (int i = 0; i < size; i += 2) data[offset + i + 1] = (byte) (i % 40 < 20 ? 0x1f : -0x1f);
            pause();
            return size;
        }

        private void pause() {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored so the reading thread can still see it.
                Thread.currentThread().interrupt();
            }
        }
    };

    @Before
    public void setUp() {
        // The source is installed before the page opens so the page's recorder reads from it.
        ShadowAudioRecord.setSource(VOICE);
        Robolectric.buildActivity(Activity.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReactMainActivity.class)
                .putExtras(ReactMainActivity.encodeRouteBundle("RecordVoice", new Bundle()));
        page = Robolectric.buildActivity(ReactMainActivity.class, intent).setup();
        js = ((ReactApplication) page.get().getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext().getCatalystInstance();
    }

    @After
    public void tearDown() {
        AppHarness.closeScreens();
        // The source is removed so later tests do not get this wave.
        ShadowAudioRecord.clearSource();
    }

    /** The data of the latest event JavaScript got with this name, or null. */
    private ReadableMap event(String name) {
        // The scan keeps overwriting data, so the last matching emit wins. The result is null when
        // none matched.
        ReadableMap data = null;
        for (CatalystInstance.JSCall call : js.getJSCalls()) {
            if (call.method.equals("emit") && name.equals(call.args.get(0))) data = (ReadableMap) call.args.get(1);
        }
        return data;
    }

    /** Whether the file holds MPEG audio frames (a frame's sync word, 11 bits set) among its first bytes. */
    private static boolean isMp3(File file) throws Exception {
        // copyOf pads short files with zeros and cuts long ones to 2000 bytes. The zero padding
        // can never match the sync pattern.
        byte[] head = Arrays.copyOf(Files.readAllBytes(file.toPath()), 2000);
        // The second byte's top three bits must all be set, which together with 0xFF gives the 11
        // sync bits.
        for (int i = 0; i + 1 < head.length; i++) if (head[i] == (byte) 0xFF && (head[i + 1] & 0xE0) == 0xE0) return true;
        return false;
    }

    @Test
    public void aPageRecordsAVoiceMessageAndPlaysItBack() {
        String path = new File(dir, "voice.spx").getPath();
        js.callNativeMethod("AudioRecordSpeexPlugin", "startRecordingWithPath", path);
        // Both conditions are needed, so the file has real data and progress has been reported
        // before stopping.
        AppHarness.idleUntil(() -> new File(path).length() > 4000 && event("recordingSpeexProgress") != null);
        js.callNativeMethod("AudioRecordSpeexPlugin", "stopRecording");
        // This is read right after stopRecording with no wait, so the finish event is emitted by
        // the time that call returns.
        assertEquals(path, event("recordSpeexFileFinished").getString("path"));
        assertTrue("the page saw the voice's loudness", js.getJSCalls().stream().anyMatch(c -> "recordSpeexVolumeChange".equals(c.args.get(0))
                && ((ReadableMap) c.args.get(1)).getDouble("value") == 7)); // log10 of the mean square of +-8000

        js.callNativeMethod("SpeexPlayerPlugin", "playAudioWithPath", path);
        // The latest status must be playFinished. The check below then looks back through all
        // calls for the earlier started status.
        AppHarness.idleUntil(() -> event("SpeexPlayerStatus") != null && "playFinished".equals(event("SpeexPlayerStatus").getString("status")));
        assertTrue(js.getJSCalls().stream().anyMatch(c -> "SpeexPlayerStatus".equals(c.args.get(0))
                && "started".equals(((ReadableMap) c.args.get(1)).getString("status"))));
    }

    @Test
    public void aPageRecordsAnMp3AndJoinsRawPiecesIntoOne() throws Exception {
        File mp3 = new File(dir, "story.mp3");
        // The sample rate is passed as the SampleRate entry of the options map.
        js.callNativeMethod("AudioRecordPlugin", "prepareRecordingAtPath", mp3.getPath(), Collections.singletonMap("SampleRate", 44100));
        js.callNativeMethod("AudioRecordPlugin", "startRecording");
        AppHarness.idleUntil(() -> mp3.length() > 2000);
        js.callNativeMethod("AudioRecordPlugin", "stopRecording");
        assertEquals(mp3.getPath(), event("recordingFinished").getString("path"));
        assertTrue(isMp3(mp3));

        File piece = new File(dir, "piece.pcm");
        js.callNativeMethod("AudioRecordPlugin", "prepareRecordingAtPath", piece.getPath(), Collections.singletonMap("SampleRate", 44100));
        // Recording into the PCM path keeps the raw samples, which the check below reads back.
        js.callNativeMethod("AudioRecordPlugin", "startRecordOnce", piece.getPath());
        AppHarness.idleUntil(() -> piece.length() > 20000);
        js.callNativeMethod("AudioRecordPlugin", "stopRecording");
        assertArrayEquals(new byte[]{0, 0x1f}, Arrays.copyOf(Files.readAllBytes(piece.toPath()), 2)); // raw PCM, as heard

        File joined = new File(dir, "joined.mp3");
        Object[][] done = new Object[1][];
        // The list also holds an empty path next to the real piece, and the join still succeeds.
        js.callNativeMethod("AudioRecordPlugin", "convertPcmToMp3", joined.getPath(),
                Arrays.asList(piece.getPath(), ""), (Callback) args -> done[0] = args);
        // The callback is read without waiting, so it has run before callNativeMethod returns. A
        // null row would fail this line.
        assertNull(done[0][0]);
        assertTrue(isMp3(joined));
    }
}
