/*
 * Stand-in for the native jni-pcmcode2 library of com.example.pcmcodedemo2.WordsHandle: its calls on
 * the tone codec of ../jni-pcmcode/pcmtone.h. type is the band (WordsHandle.FREQ_TYPE_*); the
 * codec works in samples, so mFrequency, the sample rate the caller plays at, doesn't change it.
 * mChannel and mSampBit take android.media.AudioFormat's values.
 */
#include "../jni-pcmcode/pcmtone.h"

#define FN(name) Java_com_example_pcmcodedemo2_WordsHandle_##name
#define CHANNEL_STEREO 12    /* AudioFormat.CHANNEL_IN_STEREO, CHANNEL_OUT_STEREO */
#define ENCODING_PCM_8BIT 3  /* AudioFormat.ENCODING_PCM_8BIT */

JNIEXPORT jint JNICALL FN(JNIencodeStr)(JNIEnv *env, jobject thiz, jstring words, jstring path,
                                        jint type, jint frequency) {
    return jni_encode(env, words, path, type);
}

JNIEXPORT jint JNICALL FN(JNIdecoderPrepare)(JNIEnv *env, jobject thiz, jint type, jint frequency) {
    return type < 0 || type > 2 ? DEC_ERROR : jni_prepare(type);
}

JNIEXPORT jint JNICALL FN(JNIdecoderWrite)(JNIEnv *env, jobject thiz, jbyteArray data) {
    return jni_write(env, data);
}

JNIEXPORT jint JNICALL FN(JNIdecoderReset)(JNIEnv *env, jobject thiz) {
    return jni_reset();
}

JNIEXPORT jint JNICALL FN(JNIdecorderDestoy)(JNIEnv *env, jobject thiz) {
    return jni_destroy();
}

JNIEXPORT jstring JNICALL FN(JNIgetDecordResult)(JNIEnv *env, jobject thiz) {
    return jni_result(env);
}

JNIEXPORT jstring JNICALL FN(JNIdecodePcm)(JNIEnv *env, jobject thiz, jbyteArray pcm, jint type,
                                           jint channel, jint sampBit) {
    return jni_decode(env, pcm, type, channel == CHANNEL_STEREO ? 2 : 1,
                      sampBit == ENCODING_PCM_8BIT ? 8 : 16);
}
