/*
 * Pairs a paper id and title with its list of QuestionCategoryInfo parts; the list stays null
 * until setParts runs, so callers must check it.
 */
package com.nd.android.slp.teacher.entity;

import com.nd.android.slp.teacher.entity.question.QuestionCategoryInfo;
import java.util.List;

public class PaperSummaryInfo {

    private String paper_id;

    private String title;

    private List<QuestionCategoryInfo> parts;

    public String getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(String paper_id) {
        this.paper_id = paper_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<QuestionCategoryInfo> getParts() {
        return parts;
    }

    public void setParts(List<QuestionCategoryInfo> parts) {
        this.parts = parts;
    }
}
