/*
 * Turns LRC lyric lines into SubtitleLine entries with start and end times in milliseconds.
 * resolveSubtitle trims each source line and passes it to resolveLine, which skips ignored or
 * empty lines and tries addLineOriginal first. A line that has only a leading time tag sets the
 * end time of the previous entry. When translation is enabled, a line that is not fully tagged may
 * also become the translation of the last entry. Results build up in mResolverLines, so a second
 * resolveSubtitle call appends to the same list.
 */
package com.mibelio.ntt.play.subtitle

/**
 * @description 歌词解析器
 */
/**
 *
 * @param mSourceLines 原始行集合
 * @param isResolverContent 是否解析歌词翻译
 */
class LrcSubtitleResolver(private val mSourceLines: List<String>, isResolverContent: Boolean) :
    SubtitleResolver() {

    private val mResolverLines: MutableList<SubtitleLine> = mutableListOf()
    private var mIsResolveContent = isResolverContent

    //解析歌词行
    override fun resolveLine(line: String?) {
        if (line == null) return
        val newLine: String? = if (isLrcIgnoreLine(line) || line.isEmpty()) null else line
        newLine?.run {
            val isComplete = addLineOriginal(this) // 添加歌词行
            if (!isComplete && mIsResolveContent) {
                addLineTranslate(this) // 添加翻译行
            }
        }
    }

    /**
     * 添加原文歌词
     */
    private fun addLineOriginal(line: String): Boolean {
        val tempLine = line
        var startTag = matchContentByRegex(tempLine, "^\\[\\d+:\\d\\d.\\d+]")
        var endTag = matchContentByRegex(tempLine, "<\\d+:\\d\\d.\\d\\d>\$")
        // A tag longer than one character counts as found. With both tags the line carries its own
        // range: [00:01.00]hello<00:02.00> gives start 1000, end 2000 and text hello. Returning
        // true skips the translation step.
        return if (startTag.length > 1 && endTag.length > 1) {
            val startTime = calculateTime2Mills(
                startTag.substring(
                    1,
                    startTag.length - 1
                )
            )
            val endTime = calculateTime2Mills(
                endTag.substring(
                    1,
                    endTag.length - 1
                )
            )
            // 开始时间标签与结束时间标签之间的是歌词
            val content: String =
                line.substring(startTag.length, tempLine.length - endTag.length)
            mResolverLines.add(SubtitleLine(original = content, start = startTime, end = endTime))
            true
        } else  if (startTag.length > 1) {
            val startTime = calculateTime2Mills(startTag.substring(1, startTag.length - 1))
            setLastEndTime(startTime)
            val content = line.substring(startTag.length)
            mResolverLines.add(SubtitleLine(original = content, start = startTime))
            false
        } else {
            false
        }
    }

    /**
     * 设置上一句歌词的结束时间
     */
    private fun setLastEndTime(startTime: Int) {
        if (mResolverLines.size > 0) {
            val lastLine = mResolverLines[mResolverLines.size - 1]
            //上一句结束时间设置为此刻减去20毫秒
            lastLine.end = if (startTime > 20) {
                startTime - 20
            } else startTime
        }
    }

    /**
     * 添加中文翻译
     */
    private fun addLineTranslate(line: String) {
        if (isCN(line)) {
            if (mResolverLines.size > 0) {
                val lastLine = mResolverLines[mResolverLines.size - 1]
                // The first four characters are dropped. The rest goes onto the newest entry,
                // which may be the one this same line just created in addLineOriginal.
                lastLine.translate = line.substring(4)
            }
        }
    }

    // 解析字幕内容
    override fun resolveSubtitle(): List<SubtitleLine> {
        mSourceLines.forEach {
            val line = it.trim()
            resolveLine(line)
        }
        return mResolverLines
    }

    private fun calculateTime2Mills(line: String): Int {
        // The tag text is split on colon or dot: 01:02.5 gives 60000 + 2000 + 500 = 62500.
        val splitResult = line.split("[:.]".toRegex()).toTypedArray()
        val minute = splitResult[0]
        val second = splitResult[1]
        val millsSecond = splitResult[2]
        // 将分钟，秒，毫秒转化为毫秒
        return minute.toInt() * 60 * 1000 + second.toInt() * 1000 + calculateRealMills(
            millsSecond
        )
    }

    private fun calculateRealMills(millsSecond: String?): Int {
        return if (millsSecond == null) {
            0
        } else when (millsSecond.length) {
            // One fractional digit is read as tenths and two as hundredths; any other length is
            // taken as milliseconds. So 5 gives 500, 34 gives 340 and 123 gives 123.
            1 -> millsSecond.toInt() * 100
            2 -> millsSecond.toInt() * 10
            else -> millsSecond.toInt()
        }
    }

}
