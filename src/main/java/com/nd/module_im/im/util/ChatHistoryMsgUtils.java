package com.nd.module_im.im.util;

/**
 * Time ranges of the search inside a conversation's history.
 */
public final class ChatHistoryMsgUtils {

    private static final long DAY = 24L * 60 * 60 * 1000;

    /** How far back a search goes; the value is in days, 0 for no limit. */
    public enum TIME_UNIT {
        A_WEAK(7), THREE_MONTH(90), ONE_YEAR(365), ALL(0);

        private final int days;

        TIME_UNIT(int days) {
            this.days = days;
        }

        public int getValue() {
            return days;
        }
    }

    private ChatHistoryMsgUtils() {
    }

    /**
     * The range [start, end] in milliseconds, as strings, ending at {@code now} and going back
     * {@code days} days; with 0 days the range starts at 0.
     */
    public static String[] getTimeRange(long now, int days) {
        if (days < 0) {
            return null;
        }
        long start = days == 0 ? 0 : now - days * DAY;
        return new String[]{String.valueOf(start), String.valueOf(now)};
    }
}
