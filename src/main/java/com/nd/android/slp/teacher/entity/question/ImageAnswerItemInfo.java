/*
 * Holds a single url string, which is null until set and never checked.
 */
package com.nd.android.slp.teacher.entity.question;

public class ImageAnswerItemInfo {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
