// Stand-in for com.gauss.writer.speex.SpeexWriteClient, which writes coded Speex frames to a .spx
// file. Here the file is a plain one (see Speex): the magic "SPXU" and the sample rate (int), then
// each frame as its length (unsigned short) and its bytes. SpeexPlayer reads it back.
package com.gauss.writer.speex;

import com.gauss.speex.encode.Speex;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class SpeexWriteClient {
    public static final int MAGIC = 0x53505855; // "SPXU"

    private DataOutputStream mOut;

    public void start(String path) {
        try {
            mOut = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(path)));
            mOut.writeInt(MAGIC);
            mOut.writeInt(Speex.SAMPLE_RATE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void writeTag(byte[] buf, int size) {
        try {
            mOut.writeShort(size);
            mOut.write(buf, 0, size);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        try {
            mOut.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
