/*
 * Global holder for the error-log configuration. The lazily created single instance keeps the
 * ErrorLogConfig built by init. Until init has run, getConfig returns null, and ErrorReporter's
 * public methods then return early without doing anything.
 */
package com.nd.hy.android.error.log;

import com.nd.hy.android.error.log.config.ErrorLogConfig;

/**
 * 全局使用的
 */
public class ErrorLogManager {
    private static ErrorLogManager instance;

    public static ErrorLogManager getInstance() {
        // The instance is created on the first call and reused after that.
        if (instance == null) {
            instance = new ErrorLogManager();
        }

        return instance;
    }

    private ErrorLogConfig config;

    private ErrorLogManager() {}

    /**
     * 初始化
     *
     * @param clientId 客户ID
     * @param uploadUrl 上报服务器的地址
     * @param uploadStrategy 0: 立刻上报
     *                 1: 每天上报一次
     */
    public void init(String clientId, String uploadUrl,
            int uploadStrategy, String userId, String userName) {

        // Each call replaces the whole config. ErrorReporter treats an uploadStrategy other than 0
        // or 1 as never upload.
        config = new ErrorLogConfig(clientId, uploadUrl, uploadStrategy, userId, userName);
    }

    /**
     * 拿到配置,外部可用
     *
     * @return ErrorLogConfig
     */
    public ErrorLogConfig getConfig() {
        return config;
    }

}
