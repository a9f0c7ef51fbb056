/*
 * Lowercase extension strings for plain text, LRC and SRT subtitles.
 */
package com.mibelio.ntt.play.subtitle

/**
 * @description 字幕文件类型
 */
object SubtitleMimeType {
    const val TXT = "txt"
    const val LRC = "lrc"
    const val SRT = "srt"
}
