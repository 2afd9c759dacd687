package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * How an installed app is started: packetName is "package" or "package/activity", packetParam the
 * parameter handed to it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlatformCfg implements Serializable {

    private static final long serialVersionUID = 1L;

    public String packetName;
    public String packetParam;
}
