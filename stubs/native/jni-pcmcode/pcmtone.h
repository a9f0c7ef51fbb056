/*
 * Stand-in for the native PCM tone codec behind com.example.pcmcodedemo(2).WordsHandle (the
 * jni-pcmcode and jni-pcmcode2 libraries), shared by both. Text goes out as 16-bit mono PCM tones:
 * silence, a start tone, two tones per UTF-8 byte (high nibble, low nibble), two for a checksum
 * byte (sum of the bytes), an end tone, silence. A symbol is SYM samples long and each tone is a
 * whole number of cycles in it, so the code does not depend on the sample rate the PCM is played
 * at; the band (0 low, 1 middle, 2 high) moves the tones up the spectrum. The decoder finds the
 * start tone in the stream, then reads one symbol after another until the end tone.
 */
#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define SYM 256              /* samples per symbol */
#define HOP (SYM / 8)        /* step of the search for the start tone */
#define NTONES 18            /* 16 nibbles, start, end */
#define TONE_START 16
#define TONE_END 17
#define AMP 12000.0
#define MAX_TEXT 65536

#define DEC_NORMAL 0         /* MyRecorder's RET_DEC_* codes */
#define DEC_NOTREADY 1
#define DEC_END 2
#define DEC_ERROR (-1)

static int tone_bin(int band, int tone) { return 16 + 36 * band + 2 * tone; }

static void put_symbol(FILE *f, int band, int tone) {
    unsigned char b[SYM * 2];
    for (int i = 0; i < SYM; i++) {
        short s = tone < 0 ? 0 : (short) (AMP * sin(2 * M_PI * tone_bin(band, tone) * i / SYM));
        b[2 * i] = (unsigned char) (s & 0xff);
        b[2 * i + 1] = (unsigned char) ((s >> 8) & 0xff);
    }
    fwrite(b, 1, sizeof b, f);
}

static int pcm_encode(const unsigned char *text, int len, const char *path, int band) {
    if (band < 0 || band > 2) return -1;
    FILE *f = fopen(path, "wb");
    if (!f) return -1;
    unsigned char sum = 0;
    put_symbol(f, band, -1);
    put_symbol(f, band, TONE_START);
    for (int i = 0; i <= len; i++) {
        unsigned char c = i < len ? text[i] : sum;
        put_symbol(f, band, c >> 4);
        put_symbol(f, band, c & 0x0f);
        sum += c;
    }
    put_symbol(f, band, TONE_END);
    put_symbol(f, band, -1);
    int bad = ferror(f);
    return (fclose(f) != 0 || bad) ? -1 : 0;
}

typedef struct {
    int band;
    short *buf; int n, cap;      /* samples kept; buf[0] is sample number base */
    int pos;                     /* next window (search) or next symbol (data), in buf */
    int state;                   /* 0 search, 1 data, DEC_END, DEC_ERROR */
    double best; int bestpos;    /* strongest start-tone window of the current run, or -1 */
    unsigned char *text; int len; int nibbles;
} pcm_decoder;

static pcm_decoder *dec_new(int band) {
    pcm_decoder *d = calloc(1, sizeof *d);
    d->band = band;
    d->bestpos = -1;
    return d;
}

static void dec_reset(pcm_decoder *d) {
    d->n = d->pos = d->state = d->len = d->nibbles = 0;
    d->bestpos = -1;
    d->best = 0;
}

static void dec_free(pcm_decoder *d) {
    if (!d) return;
    free(d->buf);
    free(d->text);
    free(d);
}

/* The tone that holds most of the window's energy, or -1 for silence or a mix; *power is the
 * start tone's power. */
static int classify(const pcm_decoder *d, const short *w, double *power) {
    double energy = 0, top = 0;
    int tone = -1;
    for (int i = 0; i < SYM; i++) energy += (double) w[i] * w[i];
    for (int t = 0; t < NTONES; t++) {
        double c = 2 * cos(2 * M_PI * tone_bin(d->band, t) / SYM), s1 = 0, s2 = 0;
        for (int i = 0; i < SYM; i++) {
            double s0 = w[i] + c * s1 - s2;
            s2 = s1;
            s1 = s0;
        }
        double p = s1 * s1 + s2 * s2 - c * s1 * s2;
        if (t == TONE_START) *power = p;
        if (p > top) { top = p; tone = t; }
    }
    if (energy < SYM * 100.0 * 100.0 || 2 * top / SYM < 0.5 * energy) return -1;
    return tone;
}

static int dec_symbol(pcm_decoder *d, int tone) {
    if (tone == TONE_END) {
        unsigned char sum = 0;
        if (d->nibbles % 2 != 0 || d->len < 1) return DEC_ERROR;
        for (int i = 0; i < d->len - 1; i++) sum += d->text[i];
        if (sum != d->text[d->len - 1]) return DEC_ERROR;
        d->len--;
        return DEC_END;
    }
    if (tone < 0 || tone > 15 || d->len >= MAX_TEXT) return DEC_ERROR;
    if (d->nibbles % 2 == 0) {
        d->text = realloc(d->text, d->len + 1);
        d->text[d->len++] = (unsigned char) (tone << 4);
    } else {
        d->text[d->len - 1] |= (unsigned char) tone;
    }
    d->nibbles++;
    return 1;
}

static int dec_write(pcm_decoder *d, const short *s, int count) {
    if (d->state == DEC_END || d->state == DEC_ERROR) return d->state;
    if (d->n + count > d->cap) {
        d->cap = (d->n + count) * 2;
        d->buf = realloc(d->buf, d->cap * sizeof(short));
    }
    memcpy(d->buf + d->n, s, count * sizeof(short));
    d->n += count;
    double power = 0;
    while (d->pos + SYM <= d->n) {
        int tone = classify(d, d->buf + d->pos, &power);
        if (d->state == 0) {
            if (tone == TONE_START) {
                if (d->bestpos < 0 || power > d->best) { d->best = power; d->bestpos = d->pos; }
                d->pos += HOP;
            } else if (d->bestpos >= 0) {
                d->pos = d->bestpos + SYM;
                d->state = 1;
            } else {
                d->pos += HOP;
            }
        } else {
            d->state = dec_symbol(d, tone);
            if (d->state != 1) return d->state;
            d->pos += SYM;
        }
    }
    /* drop what no later window needs */
    int keep = d->bestpos >= 0 && d->state == 0 ? d->bestpos : d->pos;
    if (keep > 0) {
        memmove(d->buf, d->buf + keep, (d->n - keep) * sizeof(short));
        d->n -= keep;
        d->pos -= keep;
        if (d->bestpos >= 0) d->bestpos -= keep;
    }
    return DEC_NORMAL;
}

/* ---- JNI side, shared by both libraries ---- */

static pcm_decoder *g_decoder;

static jstring utf8_string(JNIEnv *env, const unsigned char *b, int n) {
    jbyteArray a = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, a, 0, n, (const jbyte *) b);
    jclass c = (*env)->FindClass(env, "java/lang/String");
    jmethodID init = (*env)->GetMethodID(env, c, "<init>", "([BLjava/lang/String;)V");
    return (jstring) (*env)->NewObject(env, c, init, a, (*env)->NewStringUTF(env, "UTF-8"));
}

static jint jni_encode(JNIEnv *env, jstring words, jstring path, int band) {
    jclass c = (*env)->GetObjectClass(env, words);
    jmethodID get = (*env)->GetMethodID(env, c, "getBytes", "(Ljava/lang/String;)[B");
    jbyteArray a = (jbyteArray) (*env)->CallObjectMethod(env, words, get, (*env)->NewStringUTF(env, "UTF-8"));
    jsize n = (*env)->GetArrayLength(env, a);
    jbyte *text = (*env)->GetByteArrayElements(env, a, NULL);
    const char *file = (*env)->GetStringUTFChars(env, path, NULL);
    int ret = pcm_encode((const unsigned char *) text, n, file, band);
    (*env)->ReleaseStringUTFChars(env, path, file);
    (*env)->ReleaseByteArrayElements(env, a, text, JNI_ABORT);
    return ret;
}

static jint jni_prepare(int band) {
    dec_free(g_decoder);
    g_decoder = dec_new(band);
    return SYM * 2;   /* one symbol of 16-bit samples */
}

static jint jni_write(JNIEnv *env, jbyteArray data) {
    if (!g_decoder) return DEC_NOTREADY;
    jsize n = (*env)->GetArrayLength(env, data);
    jbyte *b = (*env)->GetByteArrayElements(env, data, NULL);
    short *s = malloc((n / 2 + 1) * sizeof(short));
    for (int i = 0; i < n / 2; i++) s[i] = (short) ((b[2 * i] & 0xff) | (b[2 * i + 1] << 8));
    int ret = dec_write(g_decoder, s, n / 2);
    free(s);
    (*env)->ReleaseByteArrayElements(env, data, b, JNI_ABORT);
    return ret;
}

static jint jni_reset(void) {
    if (!g_decoder) return DEC_NOTREADY;
    dec_reset(g_decoder);
    return DEC_NORMAL;
}

static jint jni_destroy(void) {
    dec_free(g_decoder);
    g_decoder = NULL;
    return DEC_NORMAL;
}

static jstring jni_result(JNIEnv *env) {
    if (!g_decoder || g_decoder->state != DEC_END) return NULL;
    return utf8_string(env, g_decoder->text, g_decoder->len);
}

/* Decodes a whole buffer; channels 2 takes the first channel, bits 8 is unsigned 8-bit PCM. */
static jstring jni_decode(JNIEnv *env, jbyteArray data, int band, int channels, int bits) {
    if (band < 0 || band > 2) return NULL;
    jsize n = (*env)->GetArrayLength(env, data);
    jbyte *b = (*env)->GetByteArrayElements(env, data, NULL);
    int step = channels * bits / 8, count = n / step;
    short *s = malloc((count + 1) * sizeof(short));
    for (int i = 0; i < count; i++) {
        const jbyte *p = b + i * step;
        s[i] = bits == 8 ? (short) (((p[0] & 0xff) - 128) << 8) : (short) ((p[0] & 0xff) | (p[1] << 8));
    }
    (*env)->ReleaseByteArrayElements(env, data, b, JNI_ABORT);
    pcm_decoder *d = dec_new(band);
    jstring text = dec_write(d, s, count) == DEC_END ? utf8_string(env, d->text, d->len) : NULL;
    dec_free(d);
    free(s);
    return text;
}
