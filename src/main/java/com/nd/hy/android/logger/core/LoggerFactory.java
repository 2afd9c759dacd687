/*
 * Loads the logging configuration once, when the class is first used, and builds a single default
 * logger on the root category with an empty tag. A failed load is logged and marked as not loaded,
 * and the default logger is still created.
 */
package com.nd.hy.android.logger.core;

import com.nd.hy.android.logger.core.config.ConfigLoader;
import com.nd.hy.android.logger.core.internal.InternalLogger;

/**
 * 获取logger
 * 初始化配置
 */
public final class LoggerFactory {

    /** configLoaded 是否加载 */
    static volatile boolean configLoaded = false;
    /** configLoader 配置加载器 */
    static ConfigLoader configLoader = new ConfigLoader();
    /** default */
    static BaseLogger defaultLogger;

    static {
        try {
            configLoaded = configLoader.load();

        } catch (Exception e) {

            InternalLogger.log(e.getMessage());

            configLoaded = false;
        }

        defaultLogger = createDefaultLogger();
    }

    public static BaseLogger getLogger() {
        return defaultLogger;
    }

    private static BaseLogger createDefaultLogger() {
        return new CategoryLogger(BaseLogger.configuration.getRoot(), "");
    }

}
