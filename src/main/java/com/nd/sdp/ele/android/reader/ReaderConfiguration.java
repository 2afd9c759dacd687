/*
 * Serializable settings built through ReaderConfigurationBuilder, holding only a plugin path. The
 * builder starts from "hy_rd_configuration.xml", so build() without setPluginPath yields that
 * path, which ReaderPlayer passes to PluginApplication.
 */
package com.nd.sdp.ele.android.reader;

import java.io.Serializable;

/**
 * 插件配置类
 *
 */
public class ReaderConfiguration implements Serializable {

    private String mPluginPath;

    protected ReaderConfiguration(ReaderConfigurationBuilder builder) {
        mPluginPath = builder.pluginPath;
    }

    public String getPluginPath() {
        return mPluginPath;
    }

    public static class ReaderConfigurationBuilder {

        private String pluginPath = "hy_rd_configuration.xml";

        public ReaderConfigurationBuilder setPluginPath(String pluginPath) {
            this.pluginPath = pluginPath;
            return this;
        }

        public ReaderConfiguration build() {
            return new ReaderConfiguration(this);
        }

    }

}
