/*
 * Holds one sub-answer's text, its answer status and its float score, and is Serializable so it
 * can sit inside QuestionMarkInfo's subs list.
 */
package com.nd.android.slp.teacher.entity.mark;

import java.io.Serializable;

/**
 * 子问题答案信息
 */
public class QuestionMarkItemInfo implements Serializable {
    /** 答案 **/
    private String answer;

    /** -1: 错误  0: 空字符串  1: 正确 **/
    private int question_answer_status;

    /** 得分 **/
    private float score;

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	/**
	 * Status values follow the field comment, -1, 0 or 1, and setQuestion_answer_status stores any
	 * int unchanged.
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

}
