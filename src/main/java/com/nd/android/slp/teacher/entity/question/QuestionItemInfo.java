/*
 * Describes one question: a code, an int type, body and answer strings, a list of option strings
 * and a list of ScoreStandardInfo items. The type is a raw int with no check, so an unset question
 * reports 0.
 */
package com.nd.android.slp.teacher.entity.question;

import java.util.List;

public class QuestionItemInfo {

    private String sq_code;

    private int question_type;

    private String body;

    private String answer;

    private List<String> options;

    private List<ScoreStandardInfo> items;

    public String getSq_code() {
        return sq_code;
    }

    public void setSq_code(String sq_code) {
        this.sq_code = sq_code;
    }

    public int getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(int question_type) {
        this.question_type = question_type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    /**
     * Returns the stored scoring list itself rather than a copy. It is null until setItems is
     * called.
     */
    public List<ScoreStandardInfo> getItems() {
        return items;
    }

    public void setItems(List<ScoreStandardInfo> items) {
        this.items = items;
    }
}
