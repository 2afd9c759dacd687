/*
 * Groups one student's marking record: user and session ids, a status string, a float score and a
 * list of per-question QuestionMarkInfo entries. Nothing here ties the score to the answers, so
 * each is set and read on its own.
 */
package com.nd.android.slp.teacher.entity.mark;

import java.util.List;

public class StuMarkInfo {

    private String user_id;

    private String session_id;

    private String status;

    private float score;

    private List<QuestionMarkInfo> answers;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this object. It is
     * null until set.
     */
    public List<QuestionMarkInfo> getAnswers() {
        return answers;
    }

    public void setAnswers(List<QuestionMarkInfo> answers) {
        this.answers = answers;
    }
}
