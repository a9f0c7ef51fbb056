/*
 * Builds SubtitleLine entries from SRT text lines in a single pass. A digits-only line opens a new
 * entry. A line matching the --> time pattern fills the newest entry's start and end. Any other
 * non-empty line is tag-filtered and joined onto the newest entry's text with a space. Blank lines
 * are skipped, so entries are separated only by their sequence numbers. Entries build up in
 * mResolverLines across calls.
 */
package com.mibelio.ntt.play.subtitle

import android.text.TextUtils
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * @description srt 格式字幕文件解析
 *
 * srt实例：（注意结尾有空行，如果没有空行就不会被识别成一个字幕行）
       1
       00:01:41,180 --> 00:01:44,180 S:1 字号
       我忍耐着怒气故装平静地问道<br/>你对于吃素到底是怎么理解的
       <BIG>一般佛教徒吃素之前</BIG> 都要学习戒律
       <SMALL>且自问和内心是否忠义</SMALL>

       2
       00:01:44,180 --> 00:01:49,960
       我说 明天我过生日<i>这就是我过生日</i>
       我要去吃一桌已经联系好的素菜
       我问他 你过生日怎么办

 * 第一行：序列号，从 1 开始，最小为 1
 * 第二行：时间轴 00:01:41,180 --> 00:01:44,180 ，注意，-->两边有空格，-后面有一个>
 * 第三行：一行或多行字幕
 * 第四行：空行，一个字幕行的结束，表示解析到第1行（序列号行）表示开始一个新的字幕行解析，如果没有空行，后面的都会被当做同一个字幕行
 *
 */
class SrtSubtitleResolver(private val mSourceLines: List<String>) :
    SubtitleResolver() {
    companion object {
        const val SRT_TIME_CODE = "(?:(\\d+):)?(\\d+):(\\d+)(?:,(\\d+))?"
    }

    private val mResolverLines: MutableList<SubtitleLine> = mutableListOf()
    /**
     * Group 1 is the whole start code, with groups 2 to 5 holding hours, minutes, seconds and
     * fraction. Group 6 is the whole end code, with groups 7 to 10.
     */
    private val mSrtTimeLine = Pattern.compile("\\s*($SRT_TIME_CODE)\\s*-->\\s*($SRT_TIME_CODE)\\s*")
    private val mSrtAlignment  = Pattern.compile("\\{\\\\an[1-9]\\}")
    private val mSrtTag  = Pattern.compile("\\{\\\\.*?\\}")
    private val mRegexTag = "<[^>]*>".toRegex()

    override fun resolveLine(line: String?) {
        if (line == null || TextUtils.isEmpty(line)) return
        if (TextUtils.isDigitsOnly(line) && mResolverLines.size <= line.toInt()) {
            // 字幕行的序列号
            mResolverLines.add(SubtitleLine())
            return
        }
        // Until the first sequence number appears, every line is dropped, because there is no
        // entry to attach it to.
        when (mResolverLines.size) {
            0 -> {
                // 序列号之前的内容，不应该存在，可在此处处理一下视频头信息，例如：标题信息等
                return
            }
        }
        val lastLine = mResolverLines[mResolverLines.size - 1]
        val matcher = mSrtTimeLine.matcher(line)
        if (matcher.matches()) {
            // 开始结束时间
            lastLine.start = calculateTime2Mills(matcher, 1)
            lastLine.end = calculateTime2Mills(matcher, 6)
        } else {
            if (TextUtils.isEmpty(lastLine.original)) {
                lastLine.original = filterContentTag(line)
            } else {
                // Multi-line subtitle text is flattened into one string separated by spaces.
                lastLine.original = lastLine.original + " " + filterContentTag(line)
            }
        }
    }

    private fun filterContentTag(line: String): String {
        val alignmentMatcher = mSrtAlignment.matcher(line)
        val tagMatcher = mSrtTag.matcher(line)
        // Only the first matching rule applies. For a brace tag, the line loses as many leading
        // characters as the tag is long, so the tag is assumed to be at the start. Any <...> tags
        // on such a line stay in place.
        if (alignmentMatcher.find()) {
            val str = alignmentMatcher.group()
            return line.substring(str.length)
        } else if (tagMatcher.find()) {
            val str = tagMatcher.group()
            return line.substring(str.length)
        } else {
            return line.replace(mRegexTag, "")
        }
    }

    /**
     * 解析字幕内容， 整段字幕解析
     */
    override fun resolveSubtitle(): List<SubtitleLine> {
        mSourceLines.forEach {
            resolveLine(it)
        }
        return mResolverLines
    }

    /**
     * Reads hours, minutes, seconds and milliseconds, so 01:02:03,500 gives 3723500.
     */
    private fun calculateTime2Mills(matcher: Matcher?, groupOffset: Int): Int {
        if (matcher == null) return 0
        var mills = 0
        val hours = matcher.group(groupOffset + 1)
        if (hours != null) {
            mills += hours.toInt() * 60 * 60 * 1000
        }
        val minutes = matcher.group(groupOffset + 2)
        if (minutes != null) {
            mills += minutes.toInt() * 60 * 1000
        }
        val seconds = matcher.group(groupOffset + 3)
        if (seconds != null) {
            mills += seconds.toInt() * 1000
        }
        val fraction = matcher.group(groupOffset + 4)
        if (fraction != null) {
            // A fraction of 18 pads to 180 and 1804 is cut to 180, so the fraction is always read
            // as milliseconds.
            mills += fraction.padEnd(3, '0').substring(0, 3).toInt()
        }
        return mills
    }
}
