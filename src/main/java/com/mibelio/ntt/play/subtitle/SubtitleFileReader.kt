/*
 * Reads a subtitle file as lines. For encrypted files it joins all lines into one string with no
 * separator, decrypts it and splits the result on newlines.
 */
package com.mibelio.ntt.play.subtitle

import java.io.File

/**
 * @description 字幕文件解析器
 */
class SubtitleFileReader {
    /**
     * @param isEncrypted 是否加密
     */
    @Throws(Exception::class)
    fun readSubtitleFile(file: File, isEncrypted: Boolean) : List<String>{
        val lines = file.readLines()
        return if (isEncrypted) {
            readEncryptedFile(lines)
        } else {
            lines
        }
    }

    @Throws(Exception::class)
    private fun readEncryptedFile(lines: List<String>) : List<String> {
        val decrypt = AesUtils.decrypt(lines.joinToString(separator = "") { it })
        return decrypt.split("\n")
    }
}
