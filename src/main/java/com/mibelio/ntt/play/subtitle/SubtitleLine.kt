package com.mibelio.ntt.play.subtitle

/**
 * @description 字幕行
 *
 */
data class SubtitleLine(
        var translate:String? = null,
        var original:String? = null,
        var start: Int = 0,
        var end: Int = 0
     ) {
}
