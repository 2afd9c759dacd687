package com.nd.hy.android.logger.core.exceptions;

/**
 * A logger configuration that can't be used.
 */
public class ConfigException extends RuntimeException {
    public ConfigException(String message) {
        super(message);
    }
}
