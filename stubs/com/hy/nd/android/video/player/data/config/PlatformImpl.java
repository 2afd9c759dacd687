/*
 * Stand-in for the maker's video player data SDK platforms (not served). Each environment has its
 * video service host; the setting "media.video.platform.host" (a system property, e.g.
 * http://127.0.0.1:8080) replaces the host of every environment, so runs and tests reach a
 * stand-in server.
 */
package com.hy.nd.android.video.player.data.config;

public enum PlatformImpl {
    DEV("http://video.dev.example"),
    TEST("http://video.test.example"),
    RELEASE("http://video.example"),
    PRE_FORMAL("http://video.pre.example"),
    AWS("http://video.aws.example"),
    DYEJIA("http://video.dyejia.example");

    private final String host;

    PlatformImpl(String host) {
        this.host = host;
    }

    private String host() {
        String setting = System.getProperty("media.video.platform.host");
        return setting != null && !setting.isEmpty() ? setting : host;
    }

    /** Where the video player's error logs are posted. */
    public String getVideoErrorUploadUrl() {
        return host() + "/v1/video/error_logs";
    }
}
