// Stand-in for the maker's network helpers (com.nd.android.smartcan.network.util.IpUtils), not in the
// repo: whether a text is an IPv4 or IPv6 literal.
package com.nd.android.smartcan.network.util;

import java.util.regex.Pattern;

public class IpUtils {
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    private static final Pattern IPV6 = Pattern.compile("^[0-9a-fA-F:]*:[0-9a-fA-F:.]*$");

    public static boolean isIpFormat(String s) {
        return s != null && (IPV4.matcher(s).matches() || IPV6.matcher(s).matches());
    }
}
