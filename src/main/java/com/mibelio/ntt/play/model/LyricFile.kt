/*
 * Holds a subtitle file, which may be null, and whether that file is encrypted.
 */
package com.mibelio.ntt.play.model

import java.io.File

data class LyricFile(
    // 文件
    val file : File?,
    // 是否为加密字幕文件
    val encrypted : Boolean
)
