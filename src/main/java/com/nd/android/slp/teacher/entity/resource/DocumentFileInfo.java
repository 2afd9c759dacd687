/*
 * Describes a group of document files by a type, a path and a list of file names. Nothing here
 * joins the path to the names, and getFile_names returns the stored list itself.
 */
package com.nd.android.slp.teacher.entity.resource;

import java.util.List;

public class DocumentFileInfo {

    private String type;

    private String path;

    private List<String> file_names;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<String> getFile_names() {
        return file_names;
    }

    public void setFile_names(List<String> file_names) {
        this.file_names = file_names;
    }
}
