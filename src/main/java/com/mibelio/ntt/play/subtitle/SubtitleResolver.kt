/*
 * Base for format-specific subtitle parsers: subclasses feed each source line to resolveLine and
 * return the collected entries from resolveSubtitle. They share helpers for spotting translation
 * lines, LRC header tags and regex matches.
 */
package com.mibelio.ntt.play.subtitle

import java.util.regex.Pattern

abstract class SubtitleResolver {

    protected abstract fun resolveLine(line: String?)

    abstract fun resolveSubtitle(): List<SubtitleLine>

    /**
     * 判断是否是中文行
     */
    protected fun isCN(line: String?): Boolean {
        return line != null && line.startsWith(LINE_LINE_CN)
    }

    /**
     * 按正则提取匹配字符串
     */
    protected fun matchContentByRegex(line: String?, regex: String): String {
        var value = ""
        if (line != null) {
            // Only the first match is used; with no match or a null line the result is the empty
            // string.
            val matcher = Pattern.compile(regex).matcher(line).takeIf { it.find() }
            value = matcher?.group() ?: ""
        }
        return value
    }

    /**
     * 判断是否是需要忽略的行
     */
    protected fun isLrcIgnoreLine(line: String?): Boolean {
        return line != null && (
                line.startsWith(PREFIX_TI) ||
                        line.startsWith(PREFIX_AR) ||
                        line.startsWith(PREFIX_AL) ||
                        line.startsWith(PREFIX_BY) ||
                        line.startsWith(PREFIX_OFFSET))
    }

    companion object {
        const val LINE_LINE_CN = "[CN]"

        const val PREFIX_TI = "[ti:"
        const val PREFIX_AR = "[ar:"
        const val PREFIX_AL = "[al:"
        const val PREFIX_BY = "[by:"
        const val PREFIX_OFFSET = "[offset:"

        /**
         * Matches a bracketed leading timestamp such as [01:02.5]; the unescaped dot accepts any
         * character between seconds and fraction.
         */
        const val PATTERN_REGEX_START_TIME = "^\\[\\d+:\\d\\d.\\d+]"
        const val PATTERN_REGEX_END_TIME = "<\\d+:\\d\\d.\\d\\d>$"
        const val PATTERN_REGEX_TIME_SPLIT = "[:.]"
    }
}
