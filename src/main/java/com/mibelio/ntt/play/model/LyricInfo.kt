package com.mibelio.ntt.play.model

/**
 * 歌词播放信息
 */
data class LyricInfo(
    // 播放进度
    var progress : Long? = null,
    // 当前播放内容
    var currentContent : String? = null,
    // 作者
    var author : String? = null,
    // 字幕文件状态
    var fileState : LyricFileStatus? = null
)
