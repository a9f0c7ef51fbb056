/*
 * Carries one subtitle request: source URL, format, save path, update time and reading flags.
 */
package com.mibelio.ntt.play.subtitle

data class SubtitleParams(
    val uid: Long = 0L,
    val url: String,
    var mimeType: String,
    val isEncrypted: Boolean = false,
    val enableRepeatRead: Boolean = false,
    var enableSubtitle: Boolean = false,
    val savePath: String,
    val updated: Long
)
