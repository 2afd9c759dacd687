/*
 * Adds a title string to what BaseKnowledgeParams carries. The title is null until setTitle is
 * called.
 */
package com.nd.android.slp.teacher.entity.params;

import java.io.Serializable;

public class BaseReportKnowledgeParams extends BaseKnowledgeParams implements Serializable {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
