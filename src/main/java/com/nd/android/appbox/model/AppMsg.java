/*
 * Jackson fills both private fields straight from the count and need_show keys, since there are no
 * setters. Absent keys leave the count at 0 and needShow false.
 */
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An app's unread count, from its msg_url.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppMsg implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("count")
    private int msgCount;
    @JsonProperty("need_show")
    private boolean needShow;

    public int getMsgCount() {
        return msgCount;
    }

    public boolean isNeedShow() {
        return needShow;
    }
}
