/*
 * Holds the video plugin path and is created through Builder: setPluginPath stores the value and
 * build() copies it into a new VideoConfig. A path that was never set stays null.
 */
package com.nd.sdp.ele.android.video;

public class VideoConfig {
    private String pluginPath;

    protected VideoConfig(Builder builder){
        pluginPath = builder.pluginPath;

    }

    public String getPluginPath() {
        return pluginPath;
    }

    public static class Builder {
        private String pluginPath;

        public VideoConfig build() {
            return new VideoConfig(this);
        }

        public Builder setPluginPath(String pluginPath) {
            this.pluginPath = pluginPath;
            return this;
        }
    }
}
