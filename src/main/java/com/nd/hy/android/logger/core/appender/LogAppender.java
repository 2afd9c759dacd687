package com.nd.hy.android.logger.core.appender;

import com.nd.hy.android.logger.core.LogMessage;

/**
 * A log output; async appenders are fed from the dispatch thread.
 */
public interface LogAppender {
    String getName();

    boolean isAsync();

    void append(LogMessage message);
}
