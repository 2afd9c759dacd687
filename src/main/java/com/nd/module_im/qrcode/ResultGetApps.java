package com.nd.module_im.qrcode;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reply of the IM service's "apps of a channel" request that a web login QR code names: the app
 * asking for the login, or an error ("errno" set) with its message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetApps {
    @JsonProperty("errno")
    private int errno;
    @JsonProperty("message")
    private String message;
    @JsonProperty("app_name")
    private String app_name;

    public boolean isErrno() {
        return errno != 0;
    }

    public String getMessage() {
        return message;
    }

    public String getApp_name() {
        return app_name;
    }
}
