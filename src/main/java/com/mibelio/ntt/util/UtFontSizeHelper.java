/*
 * Builds SpannableStrings whose style spans each cover the whole text, for use as styled labels.
 * sized() is the shared first step: it turns null into empty text and adds the size span. The bold
 * and colour variants then add one more span over the same range, and the two-text variant joins a
 * bold part and a plain part into one builder.
 */
package com.mibelio.ntt.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

/**
 * Styled text: the whole text at a size in sp, bold, coloured or struck through. Null text gives
 * an empty text.
 */
public class UtFontSizeHelper {

    private static SpannableString sized(String text, int sizeSp) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        // The true flag reads sizeSp as density-independent units, not raw pixels.
        // EXCLUSIVE_EXCLUSIVE means text inserted later at either edge is not covered by the span.
        spannable.setSpan(new AbsoluteSizeSpan(sizeSp, true), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static SpannableString formatFontStyleBold(String text, int sizeSp) {
        SpannableString spannable = sized(text, sizeSp);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * The first text bold at its size, followed by the second text at its own size.
     */
    public static SpannableStringBuilder formatFontStyleBold(String text, int sizeSp, String text2, int sizeSp2) {
        SpannableStringBuilder builder = new SpannableStringBuilder(formatFontStyleBold(text, sizeSp));
        // The first part's spans are exclusive at their end, so the appended text takes only its
        // own size span and is not bold.
        builder.append(sized(text2, sizeSp2));
        return builder;
    }

    public static SpannableString formatFontStyleNormal(String text, int sizeSp) {
        return sized(text, sizeSp);
    }

    public static SpannableString formatFontStyleColor(Context context, String text, int colorResId, int sizeSp) {
        SpannableString spannable = sized(text, sizeSp);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorResId)), 0, spannable.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * No size span is added here, so the text keeps the size of the view that shows it.
     */
    public static SpannableString formatFontStyleStrike(String text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        spannable.setSpan(new StrikethroughSpan(), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
