package com.nd.sdp.ele.android.reader.core.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A document to read: a PDF file (docUri is its path) or a list of image pages.
 */
public class Document implements Serializable {

    public enum Type {
        PDF, IMAGE
    }

    private final String title;
    private Type docType;
    private String docUri;
    private final List<Page> pageList = new ArrayList<>();
    private int curPage;

    public Document(String title) {
        this.title = title;
    }

    /** The key a document is remembered by: its URI, else its first page's URL, else its title. */
    public String getId() {
        if (docUri != null) {
            return docUri;
        }
        return pageList.isEmpty() ? title : pageList.get(0).getPageUrl();
    }

    public String getTitle() {
        return title;
    }

    public Type getDocType() {
        return docType;
    }

    public void setDocType(Type docType) {
        this.docType = docType;
    }

    public String getDocUri() {
        return docUri;
    }

    public void setDocUri(String docUri) {
        this.docUri = docUri;
    }

    public void addPage(Page page) {
        pageList.add(page);
    }

    public List<Page> getPageList() {
        return pageList;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }
}
