/*
 * Pairs an error code string with a question id string in a mutable bean. Both start null, and the
 * setters store values unchanged.
 */
package com.nd.android.slp.teacher.entity.service;

public class FaqQuestionAnswerErrorInfo {
    private String error_code;
    private String question_id;

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }
}
