/*
 * Mutable record of how one question in a paper session was marked. It holds the session, app,
 * user, paper and question identifiers with their versions, the answer status, score and seconds
 * spent, the marker's remark and id, per-sub-item marks, and the answer as text or as an image.
 * Every field is set and read through a plain getter and setter, with no checks and no derived
 * values. Unlike the other question entities here, it does not implement Serializable.
 */
package com.nd.android.slp.teacher.entity.question;

import com.nd.android.slp.teacher.entity.mark.MarkRemarkItemInfo;
import com.nd.android.slp.teacher.entity.mark.QuestionMarkItemInfo;

import java.util.List;

public class QuestionEleanMarkInfo {
    private String session_id;
    /**
     * app_id, user_id and marking_user_id are primitive longs, so an id that was never set reads
     * as 0 rather than null, unlike the String ids beside them.
     */
    private long app_id;
    private long user_id;
    private String paper_id;
    /**
     * Each version int sits next to the id it goes with and defaults to 0 when it was never set.
     */
    private int paper_version;
    private String question_id;
    private int question_version;
    /**
     * question_answer_status is a bare int whose values are not defined in this class, and it
     * defaults to 0.
     */
    private int question_answer_status;
    private float score;
    private int cost_seconds;
    private String marking_remark;
    private long marking_user_id;
    /**
     * The setter keeps the given list reference as is, so a null list stays null and callers must
     * check it before iterating.
     */
    private List<QuestionMarkItemInfo> subs;
    private String answer;
    /**
     * The text answer and the image answer are separate fields, and nothing here requires either
     * one or prevents both from being set.
     */
    private ImageAnswerInfo imageAnswerInfo;
    /**
     * Unlike the snake_case fields above, imageAnswerInfo and markRemarkItemInfos use camelCase
     * names, and their accessor names follow that style.
     */
    private List<MarkRemarkItemInfo> markRemarkItemInfos;

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public long getApp_id() {
        return app_id;
    }

    public void setApp_id(long app_id) {
        this.app_id = app_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(String paper_id) {
        this.paper_id = paper_id;
    }

    public int getPaper_version() {
        return paper_version;
    }

    public void setPaper_version(int paper_version) {
        this.paper_version = paper_version;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public int getQuestion_version() {
        return question_version;
    }

    public void setQuestion_version(int question_version) {
        this.question_version = question_version;
    }

    public int getQuestion_answer_status() {
        return question_answer_status;
    }

    public void setQuestion_answer_status(int question_answer_status) {
        this.question_answer_status = question_answer_status;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getCost_seconds() {
        return cost_seconds;
    }

    public void setCost_seconds(int cost_seconds) {
        this.cost_seconds = cost_seconds;
    }

    public String getMarking_remark() {
        return marking_remark;
    }

    public void setMarking_remark(String marking_remark) {
        this.marking_remark = marking_remark;
    }

    public long getMarking_user_id() {
        return marking_user_id;
    }

    public void setMarking_user_id(long marking_user_id) {
        this.marking_user_id = marking_user_id;
    }

    public List<QuestionMarkItemInfo> getSubs() {
        return subs;
    }

    public void setSubs(List<QuestionMarkItemInfo> subs) {
        this.subs = subs;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public ImageAnswerInfo getImageAnswerInfo() {
        return imageAnswerInfo;
    }

    public void setImageAnswerInfo(ImageAnswerInfo imageAnswerInfo) {
        this.imageAnswerInfo = imageAnswerInfo;
    }

    public List<MarkRemarkItemInfo> getMarkRemarkItemInfos() {
        return markRemarkItemInfos;
    }

    public void setMarkRemarkItemInfos(List<MarkRemarkItemInfo> markRemarkItemInfos) {
        this.markRemarkItemInfos = markRemarkItemInfos;
    }

}
