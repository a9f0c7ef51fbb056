// Stand-in for com.gauss.speex.encode.Speex, the app's wrapper of the native Speex codec
// (narrowband: 8 kHz, 16-bit, frames of 160 samples). No Speex codec for Java is served, so frames
// are coded in the plainest real way instead: G.711 mu-law, one byte a sample. Files made with it
// (SpeexWriteClient) are played back by SpeexPlayer, not by other Speex players.
package com.gauss.speex.encode;

public class Speex {
    public static final int SAMPLE_RATE = 8000;

    private static final int BIAS = 0x84;
    private static final int CLIP = 32635;

    /** Mu-law keeps no state, so there is nothing to set up. */
    public void init() {
    }

    /** Codes lin[offset .. offset + size) into encoded; returns the number of bytes written. */
    public int encode(short[] lin, int offset, byte[] encoded, int size) {
        for (int i = 0; i < size; i++) {
            encoded[i] = linearToMuLaw(lin[offset + i]);
        }
        return size;
    }

    /** Decodes size bytes of encoded into lin; returns the number of samples. */
    public int decode(byte[] encoded, short[] lin, int size) {
        for (int i = 0; i < size; i++) {
            lin[i] = muLawToLinear(encoded[i]);
        }
        return size;
    }

    private static byte linearToMuLaw(short pcm) {
        int sample = pcm;
        int sign = (sample >> 8) & 0x80;
        if (sign != 0) {
            sample = -sample;
        }
        if (sample > CLIP) {
            sample = CLIP;
        }
        sample += BIAS;
        int exponent = 7;
        for (int mask = 0x4000; (sample & mask) == 0 && exponent > 0; mask >>= 1) {
            exponent--;
        }
        int mantissa = (sample >> (exponent + 3)) & 0x0F;
        return (byte) ~(sign | (exponent << 4) | mantissa);
    }

    private static short muLawToLinear(byte muLaw) {
        int value = ~muLaw & 0xFF;
        int exponent = (value >> 4) & 0x07;
        int sample = ((((value & 0x0F) << 3) + BIAS) << exponent) - BIAS;
        return (short) ((value & 0x80) != 0 ? -sample : sample);
    }
}
