/*
 * Contract for an environment: the server base URL and whether mock mode is on.
 */
package com.nd.hy.android.ele.platform.data.config;

/**
 * 平台的版本：mock测试\dev开发\test方案\pre预发布\prod发布\awsso\亲情家园。
 */
public interface PlatformConfig {
    String getBaseUrl();

    boolean isMock();
}
