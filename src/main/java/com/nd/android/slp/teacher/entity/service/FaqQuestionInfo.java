/*
 * Holds one question record: its title, description, asker id and ask time, the answer text, a
 * referenced micro course id and title, and two integer evaluations. Every field is read and
 * written through plain accessors that store values as given. String and Date fields read null
 * until set.
 */
package com.nd.android.slp.teacher.entity.service;

import java.util.Date;

public class FaqQuestionInfo {
    private String answer_content;
    /**
     * An int defaults to 0, so an evaluation that was never set cannot be told apart from a stored
     * 0.
     */
    private int answer_evaluate;
    /**
     * Date is mutable, and getAsk_time returns this same instance, so changing the returned Date
     * alters the record.
     */
    private Date ask_time;
    private String description;
    private int micro_course_evaluate;
    private String question_id;
    /**
     * refer_micro_course_id and refer_micro_course_title are set separately; nothing here keeps
     * the title matching the id.
     */
    private String refer_micro_course_id;
    private String refer_micro_course_title;
    private String title;
    private String user_id;

    public String getAnswer_content() {
        return answer_content;
    }

    public void setAnswer_content(String answer_content) {
        this.answer_content = answer_content;
    }

    public int getAnswer_evaluate() {
        return answer_evaluate;
    }

    public void setAnswer_evaluate(int answer_evaluate) {
        this.answer_evaluate = answer_evaluate;
    }

    public Date getAsk_time() {
        return ask_time;
    }

    public void setAsk_time(Date ask_time) {
        this.ask_time = ask_time;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getMicro_course_evaluate() {
        return micro_course_evaluate;
    }

    public void setMicro_course_evaluate(int micro_course_evaluate) {
        this.micro_course_evaluate = micro_course_evaluate;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getRefer_micro_course_id() {
        return refer_micro_course_id;
    }

    public void setRefer_micro_course_id(String refer_micro_course_id) {
        this.refer_micro_course_id = refer_micro_course_id;
    }

    public String getRefer_micro_course_title() {
        return refer_micro_course_title;
    }

    public void setRefer_micro_course_title(String refer_micro_course_title) {
        this.refer_micro_course_title = refer_micro_course_title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
