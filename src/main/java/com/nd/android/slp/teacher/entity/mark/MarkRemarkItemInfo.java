/*
 * Serializable record of one marking result: a code string, a float score, an answer-status int
 * and a list of MarkRemarkSubItemInfo entries, each kept exactly as set.
 */
package com.nd.android.slp.teacher.entity.mark;

import java.io.Serializable;
import java.util.List;

/**
 * 每个结果
 */
public class MarkRemarkItemInfo implements Serializable {

	private String sq_code;

	private float score;

	/** 0：空字符串，就是什么都没填  -1￿错误; 1￿正确**/
	private int question_answer_status;

	/**第二级标准的码**/
    private List<MarkRemarkSubItemInfo> items;




	public String getSq_code() {
		return sq_code;
	}

	public void setSq_code(String sq_code) {
		this.sq_code = sq_code;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	/**
	 * Only 0, -1 and 1 are described by the field comment, but the setter stores any int
	 * unchanged.
	 */
	public int getQuestion_answer_status() {
		return question_answer_status;
	}

	public void setQuestion_answer_status(int question_answer_status) {
		this.question_answer_status = question_answer_status;
	}

	/**
	 * Null until setItems is called; the stored list is handed out directly, so callers should
	 * check for null before iterating.
	 */
	public List<MarkRemarkSubItemInfo> getItems() {
		return items;
	}

	public void setItems(List<MarkRemarkSubItemInfo> items) {
		this.items = items;
	}

}
