/*
 * Thread-safe map from appender name to appender. Registering a second appender under the same
 * name replaces the first, and an unknown name gives null.
 */
package com.nd.hy.android.logger.core.appender;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Appenders by name, as categories name them in the configuration.
 */
public final class AppenderRegistry {
    private static final Map<String, LogAppender> APPENDERS = new ConcurrentHashMap<>();

    private AppenderRegistry() {
    }

    public static void register(LogAppender appender) {
        APPENDERS.put(appender.getName(), appender);
    }

    public static LogAppender getAppender(String name) {
        // ConcurrentHashMap rejects null keys, so a null name is answered with null before the
        // lookup.
        return name == null ? null : APPENDERS.get(name);
    }
}
