/*
 * Feeds a synthetic recording through ShadowAudioRecord and checks the score the oral evaluation
 * sends back to JavaScript. MainActivity is opened first to start the engine, then a React page on
 * the SubjectOral route. The test then calls doOralStart over the bridge until an
 * OralCompleteNotify event carrying a result shows up among the recorded JS calls. tearDown clears
 * the audio source so that later tests do not read this one.
 */
package com.mibelio.ntt.manager.oral;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReadableMap;
import com.mibelio.ntt.MainActivity;
import com.mibelio.ntt.rn.ReactMainActivity;
import com.mibelio.ntt.testing.AppHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class OralEvaluationManagerTest {

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    /** The oral result JavaScript got last: the "result" map of an OralCompleteNotify, or null. */
    private static ReadableMap oralResult(CatalystInstance js) {
        // Scans all recorded JS calls and keeps the result from the last matching emit, so a later
        // event overwrites an earlier one. It returns null when none has a result.
        ReadableMap result = null;
        for (CatalystInstance.JSCall call : js.getJSCalls()) {
            if (call.method.equals("emit") && "OralCompleteNotify".equals(call.args.get(0))
                    && ((ReadableMap) call.args.get(1)).hasKey("result")) result = ((ReadableMap) call.args.get(1)).getMap("result");
        }
        return result;
    }

    @Test
    public void aSpokenSentenceIsScoredForItsPage() {
        AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)); // starts the engine
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReactMainActivity.class)
                .putExtras(ReactMainActivity.encodeRouteBundle("SubjectOral", new Bundle()));
        ReactMainActivity page = Robolectric.buildActivity(ReactMainActivity.class, intent).setup().get();
        CatalystInstance js = ((ReactApplication) page.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext().getCatalystInstance();

        // The child reads "good morning" aloud for 0.6 s (of the 0.8 s two words take), then is silent.
        int[] samples = {0};
        // Each read fills the buffer from a sample counter shared across reads. The first 9600
        // samples form a square wave of +3000 and -3000, switching every 10 samples (period 20);
        // every sample after that is 0. Each read reports the full requested size.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, samples[0]++) {
                    data[offset + i] = samples[0] < 9600 ? (short) (samples[0] % 20 < 10 ? 3000 : -3000) : 0;
                }
                return size;
            }
        });
        // doOralStart is called again on every poll until a result arrives. Its arguments are the
        // text, the mode enSent and 1.0, passed as given.
        AppHarness.idleUntil(() -> {
            js.callNativeMethod("NTTNative", "doOralStart", "good morning", "enSent", 1.0);
            return oralResult(js) != null;
        });
        assertEquals(75, oralResult(js).getInt("overall"));
    }
}
