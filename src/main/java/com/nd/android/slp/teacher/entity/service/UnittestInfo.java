/*
 * Describes one unit test entry as a Serializable bean: ids, title, code, two status strings,
 * question and completion counts, a score, and exam and report session ids. When Jackson builds it
 * from JSON, the property names follow the accessors, such as uts_status. Input keys the class
 * does not have are skipped.
 */
package com.nd.android.slp.teacher.entity.service;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * ignoreUnknown = true makes Jackson skip JSON properties that have no matching setter instead of
 * throwing. Extra fields in the input therefore do not stop parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UnittestInfo implements Serializable {
    private String id;
    private String title;
    /**
     * uts_status and status are independent strings; nothing here derives one from the other.
     */
    private String uts_status;
    private String code;
    /**
     * These zero initialisers equal the Java defaults. The counts and score stay 0 whenever their
     * setters are never called, for example when JSON lacks the key.
     */
    private int question_count = 0;
    private int complete_count = 0;
    private float score = 0.0F;
    private String status;
    private String exam_session_id;
    private String report_session_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUts_status() {
        return uts_status;
    }

    public void setUts_status(String uts_status) {
        this.uts_status = uts_status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getQuestion_count() {
        return question_count;
    }

    public void setQuestion_count(int question_count) {
        this.question_count = question_count;
    }

    public int getComplete_count() {
        return complete_count;
    }

    public void setComplete_count(int complete_count) {
        this.complete_count = complete_count;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getExam_session_id() {
        return exam_session_id;
    }

    public void setExam_session_id(String exam_session_id) {
        this.exam_session_id = exam_session_id;
    }

    public String getReport_session_id() {
        return report_session_id;
    }

    public void setReport_session_id(String report_session_id) {
        this.report_session_id = report_session_id;
    }
}
