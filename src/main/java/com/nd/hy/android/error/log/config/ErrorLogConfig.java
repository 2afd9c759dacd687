/*
 * Holds the error log settings: client id, upload URL, upload strategy and an optional user id and
 * name. A constructor sets them once and getters read them back. The Jackson annotations map
 * uploadUrl, uploadStrategy and clientId to JSON keys of the same name.
 */
package com.nd.hy.android.error.log.config;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ErrorLogConfig {

    @JsonProperty("uploadUrl")
    private String uploadUrl;

    private String userId;

    private String userName;

    /**
     * 上报策略
     */
    @JsonProperty("uploadStrategy")
    private int uploadStrategy;

    @JsonProperty("clientId")
    private String clientId;

    private boolean enabled;

    /**
     * Leaves userId and userName null, so use the five-argument form when a report must name the
     * user.
     */
    public ErrorLogConfig(String clientId, String uploadUrl, int uploadStrategy) {
        this.clientId = clientId;
        this.uploadUrl = uploadUrl;
        this.uploadStrategy = uploadStrategy;
    }

    /**
     * The user_id and name parameters fill userId and userName; the other three are set the same
     * way as in the shorter form.
     */
    public ErrorLogConfig(String clientId, String uploadUrl, int uploadStrategy, String user_id, String name) {
        this.clientId = clientId;
        this.uploadUrl = uploadUrl;
        this.uploadStrategy = uploadStrategy;
        this.userId = user_id;
        this.userName = name;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public int getUploadStrategy() {
        return uploadStrategy;
    }

    public String getClientId() {
        return clientId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
