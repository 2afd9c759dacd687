package com.nd.hy.android.ele.exam.media.view.base;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits a text at the first match of a pattern.
 */
public class StringSplitUtil {

    /**
     * @return {text before, the match, text after}; without a match {text, "", ""}
     */
    public static String[] split(String text, String regex, boolean ignoreCase) {
        Matcher matcher = Pattern.compile(regex, ignoreCase ? Pattern.CASE_INSENSITIVE : 0).matcher(text == null ? "" : text);
        if (!matcher.find()) {
            return new String[]{text == null ? "" : text, "", ""};
        }
        return new String[]{text.substring(0, matcher.start()), matcher.group(), text.substring(matcher.end())};
    }
}
