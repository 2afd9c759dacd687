/*
 * Serializable holder for one question id string, which is null until set.
 */
package com.nd.android.slp.teacher.entity.question;

import java.io.Serializable;

public class QuestionIdInfo implements Serializable {

    private String question_id;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }
}
