package com.nd.hy.android.logger.core;

/**
 * Log levels from the most to the least verbose.
 */
public enum Level {
    VERBOSE, DEBUG, INFO, WARN, ERROR;

    /**
     * Positive when this level is above the other one, so a category at this level drops the other's messages.
     */
    public int compare(Level other) {
        return ordinal() - other.ordinal();
    }
}
