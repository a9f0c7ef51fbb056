/*
 * Records 8 kHz mono microphone audio for React Native and writes it as Speex through
 * SpeexWriteClient. startRecordingWithPath creates the AudioRecord and launches an AsyncTask. That
 * task reads 160-sample frames, encodes and writes each one, and starts a 250 ms Timer that emits
 * elapsed whole seconds and a log-scale volume. stopRecording clears the volatile isRecording
 * flag, waits for the task, then releases the recorder and emits the finished event. If the task
 * throws, it tears down the recorder, timer and task reference itself and emits an error event
 * instead.
 */
package com.mibelio.ntt.rn.components.AudioRecord;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.util.Log;

import com.mibelio.ntt.util.UtStorageHelper;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.gauss.speex.encode.Speex;
import com.gauss.writer.speex.SpeexWriteClient;

import java.util.Timer;
import java.util.TimerTask;

public class AudioRecordSpeexPluginModule extends ReactContextBaseJavaModule {

    final private String NAME = "AudioRecordSpeexPlugin";
    private final String AudioRecordSpeexEventVolumeChange = "recordSpeexVolumeChange";
    private final String AudioRecordSpeexEventFinished = "recordSpeexFileFinished";
    private final String AudioRecordSpeexEventProgress = "recordingSpeexProgress";
    private final String AudioRecordSpeexEventError = "recordSpeexError";


    /**
     * Volatile because the background loop polls it while React calls clear it; it also makes
     * startRecordingWithPath ignore a second start.
     */
    volatile boolean isRecording = false;

    private final Object mutex = new Object();

    /*****
     * 数据录制
     ******/
    AudioRecord mAudioRecord;
    private int mAudioSource = MediaRecorder.AudioSource.MIC;
    /**
     * At 8000 samples per second, each 160-sample read in the task covers 20 ms.
     */
    private int mSimpleRateInHZ = 8000;
    private int mChannelConfig = AudioFormat.CHANNEL_IN_MONO;
    private int mAudioFormat = AudioFormat.ENCODING_PCM_16BIT;

    //Recording Variable
    private int mBufferSizeInBytes = 0;
    private long startTime = 0;
    private AudioRecordTask recordTask = null;
    private float recordTimeLength = 0;
    private double recordDecibel = 0;
    /**
     * When null or empty, the task fills it with record_01.spx in the temp storage directory, and
     * emitRecordFinish reports that path.
     */
    String recordFilePath;
    /**
     * 定时器任务，记录录音的进度等信息
     */
    private Timer timeId;

    public AudioRecordSpeexPluginModule(ReactApplicationContext reactContext) {
        super(reactContext);

        context = reactContext;
    }

    class AudioRecordTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Declared outside the try so the failure path can still stop the writer.
            SpeexWriteClient spxClient = null;
            try {
                if (recordFilePath == null || recordFilePath.length() <= 0) {
                    String storagePath = UtStorageHelper.getFileStoragePath(context, UtStorageHelper.STORAGE_TEMP_PATH);
                    recordFilePath = storagePath + "/record_01.spx";
                }
                Speex speex = new Speex();
                speex.init();
                spxClient = new SpeexWriteClient();
                spxClient.start(recordFilePath);

                // The timer is started on this thread after the writer is open, so no progress is
                // emitted before the output exists.
                startProgressTimer();
                mAudioRecord.startRecording();
                while (isRecording) {
                    // Only the first encSize bytes of speexBuffer are written, and frames that
                    // encode to nothing are skipped.
                    byte[] speexBuffer = new byte[1024];
                    short[] buffer = new short[160];
                    int readSize = mAudioRecord.read(buffer, 0, 160);
                    if (AudioRecord.ERROR_INVALID_OPERATION != readSize) {
                        int encSize = speex.encode(buffer, 0, speexBuffer, readSize);
                        if (encSize > 0) {
                            spxClient.writeTag(speexBuffer, encSize);
                        }
                        calDecibel(buffer, readSize);
                    }
                }
                // Reached once stopRecording clears the flag; stopRecording waits for this task to
                // return before stopping the recorder.
                spxClient.stop();
            } catch (Exception ex) {
                Log.d("录音失败", String.valueOf(ex.getLocalizedMessage()));
                if (spxClient != null) {
                    try {
                        spxClient.stop();
                    } catch (Exception ignored) {
                    }
                }
                // Teardown leaves the module idle: with isRecording false a new start can run and
                // stopRecording returns early.
                stopProgressTimer();
                if (mAudioRecord != null) {
                    mAudioRecord.release();
                    mAudioRecord = null;
                }
                startTime = 0;
                recordTask = null;
                isRecording = false;
                emitRecordError("录音失败", "录音编解码失败");
            }
            return null;
        }
    }

    @Override
    public String getName() {
        return NAME;
    }


    ReactApplicationContext context;

    @ReactMethod
    public void startRecordingWithPath(String path) {
        if (isRecording == false) {
            recordFilePath = path;

            startRecord();
        }
    }

    @ReactMethod
    public void stopRecording() {
        if (isRecording == false) {
            return;
        }

        // Cleared before get so the loop exits and get returns; waiting keeps stop and release
        // from running while the task is still reading.
        isRecording = false;
        try {
            AudioRecordTask task = recordTask;
            if (task != null) {
                task.get();
                recordTask = null;
            }
            // The finish event is sent only while the recorder still exists, so a task that
            // already failed and released it yields no finish event.
            if (mAudioRecord != null) {
                mAudioRecord.stop();
                mAudioRecord.release();
                mAudioRecord = null;

                startTime = 0;
                stopProgressTimer();

                emitRecordFinish();
            }
        } catch (Exception ex) {
            if (mAudioRecord != null) {
                mAudioRecord.release();
                mAudioRecord = null;
            }
            emitRecordError("初始化录音设备失败,请麦克风检查权限问题", "初始化录音设备失败");
        }
    }

    private void startRecord() {
        try {
            // The minimum size becomes the recorder's internal buffer; the task draws 160-short
            // frames from it.
            mBufferSizeInBytes = AudioRecord.getMinBufferSize(mSimpleRateInHZ, mChannelConfig, mAudioFormat);
            mAudioRecord = new AudioRecord(mAudioSource, mSimpleRateInHZ, mChannelConfig, mAudioFormat, mBufferSizeInBytes);

            //开始录音
            isRecording = true;
            recordTimeLength = 0;
            startTime = System.currentTimeMillis();

            if (recordTask == null) {
                recordTask = new AudioRecordTask();
            }
            recordTask.execute();
        } catch (Exception ex) {
            if (mAudioRecord != null) {
                mAudioRecord.release();
                mAudioRecord = null;
            }
            ex.printStackTrace();

            emitRecordError("录音失败", "录音失败");
        }
    }

    private void startProgressTimer() {
        stopProgressTimer();
        timeId = new Timer();
        timeId.schedule(new TimerTask() {
            @Override
            public void run() {
                progressUpdate();
            }
        }, 0, 250);
    }

    private void stopProgressTimer() {
        if (timeId != null) {
            timeId.cancel();
            timeId = null;
        }
    }

    private void progressUpdate() {
        if (mAudioRecord == null) {
            return;
        }
        // A tick that arrives after the flag is cleared but before the timer is cancelled sends a
        // zero volume instead of progress.
        if (isRecording == false) {
            emitRecordDecibel(0);
            return;
        }

        // 以整秒计的录音时长
        float time = (System.currentTimeMillis() - startTime) / 1000;
        // The division is done on longs before conversion to float, so 2750 ms yields 2.0, and the
        // finish length is whole seconds too.
        recordTimeLength = time;
        emitRecordProgress(time);
        double db = recordDecibel;
        Log.d("AudioRecordSpeexPlugin", " db = " + db + " time = " + time + " 系统时间: ");

        emitRecordDecibel(db);
    }

    private void calDecibel(short[] readBuffer, int readSize) {
        long sumVolume = 0;
        // Each 16-bit square fits in an int, at most 32768 squared. The mean uses integer
        // division, and the stored value is its truncated log10, e.g. samples all 100 give a mean
        // of 10000 and a value of 4.
        for (int index = 0; index < readSize; index++) {
            int decibel = readBuffer[index] * (readBuffer[index]);
            sumVolume += decibel;
        }
        // 平方和除以数据总长度，得到音量大小。
        if (readSize > 0) {
            double mean = (sumVolume / readSize);
            recordDecibel = (int) Math.log10(mean);
        }
    }

    private void emitRecordDecibel(double db) {
        double decibel = db;
        // A silent frame has mean 0, log10 gives negative infinity and the int cast turns that
        // into Integer.MIN_VALUE; a mean below 1 is also negative, and such values are sent as 0.
        if (db < 0) {
            decibel = 0;
        }

        WritableMap params = Arguments.createMap();
        params.putDouble("value", decibel);

        if (context != null && context.hasActiveCatalystInstance()) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(AudioRecordSpeexEventVolumeChange, params);
        }
    }

    /**
     * Errors carry a title string and a description string rather than the numeric code used by
     * the other module.
     */
    private void emitRecordError(String error, String desc) {
        WritableMap params = Arguments.createMap();
        params.putString("error", error);
        params.putString("desc", desc);
        if (context != null && context.hasActiveCatalystInstance()) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(AudioRecordSpeexEventError, params);
        }
    }

    private void emitRecordProgress(float currentTime) {
        WritableMap params = Arguments.createMap();
        params.putDouble("time", currentTime);
        if (context != null && context.hasActiveCatalystInstance()) {
            try {
                context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(AudioRecordSpeexEventProgress, params);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The length comes from the last timer tick, so it is in whole seconds and may trail the real
     * duration by up to one tick.
     */
    private void emitRecordFinish() {
        float time = recordTimeLength;
        WritableMap params = Arguments.createMap();

        params.putDouble("length", time);
        params.putBoolean("error", false);
        params.putString("path", recordFilePath);
        Log.d(NAME, "length = " + time + " path = " + recordFilePath);
        if (context != null && context.hasActiveCatalystInstance()) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(AudioRecordSpeexEventFinished, params);
        }
    }
}
