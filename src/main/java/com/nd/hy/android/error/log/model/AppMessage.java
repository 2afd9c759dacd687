package com.nd.hy.android.error.log.model;

/**
 * The app that reports: name, version, package and the client id it reports under.
 */
public class AppMessage {
    public String appName;
    public String version;
    public String versionCode;
    public String packageName;
    public String clientId;
}
