/*
 * Describes a document by title and type, with a list of host strings and a list of
 * DocumentFileInfo groups. The class itself does not combine hosts with file paths or names. Both
 * list getters hand back the stored lists, not copies.
 */
package com.nd.android.slp.teacher.entity.resource;

import java.util.List;

public class DocumentUrlInfo {

    private String title;

    private String document_type;

    private List<String> hosts;

    private List<DocumentFileInfo> files;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDocument_type() {
        return document_type;
    }

    public void setDocument_type(String document_type) {
        this.document_type = document_type;
    }

    public List<String> getHosts() {
        return hosts;
    }

    public void setHosts(List<String> hosts) {
        this.hosts = hosts;
    }

    public List<DocumentFileInfo> getFiles() {
        return files;
    }

    public void setFiles(List<DocumentFileInfo> files) {
        this.files = files;
    }
}
