// Stand-in for the speech-evaluation engine (SingEngine). It records from the microphone
// (16 kHz mono PCM), reports the volume of each 100 ms frame, detects silence before speech
// (front VAD) and after it (back VAD), and scores what it heard by a plain rule instead of a
// cloud service: the share of the reference text's expected speaking time (400 ms a word, or a
// Chinese character) that was voiced, times the rank. A frame counts as voiced above an RMS of
// 500. Callbacks come on the main thread.
package com.xs;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.constraint.CoreProvideTypeEnum;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Unlike the engine, whose results come from its evaluation service with per-word details, this
 * stub's result holds only overall, fluency, duration and rank. These are derived from voiced
 * time, so a five-word refText (2000 ms expected) with 1000 ms voiced and rank 100 scores 50.
 */
public class SingEngine extends BaseSingEngine {
    /** Error ids: the engine was not created, the microphone could not record, no start
     * configuration was given. */
    public static final int ERROR_NOT_CREATED = 60001;
    public static final int ERROR_AUDIO = 60002;
    public static final int ERROR_NO_START_CONFIG = 60003;

    private static final int SAMPLE_RATE = 16000;
    private static final int FRAME_SAMPLES = SAMPLE_RATE / 10;
    private static final int FRAME_MS = 100;
    private static final double VOICE_RMS = 500;
    private static final int MS_PER_UNIT = 400;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ResultListener listener;
    private AudioErrorCallback audioErrorCallback;
    private CoreProvideTypeEnum serverType;
    private String serverAPI;
    private boolean openVad;
    private String vadResource;
    private long frontVadTime = 3000;
    private long backVadTime = 1000;
    private int logLevel;
    private JSONObject initCfg;
    private JSONObject startCfg;
    private boolean created;
    private volatile Recording recording;

    private SingEngine() {
    }

    public static SingEngine newInstance(Context context) {
        return new SingEngine();
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public void setAudioErrorCallback(AudioErrorCallback callback) {
        this.audioErrorCallback = callback;
    }

    public void setServerType(CoreProvideTypeEnum serverType) {
        this.serverType = serverType;
    }

    public void setServerAPI(String serverAPI) {
        this.serverAPI = serverAPI;
    }

    public void setOpenVad(boolean openVad, String vadResource) {
        this.openVad = openVad;
        this.vadResource = vadResource;
    }

    public void setFrontVadTime(long ms) {
        this.frontVadTime = ms;
    }

    public void setBackVadTime(long ms) {
        this.backVadTime = ms;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public JSONObject buildInitJson(String appKey, String secretKey) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("appKey", appKey);
        json.put("secretKey", secretKey);
        json.put("serverType", serverType == null ? null : serverType.name());
        json.put("serverAPI", serverAPI);
        JSONObject vad = new JSONObject();
        vad.put("enable", openVad);
        vad.put("res", vadResource);
        vad.put("frontTime", frontVadTime);
        vad.put("backTime", backVadTime);
        json.put("vad", vad);
        json.put("logLevel", logLevel);
        return json;
    }

    public void setNewCfg(JSONObject cfg) {
        this.initCfg = cfg;
    }

    public void createEngine() {
        // This stub only checks that setNewCfg was given a configuration. The keys, server type,
        // server address, VAD resource and log level in it are never checked or acted on, whereas
        // the engine authenticates with the keys and chooses cloud or local evaluation by the
        // server type.
        created = initCfg != null;
        if (created && listener != null) {
            handler.post(listener::onReady);
        }
    }

    public JSONObject buildStartJson(String userId, JSONObject request) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("userId", userId);
        json.put("request", request);
        return json;
    }

    public void setStartCfg(JSONObject cfg) {
        this.startCfg = cfg;
    }

    public void start() {
        if (!created) {
            end(ERROR_NOT_CREATED, "engine not created");
            return;
        }
        if (startCfg == null) {
            end(ERROR_NO_START_CONFIG, "no start configuration");
            return;
        }
        if (recording != null) {
            return;
        }
        AudioRecord record;
        try {
            int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), FRAME_SAMPLES * 2);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                throw new IllegalStateException("microphone not initialized");
            }
            record.startRecording();
        } catch (RuntimeException e) {
            if (audioErrorCallback != null) {
                audioErrorCallback.onAudioError(ERROR_AUDIO);
            }
            end(ERROR_AUDIO, "cannot record: " + e.getMessage());
            return;
        }
        Recording r = new Recording(record, startCfg);
        recording = r;
        post(l -> l.onBegin());
        new Thread(r, "SingEngine-record").start();
    }

    /** Stops recording and scores what was heard. */
    public void stop() {
        Recording r = recording;
        if (r != null) {
            r.finish(true);
        }
    }

    /** Stops recording without a score. */
    public void cancel() {
        Recording r = recording;
        if (r != null) {
            r.finish(false);
        }
    }

    public void delete() {
        cancel();
        created = false;
        listener = null;
    }

    private void end(int errId, String errMsg) {
        post(l -> l.onEnd(errId, errMsg));
    }

    private interface Call {
        void on(ResultListener listener);
    }

    private void post(Call call) {
        final ResultListener target = listener;
        if (target != null) {
            handler.post(() -> call.on(target));
        }
    }

    private final class Recording implements Runnable {
        private final AudioRecord record;
        private final JSONObject startCfg;
        private volatile boolean running = true;
        private boolean finished;
        private int frames;
        private int voicedFrames;
        private int lastVoicedFrame = -1;

        Recording(AudioRecord record, JSONObject startCfg) {
            this.record = record;
            this.startCfg = startCfg;
        }

        @Override
        public void run() {
            short[] frame = new short[FRAME_SAMPLES];
            while (running) {
                int read = record.read(frame, 0, frame.length);
                if (read <= 0) {
                    if (read < 0) {
                        if (audioErrorCallback != null) {
                            audioErrorCallback.onAudioError(ERROR_AUDIO);
                        }
                        end(ERROR_AUDIO, "microphone read failed: " + read);
                        finish(false);
                    } else {
                        SystemClock.sleep(FRAME_MS / 10);
                    }
                    continue;
                }
                double sum = 0;
                for (int i = 0; i < read; i++) {
                    sum += (double) frame[i] * frame[i];
                }
                double rms = Math.sqrt(sum / read);
                frames++;
                if (rms > VOICE_RMS) {
                    voicedFrames++;
                    lastVoicedFrame = frames;
                }
                final int volume = (int) Math.max(0, Math.min(100, 20 * Math.log10(Math.max(rms, 1))));
                final byte[] bytes = new byte[read * 2];
                for (int i = 0; i < read; i++) {
                    bytes[2 * i] = (byte) frame[i];
                    bytes[2 * i + 1] = (byte) (frame[i] >> 8);
                }
                post(l -> {
                    l.onUpdateVolume(volume);
                    if (l instanceof OnRealTimeResultListener) {
                        ((OnRealTimeResultListener) l).onRecordingBuffer(bytes, bytes.length);
                    }
                });
                if (openVad) {
                    long elapsedMs = (long) frames * FRAME_MS;
                    if (lastVoicedFrame < 0 && elapsedMs >= frontVadTime) {
                        post(l -> l.onFrontVadTimeOut());
                        finish(false);
                    } else if (lastVoicedFrame >= 0 && (long) (frames - lastVoicedFrame) * FRAME_MS >= backVadTime) {
                        post(l -> l.onBackVadTimeOut());
                        finish(true);
                    }
                }
            }
        }

        synchronized void finish(boolean score) {
            if (finished) {
                return;
            }
            finished = true;
            running = false;
            try {
                record.stop();
            } catch (IllegalStateException ignored) {
                // already stopped
            }
            record.release();
            if (recording == this) {
                recording = null;
            }
            post(l -> l.onRecordStop());
            if (score) {
                final JSONObject result = score();
                post(l -> {
                    l.onResult(result);
                    l.onEnd(0, "");
                });
            }
        }

        private JSONObject score() {
            JSONObject request = startCfg.optJSONObject("request");
            String refText = request == null ? "" : request.optString("refText", "");
            int rank = request == null ? 100 : request.optInt("rank", 100);
            int units = 0;
            boolean inWord = false;
            for (int i = 0; i < refText.length(); i++) {
                char c = refText.charAt(i);
                if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                    units++;
                    inWord = false;
                } else if (Character.isLetterOrDigit(c)) {
                    if (!inWord) {
                        units++;
                    }
                    inWord = true;
                } else {
                    inWord = false;
                }
            }
            long voicedMs = (long) voicedFrames * FRAME_MS;
            double fluency = units == 0 ? (voicedMs > 0 ? 1 : 0) : Math.min(1.0, voicedMs / (double) (units * MS_PER_UNIT));
            JSONObject json = new JSONObject();
            try {
                JSONObject result = new JSONObject();
                result.put("overall", (int) Math.round(rank * fluency));
                result.put("fluency", (int) Math.round(100 * fluency));
                result.put("duration", voicedMs / 1000.0);
                result.put("rank", rank);
                json.put("tokenId", UUID.randomUUID().toString());
                json.put("userId", startCfg.optString("userId"));
                json.put("refText", refText);
                // The request's coreType is only echoed back here, whereas the engine chooses its
                // kind of evaluation by it.
                json.put("coreType", request == null ? null : request.optString("coreType"));
                json.put("result", result);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return json;
        }
    }
}
