/*
 * Serializable holder for a titled group of questions: a title plus two string lists,
 * question_identities and question_status, each stored by reference through plain accessors.
 */
package com.nd.android.slp.teacher.entity.question;

import java.io.Serializable;
import java.util.List;

public class QuestionCategoryInfo implements Serializable {
    private String title;
    private List<String> question_identities;
    /**
     * Nothing in this class ties question_status to question_identities, so any pairing by index
     * or matching length has to be kept by the code that fills both lists.
     */
    private List<String> question_status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getQuestion_identities() {
        return question_identities;
    }

    public void setQuestion_identities(List<String> question_identities) {
        this.question_identities = question_identities;
    }

    public List<String> getQuestion_status() {
        return question_status;
    }

    public void setQuestion_status(List<String> question_status) {
        this.question_status = question_status;
    }
}
