/*
 * Parses timestamped text subtitles. Each trimmed line either opens a new timed entry, becomes an
 * untimed entry, or attaches as the translation of the latest entry. Entries pile up in
 * mResolverLines, and each new timestamp sets the end time of the entry before it, so the last
 * entry's end is never set here.
 */
package com.mibelio.ntt.play.subtitle

class TxtSubtitleResolver(private val mSourceLines: List<String>) : SubtitleResolver() {

    /**
     * Never cleared and returned directly, so each call to resolveSubtitle appends to the same
     * list.
     */
    private var mResolverLines = mutableListOf<SubtitleLine>()

    override fun resolveSubtitle(): List<SubtitleLine> {
        for (line in mSourceLines) {
            resolveLine(line?.trim())
        }
        return mResolverLines
    }

    override fun resolveLine(line: String?) {
        // Blank lines and LRC header tags such as [ti: are dropped before any other handling.
        var original: String? = line.takeIf {
            // 去掉只有标准或者其他内容的行
            !isLrcIgnoreLine(it) && it?.length ?: 0 > 0
        }

        if (original != null) {
            // A timed line is fully handled here; clearing original keeps it from being read again
            // as a translation.
            val hasTime = addLineOriginal(original)
            if (hasTime)
                original = null // 为了下一步判断
        }
        if (original != null) {
            addLineTranslate(original)
        }
    }

    /**
     * 原语言 行 添加
     */
    private fun addLineOriginal(line: String): Boolean {
        var success = false
        val time = matchContentByRegex(line, PATTERN_REGEX_START_TIME)
        // A match like [00:01.22] is cut to 00:01.22 by dropping the brackets, and the text after
        // the tag becomes the original.
        if (time.length > 1) {
            success = true
            // 将前一行结束时间更新
            val startTime = calculateTime2Mills(time.substring(1, time.length - 1))
            setLastEndTime(startTime)
            val subtitleLine = SubtitleLine(
                original = line.substring(time.length),
                start = startTime
            )
            mResolverLines.add(subtitleLine)
        } else if (!isCN(line) || mResolverLines.isEmpty() || !mResolverLines.last().translate.isNullOrEmpty()) {
            // Untimed lines are kept with start and end 0, except a translation line that the
            // entry before it takes as its translation.
            val subtitleLine = SubtitleLine("", line, 0, 0)
            mResolverLines.add(subtitleLine)
        }
        return success
    }

    private fun setLastEndTime(startTime: Int) {
        val lastLine = if (mResolverLines.size > 0) mResolverLines else null
        lastLine?.let {
            it[it.size - 1].end = startTime
        }
    }

    /**
     * 对应语言 行 添加
     */
    private fun addLineTranslate(line: String) {
        if (isCN(line)) {
            // The [CN] prefix is removed and the rest overwrites the translation of the latest
            // entry; with no entries it is discarded.
            val cnLine = line.substring(LINE_LINE_CN.length)
            val lastLine = if (mResolverLines.size > 0) mResolverLines else null
            lastLine?.let {
                it[it.size - 1].translate = cnLine
            }
        }
    }

    /**
     * 将时间转换为毫秒
     */
    private fun calculateTime2Mills(times: String): Int {
        // 00:01.22
        val time = times.split(PATTERN_REGEX_TIME_SPLIT.toRegex(), 0).toTypedArray()
        // For 00:01.22: 0 minutes, 1 second is 1000 ms, fraction 22 becomes 220 ms, total 1220.
        val minuteTime = time[0].toInt() * 60 * 1000
        val secondTime = time[1].toInt() * 1000
        val millSecond = calculateRealMills(time[2])
        return minuteTime + secondTime + millSecond
    }

    // 不足三位时补零换算为毫秒
    private fun calculateRealMills(millsSecond: String?): Int {
        var realMillsSecond = 0
        if (null == millsSecond) {
            realMillsSecond = 0
        } else {
            // Fraction digits are scaled by their count: 5 gives 500, 22 gives 220; three or more
            // digits are taken as they are.
            when (millsSecond.length) {
                1 -> realMillsSecond = millsSecond.toInt() * 100
                2 -> realMillsSecond = millsSecond.toInt() * 10
                else -> realMillsSecond = millsSecond.toInt()
            }
        }
        return realMillsSecond
    }

    companion object
}
