// Stand-in for Yoga's com.facebook.yoga.YogaMeasureOutput: packs a measured width and height into
// one long (width in the high 32 bits, height in the low, each as float bits).
package com.facebook.yoga;

public class YogaMeasureOutput {
    public static long make(float width, float height) {
        final int wBits = Float.floatToRawIntBits(width);
        final int hBits = Float.floatToRawIntBits(height);
        return ((long) wBits) << 32 | ((long) hBits) & 0xFFFFFFFFL;
    }

    public static float getWidth(long measureOutput) {
        return Float.intBitsToFloat((int) (measureOutput >> 32));
    }

    public static float getHeight(long measureOutput) {
        return Float.intBitsToFloat((int) measureOutput);
    }
}
