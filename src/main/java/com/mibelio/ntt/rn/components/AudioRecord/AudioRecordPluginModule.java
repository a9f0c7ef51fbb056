/*
 * Exposes microphone recording to React Native JavaScript. prepareRecordingAtPath builds an
 * AudioRecord. startRecording launches an AsyncTask that reads PCM buffers and appends them to the
 * file at filePath, either raw or passed through LameHelper.encode. A 250 ms Timer emits elapsed
 * time and a loudness value as device events. Pause and stop are flags polled by the background
 * loop: pause keeps the loop alive but skips reads, and stop ends it before the recorder and file
 * are released. convertPcmToMp3 works apart from this state, encoding existing PCM files into one
 * output.
 */
package com.mibelio.ntt.rn.components.AudioRecord;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.android.lame.helper.LameHelper;
import com.mibelio.ntt.util.UtStorageHelper;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

public class AudioRecordPluginModule extends ReactContextBaseJavaModule {

    /**
     * Used only as the log tag; the module name JavaScript sees comes from getName.
     */
    private final String NAME = "AudioRecorderManager";
    /**
     * Error codes sent in the code field of recordingError events.
     */
    final int RECORDER_INIT_ERROR = -1;
    final int RECORDER_START_FAIL = -2;
    final int RECORDER_FILEPATH_ERROR = -3;
    final int RECORDER_PCM_FILEPATH_ERROR = -4;
    final int RECORDER_ENCODE_FILEPATH_ERROR = -5;

    /**
     * Event names emitted through RCTDeviceEventEmitter; JavaScript listeners must use these exact
     * strings.
     */
    final String AudioRecorderEventProgress = "recordingProgress";
    final String AudioRecorderEventError = "recordingError";
    final String AudioRecorderEventFinished = "recordingFinished";
    final String AudioRecorderEventVolumeChange = "recordingVolumeChange";

    ReactApplicationContext context;

    private long startTime = 0;
    private long pauseMillis = 0;
    private boolean isPause = false;
    /**
     * Volatile because the AsyncTask thread polls it to decide when to leave its loop, while React
     * method calls clear it from another thread.
     */
    private volatile boolean isRecoding = false;

    private String filePath;
    private AudioRecord audioRecord;
    private int inBuffSize = 0;
    private boolean isConvertMp3;
    /**
     * Seconds since startTime as of the last timer tick; emitRecordFinish reports this value, so
     * the finished length can trail the real one by up to one 250 ms tick.
     */
    private float recordTimeLength = 0;
    /**
     * Written by calDecibel on the recording thread and read by progressUpdate on the timer
     * thread.
     */
    private double recordDecibel = 0;
    /**
     * One task per recording session; stopRecording waits on it and clears it so the next start
     * creates a fresh one.
     */
    AudioRecordTask recordTask = null;

    /**
     * 定时器任务，记录录音的进度等信息
     */
    private Timer timeId;

    /**
     * Null means the background loop opens filePath on its next non-paused pass, which is how a
     * paused raw recording picks up a new path.
     */
    RandomAccessFile recordFile = null;

    public AudioRecordPluginModule(ReactApplicationContext reactContext) {
        super(reactContext);

        context = reactContext;
    }

    @Override
    public Map<String, Object> getConstants() {
        // JavaScript reads the temp storage directory under this key to build file paths before
        // calling the recording methods.
        String path = UtStorageHelper.getFileStoragePath(context, UtStorageHelper.STORAGE_TEMP_PATH);
        HashMap<String, Object> constants = new HashMap<>();
        constants.put("NSDocumentDirectoryPath", path);
        return constants;
    }


    @Override
    public String getName() {
        return "AudioRecordPlugin";
    }

    @ReactMethod
    public void checkAuthorizationStatus() {
    }

    @ReactMethod
    public void requestAuthorization() {

    }

    /**
     * A non-null path turns on encoding through LameHelper in the background loop; nothing is
     * captured until startRecording runs.
     */
    @ReactMethod
    public void prepareRecordingAtPath(String path, final ReadableMap options) {
        filePath = path;
        isConvertMp3 = (path != null);

        //默认音质参数
        int sampleRate = 44100;
        int channels = 1;
        int mBitRate = 16;
        String sSource = "aac";

        //录音采样率
        if (options.hasKey("SampleRate")) {
            sampleRate = options.getInt("SampleRate");
        }

        //录音通道数
        if (options.hasKey("Channels")) {
            channels = options.getInt("Channels");
        }

        //AAC的比特率
        if (options.hasKey("AudioEncodingBitRate")) {
            mBitRate = options.getInt("AudioEncodingBitRate");
        }

        //音频格式
        if (options.hasKey("AudioEncoding")) {
            sSource = options.getString("AudioEncoding");
        }

        boolean isAacEncoder = sSource.contains("aac");
        boolean isMp3 = sSource.contains("");

        try {
            int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
            int channelConfig = AudioFormat.CHANNEL_IN_MONO;
            //获取最小缓冲区
            inBuffSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
            //创建AudioRecord对象
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, audioFormat, inBuffSize);

            recordTimeLength = 0;
            recordFile = null;
            Timber.d("------------------>" + audioRecord + " sampleRate:" + sampleRate);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Leaving audioRecord null makes pauseRecording, stopRecording and every timer tick
            // return early, and keeps startRecording from launching a task; JavaScript receives
            // code -1.
            audioRecord = null;
            emitRecordError(RECORDER_INIT_ERROR);
        }

    }

    @ReactMethod
    public void startRecording() {
        // Launches the task only for a freshly prepared, stopped recorder; on resume after pause
        // the recorder is already recording, so only the pause flag and timer change.
        if (audioRecord != null && recordFile == null && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
            isRecoding = true;
            if (recordTask == null) {
                recordTask = new AudioRecordTask();
            }
            recordFile = null;
            // The task calls audioRecord.startRecording itself, so the recorder's state changes on
            // the background thread after this returns.
            recordTask.execute();
            recordTimeLength = 0;
            startTime = System.currentTimeMillis();
        }

        // Shifts startTime forward by the pause length so progress excludes paused time, e.g.
        // paused at 10 s and resumed 3 s later moves startTime 3000 ms later and progress
        // continues from 10 s; in raw mode no shift is applied.
        if (isPause) {
            if (isConvertMp3) {
                long currentMillis = System.currentTimeMillis();
                startTime += currentMillis - pauseMillis;
            }
        }
        isPause = false;
        Timber.d("------------------>" + audioRecord);
        // startProgressTimer cancels any existing timer first, so repeated starts never produce
        // doubled ticks.
        startProgressTimer();
    }

    @ReactMethod
    public void pauseRecording() {
        if (audioRecord == null) {
            return;
        }

        // The loop keeps running while paused; the first pause records when it began, stops the
        // ticks and sends a zero volume so the meter drops.
        if (isPause == false) {
            isPause = true;
            pauseMillis = System.currentTimeMillis();

            stopProgressTimer();

            emitRecordDecibel(0);
        }
    }

    @ReactMethod
    public void stopRecording() {
        if (audioRecord == null) {
            return;
        }

        // The flag must be cleared before waiting, or get would block on a loop that never ends;
        // waiting ensures the thread has stopped reading and writing before the recorder is
        // released and the file closed.
        isRecoding = false;
        isPause = false;

        if (recordTask != null) {
            try {
                recordTask.get();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            recordTask = null;
        }

        audioRecord.stop();
        audioRecord.release();
        if (recordFile != null) {
            try {
                recordFile.close();
                recordFile = null;
            } catch (Exception ex) {
                emitRecordError(RECORDER_FILEPATH_ERROR);
            }
        }

        // After this, audioRecord stays null until prepareRecordingAtPath runs again.
        audioRecord = null;
        startTime = 0;
        stopProgressTimer();

        emitRecordFinish();
    }

    @ReactMethod
    public void startRecordOnce(String path) {
        // In raw mode startRecording does not shift this value, so progress counts from this call.
        startTime = System.currentTimeMillis();

        this.filePath = path;
        // Raw mode closes the output file on pause, so a new path given here takes effect when the
        // loop next opens a file.
        this.isConvertMp3 = false;

        startRecording();
    }

    @ReactMethod
    public void stopRecordOnce() {
        // Only pauses; the recorder and background loop keep running, and the finish event carries
        // the last tick's length and the current filePath.
        pauseRecording();
        emitRecordFinish();
    }

    @ReactMethod
    public void convertPcmToMp3(final String mp3Save, final ReadableArray pcmFiles, final Callback callback) {
        String message = null;
        List<File> files = new ArrayList<>();
        // Null and empty entries are skipped; if none remain, no output is created and the
        // callback gets the missing-file message.
        for (int i = 0; i < pcmFiles.size(); i++) {
            String path = pcmFiles.getString(i);
            if (path != null && TextUtils.isEmpty(path) == false) {
                files.add(new File(path));
            }
        }
        if (files.size() > 0) {
            try {
                File saveFile = new File(mp3Save);
                RandomAccessFile mp3File = new RandomAccessFile(saveFile, "rw");

                for (File pcmFile : files) {
                    FileInputStream reader = new FileInputStream(pcmFile);

                    byte[] pcmBuffer = new byte[1024];
                    int readSize = 0;
                    // Each chunk of up to 1024 bytes is encoded as it is read and appended, so the
                    // output is the inputs' encodings concatenated in array order.
                    while ((readSize = reader.read(pcmBuffer)) != -1) {
                        byte[] mp3Encode = LameHelper.encode(pcmBuffer, readSize);
                        mp3File.write(mp3Encode, 0, mp3Encode.length);
                    }
                    reader.close();
                }

                mp3File.close();
            } catch (IOException ex) {
                ex.printStackTrace();
                message = "文件读写错误";
            }
        } else {
            message = "文件不存在";
        }

        // Called once, on the calling thread, with null on success or a message string on failure.
        callback.invoke(message);
    }

    private void emitRecordError(int code) {
        Timber.e("AudioRecordPluginModule emitRecordError:" + code);
        WritableMap params = Arguments.createMap();
        params.putBoolean("error", true);
        params.putInt("code", code);
        // Events are dropped without notice when no JavaScript instance is active.
        if (context != null && context.hasActiveCatalystInstance()) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(AudioRecorderEventError, params);
        }
    }

    private void emitRecordFinish() {
        float time = recordTimeLength;
        WritableMap params = Arguments.createMap();

        params.putDouble("length", time);
        params.putBoolean("error", false);
        params.putString("file", filePath);
        params.putString("path", filePath);
        Log.d(NAME, "length = " + time + " path = " + filePath);
        if (context != null && context.hasActiveCatalystInstance()) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(AudioRecorderEventFinished, params);
        }
    }

    private void emitRecordProgress(float currentTime) {
        WritableMap params = Arguments.createMap();
        params.putDouble("time", currentTime);

        if (context != null && context.hasActiveCatalystInstance()) {
            try {
                context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(AudioRecorderEventProgress, params);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void emitRecordDecibel(double db) {
        WritableMap params = Arguments.createMap();
        params.putDouble("value", db);

        if (context != null && context.hasActiveCatalystInstance()) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(AudioRecorderEventVolumeChange, params);
        }
    }

    class AudioRecordTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                Timber.d("-------------->" + filePath);
                //每次读取的字节数
                int readSize = inBuffSize / 4;
                //pcm缓冲区
                byte[] buffer = new byte[readSize];
                // Each read asks for a quarter of the minimum buffer, e.g. a 3584-byte minimum
                // gives 896-byte reads.
                int read = 0;
                // Capture begins here on the background thread, not in startRecording.
                audioRecord.startRecording();
                /*
                 * 开启录音,把录音的数据读取到文件中；
                 * **/
                while (isRecoding) {
                    // While paused the loop repeats without reading; in raw mode it also closes
                    // the file so a later resume reopens filePath, which may have changed.
                    if (isPause) {
                        recordDecibel = 0;
                        if (isConvertMp3 == false) {
                            if (recordFile != null) {
                                try {
                                    recordFile.close();
                                    recordFile = null;
                                } catch (Exception ex) {
                                    emitRecordError(RECORDER_FILEPATH_ERROR);
                                }
                            }
                        }
                        continue;
                    } else {
                        if (recordFile == null) {
                            if (filePath == null) {
                                emitRecordError(RECORDER_FILEPATH_ERROR);
                                return null;
                            } else {
                                // Read-write mode does not truncate, and each write seeks to the
                                // end first, so reopening the same path appends to what is already
                                // there.
                                recordFile = new RandomAccessFile(new File(filePath), "rw");
                                Timber.d("-------------->" + recordFile);
                            }
                        }
                    }
                    read = audioRecord.read(buffer, 0, readSize);
                    Timber.d("-------------->" + read);
                    if (AudioRecord.ERROR_INVALID_OPERATION != read) {
                        recordFile.seek(recordFile.length());

                        final byte[] readBuffer;
                        // Encoded mode writes the encoder's output and raw mode writes the PCM
                        // buffer; the volume is computed from the PCM bytes in both cases.
                        if (isConvertMp3) {
                            readBuffer = LameHelper.encode(buffer, readSize);
                        } else {
                            readBuffer = buffer;
                        }
                        Timber.d("--------------->" + readBuffer);
                        recordFile.write(readBuffer, 0, readBuffer.length);
                        calDecibel(buffer, read);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();

                // Any exception ends the loop and reports RECORDER_START_FAIL minus 8, which is
                // -10.
                emitRecordError(RECORDER_START_FAIL - 8);
            }
            return null;
        }
    }


    private void startProgressTimer() {
        stopProgressTimer();
        timeId = new Timer();
        // Fires at once and then every 250 ms on the Timer's own thread, so progress and volume
        // events are emitted off the main thread.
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
        if (audioRecord == null) {
            return;
        }
        if (isRecoding == false) {
            return;
        }

        // Float division, so 2750 ms elapsed gives 2.75 s.
        double time = (System.currentTimeMillis() - startTime) / 1000F;
        recordTimeLength = (float) time;
        emitRecordProgress(recordTimeLength);
        double db = recordDecibel;
        Log.d(NAME, " db = " + db + " time = " + time + " 系统时间: ");

        // Forces 0 while paused even if the loop has not yet reset recordDecibel.
        if (isPause) {
            emitRecordDecibel(0);
        } else {
            emitRecordDecibel(db);
        }
    }

    private void calDecibel(byte[] readBuffer, int readSize) {
        long sumVolume = 0;
        // Each signed byte is squared and summed; the mean uses integer division before the square
        // root, e.g. bytes 3 and 4 give (9 + 16) / 2 = 12, and sqrt(12) truncated is 3.
        for (int index = 0; index < readSize; index++) {
            int decibel = readBuffer[index] * (readBuffer[index]);
            sumVolume += decibel;
        }
        // 平方和除以数据总长度，得到音量大小。
        if (readSize > 0) {
            double mean = (sumVolume / readSize);
            recordDecibel = (int) Math.sqrt(mean);
        }
    }
}
