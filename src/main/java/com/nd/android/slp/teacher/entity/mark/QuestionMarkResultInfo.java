/*
 * Holds the marking result for one question in one exam session: session and question ids, a
 * question version, answer status, score, remark, the marker's numeric id, a completion flag and
 * per-sub-question results. Unlike QuestionMarkInfo it is not Serializable and stores the marker
 * id as a long. Values are set and read through plain accessors with no validation.
 */
package com.nd.android.slp.teacher.entity.mark;

import java.util.List;

/**
 * 创作工具的试题批阅信息
 */
public class QuestionMarkResultInfo {

    /** 考试会话 ID **/
    private String session_id;

    /** 试题 ID **/
    private String question_id;

    /** 试题版本号 **/
    private int question_version;
    /** -1: 错误  0: 空字符串  1: 正确 **/
    private int question_answer_status;
    /** 得分 **/
    private float score;

    /** 批注意见 **/
    private String marking_remark;

    /**
     * 批阅者ID
     */
    private long marking_user_id;

    /**
     * Starts false and changes only through setMarkCompleted; nothing in this class derives it
     * from score or status.
     */
    private boolean markCompleted = false;

    /**子问题总分*/
    private List<QuestionMarkResultItemInfo> subs;
  



    public String getSession_id() {
		return session_id;
	}

	public void setSession_id(String session_id) {
		this.session_id = session_id;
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

	/**
	 * A plain float with no range check, and it is not recomputed from the subs entries.
	 */
	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public String getMarking_remark() {
		return marking_remark;
	}

	public void setMarking_remark(String marking_remark) {
		this.marking_remark = marking_remark;
	}

	/**
	 * Reads 0 when never set, since a long primitive cannot be null.
	 */
	public long getMarking_user_id() {
		return marking_user_id;
	}

	public void setMarking_user_id(long marking_user_id) {
		this.marking_user_id = marking_user_id;
	}

	/**
	 * Each entry carries only a status and a score for one sub-question; the list is null until
	 * set.
	 */
	public List<QuestionMarkResultItemInfo> getSubs() {
		return subs;
	}

	public void setSubs(List<QuestionMarkResultItemInfo> subs) {
		this.subs = subs;
	}

	public boolean isMarkCompleted() {
        return markCompleted;
    }

    public void setMarkCompleted(boolean markCompleted) {
        this.markCompleted = markCompleted;
    }

}
