/*
 * Process-wide singleton that holds a demo flag and a numeric environment; the setters overwrite
 * the fields without any checks.
 */
package com.nd.android.slp.teacher.biz;

/**
 * 环境配置：演示模式和数字环境（1 开发，2 调试，5 预发布，8 正式）。
 * SlpTeacherComponent 写入，UrlUtils 按它选择服务器地址。
 */
public class EnvConfig {

    private static final EnvConfig instance = new EnvConfig();

    private boolean demo;

    /**
     * Starts at 8 until setEnvType changes it.
     */
    private int environment = 8;

    private EnvConfig() {
    }

    public static EnvConfig getInstance() {
        return instance;
    }

    public boolean isDemo() {
        return demo;
    }

    public void setDemoMode(boolean demo) {
        this.demo = demo;
    }

    public int getEnvironment() {
        return environment;
    }

    public void setEnvType(int environment) {
        this.environment = environment;
    }

    /** 应用工厂的环境键，即数字环境的字符串形式 */
    public String getEnvKey() {
        // Environment 5 gives the key "5".
        return String.valueOf(environment);
    }
}
