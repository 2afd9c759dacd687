/*
 * Plain Serializable holder of an attachment's id, two file names and url, so it can travel in a
 * Bundle or Intent extra; every field is null until its setter runs.
 */
package com.nd.android.slp.teacher.entity;

import java.io.Serializable;

public class AttachInfo implements Serializable {

    private String id;

    private String file_name;

    private String source_file_name;

    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getSource_file_name() {
        return source_file_name;
    }

    public void setSource_file_name(String source_file_name) {
        this.source_file_name = source_file_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
