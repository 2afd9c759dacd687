package com.nd.module_im.common.utils;

import java.util.regex.Pattern;

/**
 * Patterns that find links in message text: web addresses and phone numbers.
 */
public final class LinkPatterns {

    public static final Pattern URL_PATTERN = Pattern.compile(
            "((https?|ftp)://|www\\.)[\\w\\-]+(\\.[\\w\\-]+)*(:\\d+)?([/?#][\\w\\-.~%!$&'()*+,;=:@/?#]*)?",
            Pattern.CASE_INSENSITIVE);

    public static final Pattern PHONE_PATTERN = Pattern.compile(
            "(?<!\\d)(\\+\\d{2,3}[- ]?)?(\\d{3,4}-)?\\d{7,11}(?!\\d)");

    private LinkPatterns() {
    }
}
