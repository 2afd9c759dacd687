// Stand-in for the maker's date helpers (com.nd.smartcan.commons.util.helper.DateUtil), not in the repo.
package com.nd.smartcan.commons.util.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /** Pattern down to the minute. */
    public static final String NOW_TIME_MIN = "yyyy-MM-dd HH:mm";

    public static String getDateFormatString(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String getDateString(Date date, String pattern) {
        return getDateFormatString(date, pattern);
    }
}
