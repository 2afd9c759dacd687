package com.nd.android.sdp.im.boxparser.library;

/**
 * 提供配置方法的接口
 */
public interface ConfigProvider {
    /**
     * 获取配置类
     *
     * @return box解析相关配置类
     */
    BoxConfig getConfig();

    /**
     * 获取一个标志，表明是否启用了虚假自动宽度。
     *
     * @return 如果启用，则不能指定父布局weightSum。
     */
    boolean isAutoWidth();
}
