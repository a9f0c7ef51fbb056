package com.mibelio.ntt.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NttUtils {

    private static final Pattern URL_PATTERN = Pattern.compile("https?://[^\\s\\u4e00-\\u9fa5，。；！？]+");

    /**
     * The first http or https address in the text, or null when it holds none.
     */
    public static String getUrlFromStr(String str) {
        if (str == null) {
            return null;
        }
        Matcher matcher = URL_PATTERN.matcher(str);
        return matcher.find() ? matcher.group() : null;
    }
}
