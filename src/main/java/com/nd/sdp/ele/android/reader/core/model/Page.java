package com.nd.sdp.ele.android.reader.core.model;

import java.io.Serializable;

/**
 * One page of a document: its number and, for image documents, its URL (relative to the document
 * URI when the document has one).
 */
public class Page implements Serializable {

    private int number;
    private String pageUrl;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }
}
