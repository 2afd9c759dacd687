package com.nd.hy.android.logger.core;

/**
 * The logger under the name the video support code uses; getInstance() gives the default category logger.
 */
public abstract class Logger2 extends BaseLogger {
}
