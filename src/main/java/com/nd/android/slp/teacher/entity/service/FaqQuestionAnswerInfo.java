/*
 * Holds one answer to a question: the question id, the answer text and the id of a referred micro
 * class. All three are strings stored as given, and the referred id stays null when it is never
 * set.
 */
package com.nd.android.slp.teacher.entity.service;

public class FaqQuestionAnswerInfo {

    private String question_id;

    private String answer_content;

    private String refer_micro_class_id;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getAnswer_content() {
        return answer_content;
    }

    public void setAnswer_content(String answer_content) {
        this.answer_content = answer_content;
    }

    public String getRefer_micro_class_id() {
        return refer_micro_class_id;
    }

    public void setRefer_micro_class_id(String refer_micro_class_id) {
        this.refer_micro_class_id = refer_micro_class_id;
    }
}
