/*
 * Stand-in for the native imagecodec library behind draleto.com.aescodec.AesCodecHelper. A file is
 * encoded with AES-128 (FIPS-197) in CBC mode: the key is the password's bytes folded into 16 bytes
 * by XOR (a 16-character password is the key itself). The encoded file is one block holding
 * "IMGCODEC" and the original length, then the data zero-padded to whole blocks, chained from that
 * first block. Decoding checks the first block, so another password decodes nothing: no file is
 * written and the byte array is empty.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static const char MAGIC[8] = {'I', 'M', 'G', 'C', 'O', 'D', 'E', 'C'};
static unsigned char sbox[256], rsbox[256];

static unsigned char xt(unsigned char x) { return (unsigned char) ((x << 1) ^ ((x & 0x80) ? 0x1b : 0)); }

static unsigned char gmul(unsigned char a, unsigned char b) {
    unsigned char p = 0;
    for (; b; b >>= 1, a = xt(a)) if (b & 1) p ^= a;
    return p;
}

static void init_sbox(void) {
    if (sbox[0]) return;
    for (int i = 0; i < 256; i++) {
        unsigned char inv = 0, s, x;
        for (int j = 1; i && j < 256; j++) if (gmul((unsigned char) i, (unsigned char) j) == 1) { inv = (unsigned char) j; break; }
        s = x = inv;
        for (int r = 0; r < 4; r++) { x = (unsigned char) ((x << 1) | (x >> 7)); s ^= x; }
        s ^= 0x63;
        sbox[i] = s;
        rsbox[s] = (unsigned char) i;
    }
}

static void expand_key(const unsigned char *key, unsigned char *rk) {
    unsigned char rcon = 1;
    memcpy(rk, key, 16);
    for (int i = 16; i < 176; i += 4) {
        unsigned char t[4];
        memcpy(t, rk + i - 4, 4);
        if (i % 16 == 0) {
            unsigned char u = t[0];
            t[0] = sbox[t[1]] ^ rcon; t[1] = sbox[t[2]]; t[2] = sbox[t[3]]; t[3] = sbox[u];
            rcon = xt(rcon);
        }
        for (int j = 0; j < 4; j++) rk[i + j] = rk[i - 16 + j] ^ t[j];
    }
}

static void add_key(unsigned char *s, const unsigned char *k) { for (int i = 0; i < 16; i++) s[i] ^= k[i]; }

/* row r of the column-major state moves left by r (right when inverse) */
static void shift_rows(unsigned char *s, int inverse) {
    for (int r = 1; r < 4; r++) {
        unsigned char t[4];
        for (int c = 0; c < 4; c++) t[c] = s[((inverse ? c + 4 - r : c + r) % 4) * 4 + r];
        for (int c = 0; c < 4; c++) s[c * 4 + r] = t[c];
    }
}

static void mix_columns(unsigned char *s, int inverse) {
    static const unsigned char fw[4] = {2, 3, 1, 1}, inv[4] = {14, 11, 13, 9};
    const unsigned char *m = inverse ? inv : fw;
    for (int c = 0; c < 4; c++) {
        unsigned char a[4], *col = s + 4 * c;
        memcpy(a, col, 4);
        for (int r = 0; r < 4; r++)
            col[r] = gmul(a[0], m[(4 - r) % 4]) ^ gmul(a[1], m[(5 - r) % 4]) ^ gmul(a[2], m[(6 - r) % 4]) ^ gmul(a[3], m[(7 - r) % 4]);
    }
}

static void encrypt_block(const unsigned char *rk, unsigned char *s) {
    add_key(s, rk);
    for (int round = 1; round <= 10; round++) {
        for (int i = 0; i < 16; i++) s[i] = sbox[s[i]];
        shift_rows(s, 0);
        if (round < 10) mix_columns(s, 0);
        add_key(s, rk + 16 * round);
    }
}

static void decrypt_block(const unsigned char *rk, unsigned char *s) {
    add_key(s, rk + 160);
    for (int round = 9; round >= 0; round--) {
        shift_rows(s, 1);
        for (int i = 0; i < 16; i++) s[i] = rsbox[s[i]];
        add_key(s, rk + 16 * round);
        if (round > 0) mix_columns(s, 1);
    }
}

static void password_key(JNIEnv *env, jstring password, unsigned char *rk) {
    unsigned char key[16] = {0};
    const char *p = (*env)->GetStringUTFChars(env, password, NULL);
    for (size_t i = 0; p[i]; i++) key[i % 16] ^= (unsigned char) p[i];
    (*env)->ReleaseStringUTFChars(env, password, p);
    init_sbox();
    expand_key(key, rk);
}

static unsigned char *read_file(JNIEnv *env, jstring path, long *size) {
    const char *name = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(name, "rb");
    (*env)->ReleaseStringUTFChars(env, path, name);
    if (!f) return NULL;
    fseek(f, 0, SEEK_END);
    *size = ftell(f);
    fseek(f, 0, SEEK_SET);
    unsigned char *data = malloc(*size + 16);
    if (fread(data, 1, *size, f) != (size_t) *size) { free(data); data = NULL; }
    fclose(f);
    return data;
}

static void write_file(JNIEnv *env, jstring path, const unsigned char *data, long size) {
    const char *name = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(name, "wb");
    (*env)->ReleaseStringUTFChars(env, path, name);
    if (!f) return;
    fwrite(data, 1, size, f);
    fclose(f);
}

/* Decodes the encoded file into a new buffer; NULL when it can't be read or the password is wrong. */
static unsigned char *decode(JNIEnv *env, jstring encoded, jstring password, long *length) {
    unsigned char rk[176], prev[16], block[16];
    long size = 0;
    unsigned char *data = read_file(env, encoded, &size);
    if (!data) return NULL;
    password_key(env, password, rk);
    if (size < 16 || size % 16 != 0) { free(data); return NULL; }
    memcpy(prev, data, 16);
    decrypt_block(rk, data);
    *length = 0;
    for (int i = 0; i < 8; i++) *length |= (long) data[8 + i] << (8 * i);
    if (memcmp(data, MAGIC, 8) != 0 || *length < 0 || *length > size - 16) { free(data); return NULL; }
    for (long off = 16; off < size; off += 16) {
        memcpy(block, data + off, 16);
        decrypt_block(rk, data + off);
        add_key(data + off, prev);
        memcpy(prev, block, 16);
    }
    memmove(data, data + 16, *length);
    return data;
}

JNIEXPORT jstring JNICALL Java_draleto_com_aescodec_AesCodecHelper_getVersionString(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "imagecodec 1.0 (AES-128-CBC)");
}

JNIEXPORT void JNICALL Java_draleto_com_aescodec_AesCodecHelper_encodeAccessFile(
        JNIEnv *env, jclass cls, jstring origin, jstring password, jstring encoded) {
    unsigned char rk[176];
    long size = 0;
    unsigned char *data = read_file(env, origin, &size);
    if (!data) return;
    long padded = (size + 15) / 16 * 16;
    unsigned char *out = calloc(padded + 16, 1);
    memcpy(out, MAGIC, 8);
    for (int i = 0; i < 8; i++) out[8 + i] = (unsigned char) (size >> (8 * i));
    memcpy(out + 16, data, size);
    free(data);
    password_key(env, password, rk);
    encrypt_block(rk, out);
    for (long off = 16; off < padded + 16; off += 16) {
        add_key(out + off, out + off - 16);
        encrypt_block(rk, out + off);
    }
    write_file(env, encoded, out, padded + 16);
    free(out);
}

JNIEXPORT void JNICALL Java_draleto_com_aescodec_AesCodecHelper_decodeAccessFile(
        JNIEnv *env, jclass cls, jstring encoded, jstring password, jstring temp) {
    long length = 0;
    unsigned char *data = decode(env, encoded, password, &length);
    if (!data) return;
    write_file(env, temp, data, length);
    free(data);
}

JNIEXPORT jbyteArray JNICALL Java_draleto_com_aescodec_AesCodecHelper_convertAccessFile2bytes(
        JNIEnv *env, jclass cls, jstring encoded, jstring password) {
    long length = 0;
    unsigned char *data = decode(env, encoded, password, &length);
    jbyteArray bytes = (*env)->NewByteArray(env, data ? (jsize) length : 0);
    if (data) (*env)->SetByteArrayRegion(env, bytes, 0, (jsize) length, (const jbyte *) data);
    free(data);
    return bytes;
}
