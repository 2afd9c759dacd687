package com.nd.sdp.ele.android.video.core.model;

import java.io.Serializable;

/**
 * A subtitle file of a video: its language and URL.
 */
public class Subtitle implements Serializable {

    private String language;
    private String url;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
