package com.mibelio.ntt.play.subtitle

/**
 * @description 字幕对象
 */
data class Subtitle(
        var uid:Long = 0,
        var lines:List<SubtitleLine>,
        var updated:Long = 0,
        var isLrc:Boolean = true
    ) {
}
