/*
 * Stand-in for the maker's page SDK (com.nd.android.pagesdk), outside code that is not in this repo and no
 * registry serves. The page server (a stand-in in stubs/com/nd/standin/social) answers these beans as JSON.
 */
package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * An advert banner: its adverts, size in pixels, rotation interval (seconds), whether the user may close it
 * (close_flag 1) and has closed it, and until when a cached copy is good; the app adds the user and locale.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdSimple implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;
    @JsonProperty("items")
    private List<AdItem> items;
    @JsonProperty("width")
    private int width;
    @JsonProperty("height")
    private int height;
    @JsonProperty("time_interval")
    private int timeInterval;
    @JsonProperty("close_flag")
    private int closeFlag;
    @JsonProperty("cached_deadline")
    private String cachedDeadline;
    private boolean closed;
    private long uid;
    private String locale;

    public String getId() {
        return id;
    }

    public List<AdItem> getItems() {
        return items;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public int getCloseFlag() {
        return closeFlag;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setIsClosed(boolean closed) {
        this.closed = closed;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getCachedDeadline() {
        return cachedDeadline;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
