// Stand-in for com.gauss.recorder.SpeexPlayer: plays a .spx file written by SpeexWriteClient on its
// own thread, decoding each frame (see Speex) into an AudioTrack. Pausing holds the thread until
// it is resumed; getIsStop turns true once the file has played to its end (or could not be read).
package com.gauss.recorder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.gauss.speex.encode.Speex;
import com.gauss.writer.speex.SpeexWriteClient;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;

public class SpeexPlayer {
    private static final String TAG = "SpeexPlayer";

    private final String mFileName;
    private volatile boolean mIsPause;
    private volatile boolean mIsStop;

    public SpeexPlayer(String fileName) {
        mFileName = fileName;
    }

    public void startPlay() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                play();
            }
        }, TAG);
        thread.setDaemon(true);
        thread.start();
    }

    private void play() {
        AudioTrack track = null;
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(mFileName)))) {
            // Only files in SpeexWriteClient's own layout pass this check; an Ogg Speex .spx file
            // fails here, is logged below, and play ends with getIsStop true.
            if (in.readInt() != SpeexWriteClient.MAGIC) {
                throw new IOException("Not a file written by SpeexWriteClient: " + mFileName);
            }
            int sampleRate = in.readInt();
            int bufferSize = Math.max(AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), 2048);
            track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
            track.play();
            Speex speex = new Speex();
            speex.init();
            byte[] encoded = new byte[65535];
            short[] pcm = new short[65535];
            while (true) {
                waitWhilePaused();
                int size;
                try {
                    size = in.readUnsignedShort();
                } catch (EOFException e) {
                    break;
                }
                in.readFully(encoded, 0, size);
                int samples = speex.decode(encoded, pcm, size);
                track.write(pcm, 0, samples);
            }
            track.stop();
        } catch (IOException e) {
            Log.e(TAG, "play " + mFileName, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            if (track != null) {
                track.release();
            }
            mIsStop = true;
        }
    }

    private synchronized void waitWhilePaused() throws InterruptedException {
        while (mIsPause) {
            wait();
        }
    }

    public synchronized void setPause(boolean isPause) {
        mIsPause = isPause;
        notifyAll();
    }

    public boolean getPause() {
        return mIsPause;
    }

    public boolean getIsStop() {
        return mIsStop;
    }
}
