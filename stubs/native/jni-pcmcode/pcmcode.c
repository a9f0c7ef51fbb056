/*
 * Stand-in for the native jni-pcmcode library of com.example.pcmcodedemo.WordsHandle: its calls on
 * the tone codec of pcmtone.h. This package encodes in the low band (0); JNIdecodePcm's type is the
 * band to decode.
 */
#include "pcmtone.h"

#define FN(name) Java_com_example_pcmcodedemo_WordsHandle_##name

JNIEXPORT jint JNICALL FN(JNIencodeStr)(JNIEnv *env, jobject thiz, jstring words, jstring path) {
    return jni_encode(env, words, path, 0);
}

JNIEXPORT jint JNICALL FN(JNIdecoderPrepare)(JNIEnv *env, jobject thiz) {
    return jni_prepare(0);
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

JNIEXPORT jstring JNICALL FN(JNIdecodePcm)(JNIEnv *env, jobject thiz, jbyteArray pcm, jint type) {
    return jni_decode(env, pcm, type, 1, 16);
}
