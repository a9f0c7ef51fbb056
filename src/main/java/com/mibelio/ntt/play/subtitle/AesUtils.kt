package com.mibelio.ntt.play.subtitle

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * 加密字幕解密: the file text is Base64 of AES/ECB/PKCS5Padding cipher text, the plain text UTF-8.
 * The key is the server's, not held in the sources: set [key] (16, 24 or 32 bytes) before reading
 * encrypted subtitles; with no key, decrypt throws and the subtitle counts as not loaded.
 */
object AesUtils {

    private const val TRANSFORMATION = "AES/ECB/PKCS5Padding"

    @JvmStatic
    var key: String = ""

    @JvmStatic
    @Throws(Exception::class)
    fun decrypt(content: String): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"))
        val plain = cipher.doFinal(Base64.decode(content, Base64.DEFAULT))
        return String(plain, Charsets.UTF_8)
    }
}
