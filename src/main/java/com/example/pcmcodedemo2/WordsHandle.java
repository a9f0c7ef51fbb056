/*
 * Wraps a native library that turns text into PCM audio and decodes PCM back to text, with a
 * selectable frequency band. encodeWords passes the text, a type code and a band to the native
 * encoder, which writes encode.pcm in the app cache directory. getPCMData then reads that file
 * back, so encoding has to happen first.
 */
package com.example.pcmcodedemo2;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

public class WordsHandle {

    private static String TAG = "WordsHandle";
    private static int bytelen;
    private static int sampleRateInHz = 16000;
    private static int channelConfig = 4;//单通道(MONO)
    private static int audioFormat = 2;// 音频采集格式 PCM_ENCODING_16BIT (16-bit)
    public static int FREQ_TYPE_HIGH = 2;//高频段
    public static int FREQ_TYPE_MIDDLE = 1;// 中频段
    public static int FREQ_TYPE_LOW = 0;//低频段
    /**
     * Static, so all instances share the application context set by the latest constructor.
     */
    private static Context mcontext;
    private ByteBuffer bytebuffer;

    public WordsHandle(Context context) {
        mcontext = context.getApplicationContext();
    }

    public int encodeWords(String words, int type, int mFrequency) {
        return JNIencodeStr(words, mcontext.getCacheDir().getPath() + "/encode.pcm", type, mFrequency);//生成PCM文件
    }

    public byte[] getPCMData() {
        FileInputStream inputStream;
        File file = new File(mcontext.getCacheDir().getPath() + File.separator + "encode.pcm");
        try {
            inputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Returns null if nothing has been encoded into encode.pcm yet.
            return null;
        }

        // The buffer covers the whole file and is filled by one read call.
        byte[] buf = new byte[(int) file.length()];

        try {
            inputStream.read(buf);
        } catch (IOException e) {
            e.printStackTrace();
            try {
                inputStream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            return null;
        }
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buf;
    }

    public native int JNIencodeStr(String words, String path, int type, int mFrequency);

    public native int JNIdecoderPrepare(int type, int mFreq);

    public native int JNIdecoderWrite(byte[] byteArray);

    public native int JNIdecoderReset();

    public native int JNIdecorderDestoy();

    public native String JNIgetDecordResult();

    public native String JNIdecodePcm(byte[] pcmData, int type, int mChannel, int mSampBit);

    static {
        // Loads libjni-pcmcode2.so when the class is first initialized, binding the native methods
        // above.
        System.loadLibrary("jni-pcmcode2");
    }
}
