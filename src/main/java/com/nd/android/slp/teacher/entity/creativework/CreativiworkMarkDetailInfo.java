/*
 * Holds one user's marking detail: user id, answer text, remark, status, a float score,
 * attachments, and a list of StandardScoreInfo scores.
 */
package com.nd.android.slp.teacher.entity.creativework;

import com.nd.android.slp.teacher.entity.AttachInfo;
import java.util.List;

public class CreativiworkMarkDetailInfo {

    private String user_id;

    private String student_answer;

    private String remark;

    private String status;

    /**
     * The score reads 0 until set, so an unset score and a real score of 0 look the same.
     */
    private float score;

    /**
     * Both lists stay null until set, and the setters store the caller's list itself rather than a
     * copy.
     */
    private List<AttachInfo> attachments;

    private List<StandardScoreInfo> scores;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getStudent_answer() {
        return student_answer;
    }

    public void setStudent_answer(String student_answer) {
        this.student_answer = student_answer;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public List<AttachInfo> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachInfo> attachments) {
        this.attachments = attachments;
    }

    public List<StandardScoreInfo> getScores() {
        return scores;
    }

    public void setScores(List<StandardScoreInfo> scores) {
        this.scores = scores;
    }
}
