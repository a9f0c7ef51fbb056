/*
 * Checks the LRC, SRT and plain-text resolvers against small in-memory files. Each resolved line's
 * original text, translation, and start and end times in milliseconds are compared with the
 * expected values.
 */
package com.mibelio.ntt.play.subtitle;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules by which a lyric or subtitle file becomes the lines the player shows and rereads. */
@RunWith(RobolectricTestRunner.class)
public class SubtitleResolverTest {

    private static List<String> file(String text) {
        // The -1 limit keeps trailing empty strings, so a text ending in a newline yields a final
        // empty line, as the SRT sample does.
        return Arrays.asList(text.split("\n", -1));
    }

    private static void assertLine(SubtitleLine line, String original, String translate, int start, int end) {
        assertEquals(original, line.getOriginal());
        assertEquals(translate, line.getTranslate());
        assertEquals(start, line.getStart());
        assertEquals(end, line.getEnd());
    }

    @Test
    public void lyricFilesOfEachKindGiveTheirTimedLines() {
        List<SubtitleLine> lrc = new LrcSubtitleResolver(file(
                "[ti:小兔子]\n[00:01.00]Hello<00:02.50>\n[CN]你好\n\n[00:03.00]Bye<00:04.00>"), true).resolveSubtitle();
        assertEquals(2, lrc.size());
        assertLine(lrc.get(0), "Hello", "你好", 1000, 2500);
        assertLine(lrc.get(1), "Bye", null, 3000, 4000);
        List<SubtitleLine> open = new LrcSubtitleResolver(file("  [00:03.5]Bye\n[01:05.00]End"), true).resolveSubtitle();
        // A single fraction digit counts as tenths, so 03.5 gives 3500. A line with no end tag
        // ends 20 ms before the next start (65000 - 20 = 64980), and the last such line ends at 0.
        assertLine(open.get(0), "Bye", null, 3500, 64980);
        assertLine(open.get(1), "End", null, 65000, 0);

        List<SubtitleLine> srt = new SrtSubtitleResolver(file(
                "1\n00:00:01,000 --> 00:00:02,000\n<i>小兔子</i>\n{\\an8}乖乖\n\n2\n01:00:03,000 --> 01:00:04,000\n把门开开\n")).resolveSubtitle();
        assertEquals(2, srt.size());
        // The italic tag and the {\an8} prefix are dropped, and the cue's two text lines are
        // joined with a space.
        assertLine(srt.get(0), "小兔子 乖乖", null, 1000, 2000);
        // 01:00:03,000 is 3600000 + 3000 = 3603000 ms.
        assertLine(srt.get(1), "把门开开", null, 3603000, 3604000);

        List<SubtitleLine> txt = new TxtSubtitleResolver(file(
                "[ar:牛听听]\n[00:01.5]Hello\n  [00:03.22]Bye\n\nplain")).resolveSubtitle();
        assertEquals(3, txt.size());
        // Two fraction digits count as hundredths, so 03.22 gives 3220. The [ar:...] header yields
        // no line.
        assertLine(txt.get(0), "Hello", null, 1500, 3220);
        assertLine(txt.get(1), "Bye", null, 3220, 0);
        // Untimed text still becomes a line, at 0 to 0, with an empty translation rather than
        // null.
        assertLine(txt.get(2), "plain", "", 0, 0);
    }
}
