package com.nd.hy.android.logger.core.config;

import com.nd.hy.android.logger.core.BaseLogger;
import com.nd.hy.android.logger.core.LogcatLogger;
import com.nd.hy.android.logger.core.appender.AppenderRegistry;

/**
 * Loads the built-in configuration: in a debug build the root category logs to logcat.
 */
public class ConfigLoader {

    /**
     * Returns true when an appender was configured.
     */
    public boolean load() {
        if (BaseLogger.logcatLogger == null) {
            return false;
        }
        AppenderRegistry.register(BaseLogger.logcatLogger);
        BaseLogger.configuration.getRoot().setAppenderNames(new String[]{LogcatLogger.NAME});
        return true;
    }
}
