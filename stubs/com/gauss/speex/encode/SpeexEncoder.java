// Stand-in for com.gauss.speex.encode.SpeexEncoder: run on its own thread, it codes the PCM frames
// handed to putData (see Speex) into the given file (see SpeexWriteClient) until recording is set
// off and every frame handed in is written.
package com.gauss.speex.encode;

import com.gauss.writer.speex.SpeexWriteClient;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class SpeexEncoder implements Runnable {
    private final String mFileName;
    private final LinkedBlockingQueue<short[]> mFrames = new LinkedBlockingQueue<>();
    private volatile boolean mIsRecording;

    public SpeexEncoder(String fileName) {
        mFileName = fileName;
    }

    @Override
    public void run() {
        Speex speex = new Speex();
        speex.init();
        SpeexWriteClient writeClient = new SpeexWriteClient();
        writeClient.start(mFileName);
        byte[] encoded = new byte[1024];
        try {
            while (mIsRecording || !mFrames.isEmpty()) {
                short[] frame = mFrames.poll(20, TimeUnit.MILLISECONDS);
                if (frame != null) {
                    int size = speex.encode(frame, 0, encoded, frame.length);
                    writeClient.writeTag(encoded, size);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            writeClient.stop();
        }
    }

    /** Takes a copy of the first size samples; a failed read (size below 1) gives no frame. */
    public void putData(short[] data, int size) {
        if (size > 0) {
            mFrames.add(Arrays.copyOf(data, size));
        }
    }

    public void setRecording(boolean isRecording) {
        mIsRecording = isRecording;
    }

    public boolean isRecording() {
        return mIsRecording;
    }
}
