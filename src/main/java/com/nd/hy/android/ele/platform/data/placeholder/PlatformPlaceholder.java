package com.nd.hy.android.ele.platform.data.placeholder;

/**
 * 占位符
 */
public class PlatformPlaceholder {
}
