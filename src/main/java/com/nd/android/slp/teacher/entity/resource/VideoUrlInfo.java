/*
 * Pairs an int type with a list of url strings. The getter returns the stored list itself, which
 * is null until set.
 */
package com.nd.android.slp.teacher.entity.resource;

import java.util.List;

public class VideoUrlInfo {

    private int type;

    private List<String> urls;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
