package com.nd.hy.androd.cache.log.util;

/**
 * LogUtils
 */
public class LogUtils {
}
