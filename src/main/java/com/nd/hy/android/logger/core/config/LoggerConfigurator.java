package com.nd.hy.android.logger.core.config;

/**
 * The source of a logger configuration, as LoggerConfiguration keeps it.
 */
public interface LoggerConfigurator {
}
