/*
 * Holds the marking state of one question for one answer: its status, score, remark, marker id and
 * answer text, plus a list of sub-answers, a list of remark items and an image answer. It
 * implements Serializable, and QuestionMarkItemInfo and MarkRemarkItemInfo, the element types of
 * its two lists, implement it as well. Every accessor stores or returns the value as given, with
 * no checks or copies.
 */
package com.nd.android.slp.teacher.entity.mark;

import com.nd.android.slp.teacher.entity.question.ImageAnswerInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 试题批注信息
 */
public class QuestionMarkInfo implements Serializable {

	/**
	 * Identifies the question this record belongs to; nothing here ensures it is non-null.
	 */
	private String question_id;

	/** 0：空字符串，就是什么都没填  -1￿错误; 1￿正确**/
	private int question_answer_status;
    /** 得分 **/
    private float score;
    /** 批注意见 **/
    private String marking_remark;
    /**批阅教师*/
    private String marking_user_id;
    /** 答案 **/
    private String answer;
    /**子问题答案信息*/
    private List<QuestionMarkItemInfo> subs;
    /**批注意见**/
    private List<MarkRemarkItemInfo> markRemarkItemInfos;
    /**学生图片答案信息*/
    private ImageAnswerInfo imageAnswerInfo;


	public String getQuestion_id() {
		return question_id;
	}

	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
	}

	/**
	 * Uses the same 0/-1/1 convention as QuestionMarkItemInfo and MarkRemarkItemInfo, and the
	 * value is not range-checked.
	 */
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

	public String getMarking_remark() {
		return marking_remark;
	}

	public void setMarking_remark(String marking_remark) {
		this.marking_remark = marking_remark;
	}

	/**
	 * Kept as a String here, while QuestionMarkResultInfo stores marking_user_id as a long, so
	 * moving a value between the two needs parsing or formatting.
	 */
	public String getMarking_user_id() {
		return marking_user_id;
	}

	public void setMarking_user_id(String marking_user_id) {
		this.marking_user_id = marking_user_id;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	/**
	 * Null until setSubs is called; the returned list is the stored one, so edits by a caller
	 * change this object.
	 */
	public List<QuestionMarkItemInfo> getSubs() {
		return subs;
	}

	public void setSubs(List<QuestionMarkItemInfo> subs) {
		this.subs = subs;
	}
	/**
	 * Its accessor names give a property called markRemarkItemInfos, in camelCase, unlike the
	 * underscore names of the other properties.
	 */
	public List<MarkRemarkItemInfo> getMarkRemarkItemInfos() {
		return markRemarkItemInfos;
	}

	public void setMarkRemarkItemInfos(List<MarkRemarkItemInfo> markRemarkItemInfos) {
		this.markRemarkItemInfos = markRemarkItemInfos;
	}

	public ImageAnswerInfo getImageAnswerInfo() {
		return imageAnswerInfo;
	}

	public void setImageAnswerInfo(ImageAnswerInfo imageAnswerInfo) {
		this.imageAnswerInfo = imageAnswerInfo;
	}

	
}
