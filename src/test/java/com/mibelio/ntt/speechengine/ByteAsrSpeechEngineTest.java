/*
 * Runs speech recognition end to end: a local AsrServer, reached through the "ntt.asr.url" and
 * "ntt.asr.token" system properties, is taught the transcript of one utterance, and the shadowed
 * microphone plays that utterance once and then silence. The first test drives the engine through
 * the React Native bridge's NTTNative module and reads what the stop callback hands back. The
 * second drives the engine's listener directly, once for a cancelled recording and once for one
 * the server refuses. setUp must run before any engine starts, and tearDown clears the source and
 * properties so that no later test inherits them.
 */
package com.mibelio.ntt.speechengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.CatalystInstance;
import com.mibelio.ntt.rn.ReactMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import standin.asr.AsrServer;

@RunWith(RobolectricTestRunner.class)
public class ByteAsrSpeechEngineTest {

    /**
     * The server is built with "test-token"; once the second test switches the property to another
     * token, it expects error 401 and no recognised audio.
     */
    private final AsrServer server = new AsrServer("test-token");
    /**
     * The same bytes are taught to the server and played by the microphone, so the server can
     * match what it receives to the transcript.
     */
    private final byte[] utterance = tone();

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("ntt.asr.url", server.url());
        System.setProperty("ntt.asr.token", "test-token");
        // Maps exactly these bytes to the text that the first test expects as the callback's third
        // argument.
        server.teach(utterance, "我想听小猪佩奇");
        // The microphone hears the utterance once, then silence.
        ByteBuffer mic = ByteBuffer.wrap(utterance);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Hands out what is left of the utterance, at most size bytes; for example, with
                // 3200 bytes and reads of 1280 the reads return 1280, 1280, 640 and then silence.
                int n = Math.min(size, mic.remaining());
                if (n > 0) {
                    mic.get(data, offset, n);
                    return n;
                }
                // After the utterance, each read fills the whole request with zeros and reports it
                // full, so the recorder never sees an end of stream; the sleep paces the reads, so
                // 1280 bytes take 40 ms.
                java.util.Arrays.fill(data, offset, offset + size, (byte) 0);
                try {
                    Thread.sleep(size / 32); // a microphone gives 32 bytes a millisecond
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the thread that stops the recorder still sees
                    // it.
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
    }

    @After
    public void tearDown() {
        // Without this, a later test's AudioRecord would read from this test's buffer.
        ShadowAudioRecord.clearSource();
        System.clearProperty("ntt.asr.url");
        System.clearProperty("ntt.asr.token");
        server.close();
    }

    /**
     * Builds 1600 16-bit little-endian samples, 3200 bytes, which is 100 ms at 32 bytes a
     * millisecond.
     */
    private static byte[] tone() {
        ByteBuffer pcm = ByteBuffer.allocate(3200).order(ByteOrder.LITTLE_ENDIAN);
        // A sine of amplitude 8000 plus an offset that alternates between +600 and -600; the peak
        // of 8600 stays well inside the short range.
        for (int i = 0; i < 1600; i++) pcm.putShort((short) (8000 * Math.sin(i / 5.0) + (i % 2 == 0 ? 600 : -600)));
        return pcm.array();
    }

    @Test
    public void speechOnAnRnPageComesBackAsText() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReactMainActivity.class)
                .putExtras(ReactMainActivity.encodeRouteBundle("BookSearch", new Bundle()));
        ReactMainActivity page = Robolectric.buildActivity(ReactMainActivity.class, intent).setup().get();
        // The CatalystInstance is reached through the page's application, and it exists only after
        // the page has been set up.
        CatalystInstance js = ((ReactApplication) page.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext().getCatalystInstance();

        // Calls the native module by name, as the JavaScript side would.
        js.callNativeMethod("NTTNative", "startByteDanceSpeechEngine");
        // Leaves time for the whole 100 ms utterance and some silence to be recorded before the
        // stop.
        Thread.sleep(300);
        AtomicReference<Object[]> answer = new AtomicReference<>();
        // The callback can run on another thread, so its arguments are kept in an AtomicReference
        // and polled for up to 10 s.
        js.callNativeMethod("NTTNative", "stopByteDanceSpeechEngine", (Callback) answer::set);
        long end = System.currentTimeMillis() + 10_000;
        while (answer.get() == null && System.currentTimeMillis() < end) Thread.sleep(20);

        Object[] args = answer.get();
        // The arguments are the recording's file path, a float that must exceed 0.1, and the
        // transcript.
        assertEquals("我想听小猪佩奇", args[2]);
        assertTrue(new File((String) args[0]).isFile());
        assertTrue((Float) args[1] > 0.1f);
        // Exactly one recognition request reached the server.
        assertEquals(1, server.received().size());
    }

    @Test
    public void aRefusedRecordingReportsItsErrorAndACancelledOneIsNotSent() throws Exception {
        ByteAsrSpeechEngine engine = ByteAsrSpeechEngine.Companion.getInstance(RuntimeEnvironment.getApplication());
        List<String> heard = new CopyOnWriteArrayList<>();
        engine.setAsrEngineListener(new IAsrEngine.IAsrEngineListener() {
            // The session id "s" returned here is what the engine passes on for this session.
            @Override public String onCreateSession(String path, String result, Float time) { heard.add("session"); return "s"; }
            @Override public void onAsrResult(String sessionId, String result) { heard.add("result " + result); }
            @Override public void onAsrCancel() { heard.add("cancel"); }
            @Override public void onAsrError(int errorCode, String msg, String sessionId) { heard.add("error " + errorCode); }
        });

        engine.startEngine();
        // Stopping with cancel set reports only onAsrCancel: no session is created and nothing is
        // sent.
        engine.stopEngine(true);
        assertEquals(List.of("cancel"), heard);

        // A token the server was not built with.
        System.setProperty("ntt.asr.token", "expired-token");
        engine.startEngine();
        Thread.sleep(200);
        // Stopping without cancel sends the recording; the refusal arrives asynchronously, so the
        // loop waits for a second entry.
        engine.stopEngine(false);
        long end = System.currentTimeMillis() + 10_000;
        while (heard.size() < 2 && System.currentTimeMillis() < end) Thread.sleep(20);
        assertEquals(List.of("cancel", "error 401"), heard);
        assertTrue(server.received().isEmpty()); // a refused recording is not recognised
    }
}
