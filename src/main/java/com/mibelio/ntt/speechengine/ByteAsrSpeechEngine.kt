/*
 * Records the microphone into a WAV file in the app's cache and, when stopped without cancelling,
 * sends that file for recognition and reports the final text to the listener. startEngine opens an
 * AudioRecord and starts a thread that writes a placeholder header, then raw PCM, then goes back
 * and writes the real header once the size is known. stopEngine clears the recording flag, waits
 * for that thread, and then cancels, reports the recording error or starts recognize. A non-null
 * recordThread marks a recording in progress, and startEngine does nothing while one exists.
 */
package com.mibelio.ntt.speechengine

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.concurrent.thread

/**
 * 语音识别 through the recognition server. startEngine records the microphone (16 kHz, mono,
 * 16-bit PCM) into a WAV file; stopEngine(false) sends that file to the server with StreamRequest
 * and reads the text it streams back (each message carries the text recognised so far); the
 * listener is called on a background thread.
 *
 * The server address and token are settings: the system properties "ntt.asr.url" and
 * "ntt.asr.token", else ASR_URL and ASR_TOKEN.
 */
class ByteAsrSpeechEngine private constructor(context: Context) : IAsrEngine {

    companion object {
        const val SAMPLE_RATE = 16000
        const val ASR_URL = "https://asr.example/v1/asr/stream"
        const val ASR_TOKEN = "YOUR_ASR_TOKEN"

        /** 无法录音 */
        const val ERROR_RECORD = 10010

        /**
         * Bytes reserved at the start of the file; wavHeader fills exactly this many.
         */
        private const val WAV_HEADER_SIZE = 44

        @Volatile
        private var instance: ByteAsrSpeechEngine? = null

        /**
         * Double-checked locking: the volatile instance lets later calls skip the lock, and the
         * second check inside the lock keeps two racing first calls from building two engines.
         * Only the application context is kept, so a passed activity is not held.
         */
        fun getInstance(context: Context): ByteAsrSpeechEngine =
            instance ?: synchronized(this) {
                instance ?: ByteAsrSpeechEngine(context.applicationContext).also { instance = it }
            }
    }

    private val appContext = context.applicationContext
    private var listener: IAsrEngine.IAsrEngineListener? = null

    @Volatile
    private var recording = false
    private var recordThread: Thread? = null
    private var recordError: IOException? = null
    private var audioFile: File? = null
    private var pcmBytes = 0L
    private var streamRequest: StreamRequest? = null

    override fun setAsrEngineListener(listener: IAsrEngine.IAsrEngineListener?) {
        this.listener = listener
    }

    @SuppressLint("MissingPermission")
    override fun startEngine() {
        // recordThread is cleared only in stopEngine, so a second start before a stop is ignored.
        if (recordThread != null) {
            return
        }
        // The buffer is at least the device minimum and at least SAMPLE_RATE / 5 = 3200 bytes,
        // which is 0.1 s of 16-bit mono audio at 32000 bytes per second. When getMinBufferSize
        // returns a negative error code, maxOf still yields 3200.
        val bufferSize = maxOf(
            AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT),
            SAMPLE_RATE / 5
        )
        val record = AudioRecord(
            MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize
        )
        // No thread is started on failure, so recordThread stays null and a later start can try
        // again.
        if (record.state != AudioRecord.STATE_INITIALIZED) {
            record.release()
            listener?.onAsrError(ERROR_RECORD, "无法录音", null)
            return
        }
        // Each recording gets a new time-named file under cache/asr; mkdirs creates the directory
        // on first use.
        val file = File(File(appContext.cacheDir, "asr").apply { mkdirs() }, "asr_${System.currentTimeMillis()}.wav")
        audioFile = file
        // Per-recording state is reset before the thread starts, because both the thread and
        // stopEngine read it.
        pcmBytes = 0
        recordError = null
        // Set before the thread starts so that its loop does not end at once.
        recording = true
        record.startRecording()
        recordThread = thread(name = "AsrRecord") {
            try {
                RandomAccessFile(file, "rw").use { out ->
                    out.setLength(0)
                    // 44 zero bytes hold the header's place until the data length is known.
                    out.write(ByteArray(WAV_HEADER_SIZE))
                    val buffer = ByteArray(bufferSize)
                    while (recording) {
                        val read = record.read(buffer, 0, buffer.size)
                        // A negative read is an AudioRecord error code; the loop ends, and a
                        // header is still written for the audio captured so far.
                        if (read < 0) break
                        out.write(buffer, 0, read)
                        pcmBytes += read
                    }
                    // Rewinds to overwrite the placeholder. For example, 2 s of audio is 64000
                    // bytes, which gives a RIFF size of 64036.
                    out.seek(0)
                    out.write(wavHeader(pcmBytes))
                }
            } catch (e: IOException) {
                // Kept for stopEngine to report; the finally block stops and releases the recorder
                // whether or not writing failed.
                recordError = e
            } finally {
                record.stop()
                record.release()
            }
        }
    }

    override fun stopEngine(isCancel: Boolean) {
        val thread = recordThread
        if (thread == null) {
            // Nothing recording: a cancel still stops a recognition under way.
            if (isCancel) {
                streamRequest?.cancelRequest()
                listener?.onAsrCancel()
            }
            return
        }
        // The loop sees the cleared flag after its current read returns. join then waits until the
        // header is written and the recorder is released, so the file and pcmBytes are complete
        // before they are used below.
        recording = false
        thread.join()
        recordThread = null
        val file = audioFile ?: return
        val error = recordError
        if (isCancel) {
            file.delete()
            listener?.onAsrCancel()
        } else if (error != null) {
            listener?.onAsrError(ERROR_RECORD, "录音失败: ${error.message}", null)
        } else {
            // The duration is bytes / 32000. For example, 48000 bytes gives 1.5 seconds.
            recognize(file, pcmBytes.toFloat() / (SAMPLE_RATE * 2))
        }
    }

    private fun recognize(file: File, time: Float) {
        // System properties, when set, take precedence over the constants.
        val url = System.getProperty("ntt.asr.url") ?: ASR_URL
        val request = StreamRequest(System.getProperty("ntt.asr.token") ?: ASR_TOKEN)
        // Kept so that a later stopEngine(true) can cancel it.
        streamRequest = request
        request.requestStreamingApi(url, file, object : StreamRequest.OnStreamListener {
            // Holds the latest recognised text; each parsed message replaces it, and a message
            // that is not JSON leaves the previous text.
            private var text = ""

            override fun onOpen() {
            }

            override fun onMessage(text: String) {
                try {
                    this.text = JSONObject(text).optString("text")
                } catch (e: JSONException) {
                    Timber.w("ASR message dropped: %s", text)
                }
            }

            override fun onError(code: Int, msg: String) {
                listener?.onAsrError(code, msg, null)
            }

            // Without a listener the result is dropped. Otherwise onCreateSession receives the
            // file path, the text and the duration, and the id it returns is passed to
            // onAsrResult.
            override fun onClose() {
                val current = listener ?: return
                val sessionId = current.onCreateSession(file.path, text, time)
                current.onAsrResult(sessionId, text)
            }
        })
    }

    /** The 44-byte header of a PCM WAV file holding dataSize bytes of 16 kHz mono 16-bit audio. */
    private fun wavHeader(dataSize: Long): ByteArray {
        val byteRate = SAMPLE_RATE * 2
        return ByteBuffer.allocate(WAV_HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt((36 + dataSize).toInt()).put("WAVE".toByteArray())
            .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(SAMPLE_RATE).putInt(byteRate).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(dataSize.toInt())
            .array()
    }
}
